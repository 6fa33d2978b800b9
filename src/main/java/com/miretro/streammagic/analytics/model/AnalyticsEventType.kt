/*
 * Lists every event that can be logged; AnalyticsHelper.logEvent sends the constant's name, for
 * example TIDAL_BROWSE, as the Firebase event name, so renaming a constant changes what is
 * reported.
 */
package com.miretro.streammagic.analytics.model

/**
 * Firebase event names must start with a letter, use only letters, digits and underscores, and
 * stay within 40 characters; the longest here, STICKY_SERVICE_NAVIGATE_VIA_MENU, has 32.
 */
enum class AnalyticsEventType {
    // UPNP
    UPNP_BROWSE_CONTAINER,
    UPNP_BROWSE_FOLDER,
    UPNP_BROWSE_ALBUM,
    UPNP_BROWSE_ARTIST,
    UPNP_BROWSE_GENRE,
    UPNP_BROWSE_PLAYLIST,

    // Tidal
    TIDAL_BROWSE,
    TIDAL_LOGOUT,
    TIDAL_ARTIST,
    TIDAL_ALBUM,
    TIDAL_TRACKS,
    TIDAL_PLAYLIST,

    // Hub
    HUB_SECTION_INTERACTION,
    HUB_SECTION_SOURCES,
    HUB_SECTION_PRESETS,
    HUB_SECTION_MUSIC_APPS,
    HUB_SECTION_RECENT_RADIO,
    HUB_SECTION_SETUP,
    HUB_SECTION_REGISTER,

    WHATS_NEW_SECTION_INTERACTION,
    WHATS_NEW_OPEN_INBOX,
    WHATS_NEW_ARTICLE,

    // QOBUZ
    QOBUZ_BROWSE,
    QOBUZ_LOGOUT,
    QOBUZ_SEARCH,

    QOBUZ_ALBUM,
    QOBUZ_ARTIST,
    QOBUZ_TRACK,
    QOBUZ_PLAYLIST,
    QOBUZ_FAVOURITES,

    // AirAble
    AIRABLE_API_FAIL,
    AIRABLE_API_SUCCESS,

    // Music Apps
    MUSIC_APP_SPOTIFY,
    MUSIC_APP_DEEZER,
    MUSIC_APP_GOOGLE_PLAY_MUSIC,
    MUSIC_APP_YOUTUBE_MUSIC,
    MUSIC_APP_AMAZON_MUSIC,
    MUSIC_APP_TIDAL,
    MUSIC_APP_APPLE_MUSIC,

    // Radio
    RADIO_SEARCH_INTENT,
    RADIO_SEARCH_SELECT_STATION,

    RADIO_BROWSE_INTENT,
    RADIO_BROWSE_SELECT_STATION,
    RADIO_SUGGESTION_SELECT_STATION,

    RADIO_BOTTOMSHEET_PLAY,
    RADIO_BOTTOMSHEET_ADD_PRESET,

    // WEBVIEW
    VIEW_CUSTOM_URL,
    SET_CUSTOM_URL,

    // Navigation
    TAB_HUB,
    TAB_MEDIA,
    TAB_RADIO,
    TAB_MORE,

    MANAGE_SOURCES,
    MANAGE_PRESETS,

    // Now Playing
    NOW_PLAYING_VIEW,
    NOW_PLAYING_TRACK_INFO,
    NOW_PLAYING_VIEW_QUEUE,
    NOW_PLAYING_EDIT_QUEUE,
    NOW_PLAYING_REMOVE_TRACK,
    NOW_PLAYING_EMPTY_QUEUE,
    NOW_PLAYING_ADD_PRESET,
    NOW_PLAYING_REORDER_QUEUE,

    SHUFFLE_ALL_MEDIA,

    // Sticky Service
    STICKY_SERVICE_NOT_FOUND,// service_status
    STICKY_SERVICE_FOUND,// service_status
    STICKY_SERVICE_NAVIGATE_BACK,// Screen
    STICKY_SERVICE_NAVIGATE_VIA_MENU,// Screen

    // Hub
    HUB_ADD_PRESET,

    // Volume
    VOLUME_CHANGE_BUTTON,// logged when the button is clicked
    VOLUME_CHANGE_WHEEL,// logged when the value is changed

    // Connection
    RECONNECTED_TO_LAST_UNIT,
    /**
     * Shares its text with PropertyNames.LAST_CONNECTION_TYPE, but here it is an event name, not a
     * user property.
     */
    LAST_CONNECTION_TYPE,

    // Homescreen
    HOMESCREEN_OPEN,

    // Tracks Actions
    PLAY_NOW,
    PLAY_NEXT,
    ADD_TO_QUEUE,
    REPLACE_QUEUE,
    ADD_TO_PRESETS,
    ADD_TO_PLAYLIST,
    ADD_TO_FAVOURITES,
    REMOVE_FROM_FAVOURITES,
    REMOVE_FROM_PLAYLIST,
    DELETE_PLAYLIST,
    PLAY_FROM_HERE_MENU,
    PLAY_FROM_HERE_TAP,

    // Settings Menu
    DEVICE_SETTINGS,
    AUDIO_SETTINGS,
    STANDBY_CLICK,
    AUDIO_OUTPUT,
    APP_SETTINGS,
    SIGN_OUT,
    DELETE_ACCOUNT,
    SUPPORT_CLICK,
    FEEDBACK_CLICK,
    COMMUNITY_CLICK,
    EQ_INFO,
}
