/*
 * Enumerates the API paths as constants, grouped by the path's first segment: session, system,
 * zone, presets, stream, queue and metadata. Each constant stores its path and toString returns
 * it, so putting a constant into a string yields the path and not the constant name.
 */
package com.miretro.streammagic.smoip.model

/**
 * Endpoint is a data type which represents various API paths in a concrete order.
 *
 */
@Suppress("DuplicatedCode")
enum class Endpoint(val path: String) {

    /**
     * With no SerializedName here, name() and Gson's default enum handling give the constant name,
     * such as SESSION_BEGIN, not the path.
     */
    SESSION_BEGIN("/session/begin"),
    SESSION_END("/session/end"),
    SESSION_LOCALE("/session/locale"),
    SESSION_MATCHING("/session/matching"),

    SYSTEM_INFO("/system/info"),
    SYSTEM_INFO_SPEC("/system/info/spec"),
    SYSTEM_NETWORK("/system/network"),
    SYSTEM_NETWORK_WIRELESS("/system/network/wireless"),
    SYSTEM_NETWORK_WIRELESS_SIGNAL("/system/network/wireless/signal"),
    SYSTEM_ZONES("/system/zones"),
    SYSTEM_SOURCES("/system/sources"),
    /**
     * These three paths end in a fixed source id written in upper case, unlike the lower-case
     * service path below.
     */
    SYSTEM_SOURCES_USB_AUDIO("/system/sources/USB_AUDIO"),
    SYSTEM_SOURCES_AIRPLAY("/system/sources/AIRPLAY"),
    SYSTEM_SOURCES_CAST("/system/sources/CAST"),
    SYSTEM_SERVICES("/system/services"),
    SYSTEM_SERVICES_AMAZON("/system/services/amazon"),
    SYSTEM_POWER("/system/power"),
    SYSTEM_POWER_SPEC("/system/power/spec"),
    SYSTEM_UPDATE("/system/update"),
    SYSTEM_DISPLAY("/system/display"),
    SYSTEM_DISPLAY_SPEC("/system/display/spec"),
    SYSTEM_UPNP("/system/upnp"),

    /**
     * Spec entries repeat their base path with a /spec suffix, for example /zone/state becomes
     * /zone/state/spec.
     */
    ZONE_STATE("/zone/state"),
    ZONE_STATE_SPEC("/zone/state/spec"),
    ZONE_AUDIO("/zone/audio"),
    ZONE_AUDIO_SPEC("/zone/audio/spec"),
    ZONE_PLAY_STATE("/zone/play_state"),
    ZONE_PLAY_STATE_POSITION("/zone/play_state/position"),
    ZONE_PLAY_CONTROL("/zone/play_control"),
    ZONE_PLAY_CONTROL_SPEC("/zone/play_control/spec"),
    ZONE_CANCEL_SKIP("/zone/cancel_skip"),
    ZONE_CANCEL_SEEK("/zone/cancel_seek"),
    ZONE_SAVE_PRESET("/zone/save_preset"),
    ZONE_RECALL_PRESET("/zone/recall_preset"),
    ZONE_NOW_PLAYING("/zone/now_playing"),
    ZONE_MESSAGES("/zone/messages"),

    PRESETS_SPEC("/presets/spec"),
    PRESETS_LIST("/presets/list"),
    PRESETS_DELETE("/presets/delete"),
    PRESETS_MOVE("/presets/move"),
    PRESETS_RENAME("/presets/rename"),

    STREAM_RADIO("/stream/radio"),

    QUEUE_LIST("/queue/list"),
    QUEUE_INFO("/queue/info"),
    QUEUE_ADD("/queue/add"),
    QUEUE_DELETE("/queue/delete"),
    QUEUE_MOVE("/queue/move"),

    METADATA_EXAMPLES("/metadata/examples"),
    METADATA_DISPLAY_LAYOUT("/metadata/display_layout");

    /**
     * Returns only the stored path; no host or other prefix is added here.
     */
    override fun toString(): String = path

}
