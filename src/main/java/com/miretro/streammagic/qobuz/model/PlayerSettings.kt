/*
 * Gson target for a settings object that mixes display options, playback options and a nested
 * LastState. Gson fills each property from the snake_case key named in its annotation; since all
 * of them are nullable and default to null, an omitted key stays null and callers must supply
 * their own default. Nested objects such as browser and lastState are parsed by their own classes'
 * mappings.
 */
package com.miretro.streammagic.qobuz.model

import com.google.gson.annotations.SerializedName

class PlayerSettings {
    @SerializedName("browser")
    var browser: Browser? = null

    @SerializedName("excluded_genre_ids")
    var excludedGenreIds: List<Int>? = null

    @SerializedName("facebook_auto_login")
    var facebookAutoLogin: Boolean? = null

    @SerializedName("featured_menu")
    var featuredMenu: String? = null

    @SerializedName("filter_columns_visible")
    var filterColumnsVisible: Boolean? = null

    /**
     * Order follows the JSON array; Gson fills a List-typed property with an ArrayList.
     */
    @SerializedName("grid_columns")
    var gridColumns: List<String>? = null

    @SerializedName("grid_sort_column")
    var gridSortColumn: String? = null

    @SerializedName("grid_sort_direction")
    var gridSortDirection: Boolean? = null

    @SerializedName("grid_view_mode")
    var gridViewMode: String? = null

    @SerializedName("html5_audio_forced")
    var html5AudioForced: Boolean? = null

    @SerializedName("init_playback_restore")
    var initPlaybackRestore: Boolean? = null

    /**
     * Parsed through LastState's annotations, so its track member arrives as an untyped Gson
     * structure.
     */
    @SerializedName("last_state")
    var lastState: LastState? = null

    @SerializedName("now_playing")
    var nowPlaying: String? = null

    @SerializedName("offline_library_cache_visible")
    var offlineLibraryCacheVisible: Boolean? = null

    @SerializedName("offline_library_unsupported_format_visible")
    var offlineLibraryUnsupportedFormatVisible: Boolean? = null

    @SerializedName("player_audio_format")
    var playerAudioFormat: Int? = null

    @SerializedName("player_crossfade")
    var playerCrossfade: Boolean? = null

    @SerializedName("player_crossfade_duration")
    var playerCrossfadeDuration: Int? = null

    @SerializedName("player_fullscreen")
    var playerFullscreen: Boolean? = null

    @SerializedName("player_gapless")
    var playerGapless: Boolean? = null

    @SerializedName("player_loop")
    var playerLoop: Int? = null

    @SerializedName("player_mute")
    var playerMute: Boolean? = null

    @SerializedName("player_offline_format")
    var playerOfflineFormat: Int? = null

    @SerializedName("player_shuffle")
    var playerShuffle: Boolean? = null

    @SerializedName("player_type")
    var playerType: String? = null

    /**
     * Declared Int, so a JSON value with a fraction part such as 0.5 fails parsing instead of
     * being rounded.
     */
    @SerializedName("player_volume")
    var playerVolume: Int? = null

    @SerializedName("playlists_sort")
    var playlistsSort: String? = null

    @SerializedName("sidebar")
    var sidebar: String? = null

    @SerializedName("sidebar_width")
    var sidebarWidth: Int? = null
}
