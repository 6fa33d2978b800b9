/*
 * Collects endpoint paths as compile-time string constants, grouped by their first segment:
 * metadata, presets, queue, session, stream, system and zone. Since each value is const, it is
 * inlined where it is used, so a changed value only reaches callers when they are recompiled. Many
 * paths extend another path by one more segment, such as a spec or a nested resource.
 */
package com.miretro.streammagic.smoip.model

/**
 *  Constant definitions for streamMagic endpoint full paths
 */
object Paths {
    // Metadata paths
    const val METADATA_DISPLAY_LAYOUT = "/metadata/display_layout"
    const val METADATA_EXAMPLES = "/metadata/examples"

    // Preset paths
    const val PRESETS_DELETE = "/presets/delete"
    const val PRESETS_LIST = "/presets/list"
    const val PRESETS_MOVE = "/presets/move"
    const val PRESETS_RENAME = "/presets/rename"
    const val PRESETS_SPEC = "/presets/spec"

    // Queue paths
    const val QUEUE_ADD = "/queue/add"
    const val QUEUE_DELETE = "/queue/delete"
    const val QUEUE_INFO = "/queue/info"
    const val QUEUE_LIST = "/queue/list"
    const val QUEUE_MOVE = "/queue/move"

    // Session paths
    const val SESSION_BEGIN = "/session/begin"
    const val SESSION_END = "/session/end"
    const val SESSION_LOCALE = "/session/locale"
    const val SESSION_MATCHING = "/session/matching"

    // Stream path
    const val STREAM_RADIO = "/stream/radio"

    // System paths
    const val SYSTEM_DISPLAY = "/system/display"
    /**
     * Each _SPEC path is the path just above it with /spec appended. The power, play control,
     * audio and zone state paths follow the same pattern.
     */
    const val SYSTEM_DISPLAY_SPEC = "/system/display/spec"
    const val SYSTEM_INFO = "/system/info"
    const val SYSTEM_INFO_SPEC = "/system/info/spec"
    const val SYSTEM_NETWORK = "/system/network"
    /**
     * Wireless nests under network, and signal nests one segment deeper under wireless.
     */
    const val SYSTEM_NETWORK_WIRELESS = "/system/network/wireless"
    const val SYSTEM_NETWORK_WIRELESS_SIGNAL = "/system/network/wireless/signal"
    const val SYSTEM_POWER = "/system/power"
    const val SYSTEM_POWER_SPEC = "/system/power/spec"
    const val SYSTEM_SERVICES = "/system/services"
    const val SYSTEM_SERVICES_AMAZON = "/system/services/amazon"
    const val SYSTEM_SOURCES = "/system/sources"
    /**
     * AIRPLAY, CAST and USB_AUDIO are upper-case path segments, unlike the other segments here, so
     * keep their case exactly as written.
     */
    const val SYSTEM_SOURCES_AIRPLAY = "/system/sources/AIRPLAY"
    const val SYSTEM_SOURCES_CAST = "/system/sources/CAST"
    const val SYSTEM_SOURCES_USB_AUDIO = "/system/sources/USB_AUDIO"
    const val SYSTEM_UPDATE = "/system/update"
    const val SYSTEM_UPNP = "/system/upnp"
    const val SYSTEM_ZONES = "/system/zones"

    // Zone paths
    const val ZONE_AUDIO = "/zone/audio"
    const val ZONE_AUDIO_SPEC = "/zone/audio/spec"
    const val ZONE_CANCEL_SEEK = "/zone/cancel_seek"
    const val ZONE_CANCEL_SKIP = "/zone/cancel_skip"
    const val ZONE_MESSAGES = "/zone/messages"
    const val ZONE_NOW_PLAYING = "/zone/now_playing"
    const val ZONE_PLAY_CONTROL = "/zone/play_control"
    const val ZONE_PLAY_CONTROL_SPEC = "/zone/play_control/spec"
    const val ZONE_PLAY_STATE = "/zone/play_state"
    const val ZONE_PLAY_STATE_POSITION = "/zone/play_state/position"
    const val ZONE_RECALL_PRESET = "/zone/recall_preset"
    const val ZONE_SAVE_PRESET = "/zone/save_preset"
    const val ZONE_STATE = "/zone/state"
    const val ZONE_STATE_SPEC = "/zone/state/spec"
}
