/*
 * Static helpers that turn service data into what the library screens show. They map menu ids and
 * category paths to drawable and string resource ids, menu ids to request path segments, and HTTP
 * status and substatus codes to message resources. They also turn model objects into display
 * strings or image URLs. The class keeps no state of its own: each method works only from its
 * arguments, and the Context is read for just one string. Callers must handle the fallbacks
 * themselves: -1 from the substatus lookup and the misc_empty title from the ordinal-based title
 * lookup.
 */
package com.miretro.streammagic.library.tidal;

import android.content.Context;

import com.miretro.streammagic.R;
import com.miretro.streammagic.library.tidal.model.TidalMenuId;
import com.miretro.streammagic.tidal.model.Album;
import com.miretro.streammagic.tidal.model.Playlist;
import com.miretro.streammagic.tidal.model.PlaylistImageURL;
import com.miretro.streammagic.tidal.model.response.TidalErrorBody;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.annotation.Nullable;

public class TidalUtils {
    public static final String ARTIST = "ARTISTS";
    public static final String ALBUM = "ALBUMS";
    public static final String PLAYLIST = "PLAYLISTS";
    public static final String TRACK = "TRACKS";
    public static final String TYPE = "type";
    /**
     * Boxed, so getArtistText compares it with equals against the creator's id; a creator whose id
     * equals 0 is shown as the service itself rather than by name.
     */
    public static final Integer TIDAL_ROOT_ID = 0;
    public static final int PAGE_SIZE = 30;

    /**
     * Matches the featured-category path exactly and case-sensitively; any other value gets the
     * home icon, and a null path throws NullPointerException from equals.
     */
    public static int categoryPathToIconResId(String path) {
        int iconId;
        if (path.equals("new")) {
            iconId = R.drawable.ic_tidal_new;
        }
        else if (path.equals("recommended")) {
            iconId = R.drawable.ic_tidal_recommended;
        }
        else if (path.equals("top")) {
            iconId = R.drawable.ic_tidal_top20;
        }
        else if (path.equals("exclusive")) {
            iconId = R.drawable.ic_tidal_exclusive;
        }
        else if (path.equals("local")) {
            iconId = R.drawable.ic_tidal_local;
        }
        else {
            iconId = R.drawable.ic_tidal_home;
        }

        return iconId;
    }

    /**
     * Starts from the home icon so every id without its own case keeps it. Grouped cases fall
     * through to one icon, so TIDAL_ALBUMS_NEW and TIDAL_TRACKS_NEW both give ic_tidal_new. A null
     * menuId throws NullPointerException at the switch.
     */
    public static int menuIdToIconResId(TidalMenuId menuId) {
        int iconResId = R.drawable.ic_tidal_home;
        switch (menuId) {
            case TIDAL_SEARCH:
                iconResId = R.drawable.ic_service_search;
                break;
            case TIDAL_PLAYLISTS_FOLDER:
            case TIDAL_MY_COLLECTION_PLAYLISTS_FOLDER:
            case TIDAL_MY_PLAYLISTS:
            case TIDAL_MY_FAVORITE_PLAYLISTS:
                iconResId = R.drawable.ic_tidal_playlists;
                break;
            case TIDAL_PLAYLISTS_NEW:
            case TIDAL_ALBUMS_NEW:
            case TIDAL_TRACKS_NEW:
                iconResId = R.drawable.ic_tidal_new;
                break;
            case TIDAL_PLAYLISTS_RECOMMENDED:
            case TIDAL_ALBUMS_RECOMMENDED:
            case TIDAL_TRACKS_RECOMMENDED:
                iconResId = R.drawable.ic_tidal_recommended;
                break;
            case TIDAL_PLAYLISTS_LOCAL:
            case TIDAL_ALBUMS_LOCAL:
            case TIDAL_TRACKS_LOCAL:
                iconResId = R.drawable.ic_tidal_local;
                break;
            case TIDAL_PLAYLISTS_EXCLUSIVE:
                iconResId = R.drawable.ic_tidal_exclusive;
                break;
            case TIDAL_ALBUMS_FOLDER:
            case TIDAL_RISING_ALBUMS:
            case TIDAL_MY_ALBUMS:
                iconResId = R.drawable.ic_tidal_albums;
                break;
            case TIDAL_ALBUMS_TOP20:
            case TIDAL_TRACKS_TOP20:
                iconResId = R.drawable.ic_tidal_top20;
                break;
            case TIDAL_TRACKS_FOLDER:
            case TIDAL_MY_TRACKS:
            case TIDAL_RISING_TRACKS:
                iconResId = R.drawable.ic_tidal_tracks;
                break;
            case TIDAL_GENRES:
                iconResId = R.drawable.ic_tidal_genres;
                break;
            case TIDAL_MOODS:
                iconResId = R.drawable.ic_tidal_moods;
                break;
            case TIDAL_RISING_FOLDER:
                iconResId = R.drawable.ic_tidal_rising;
                break;
            case TIDAL_MY_COLLECTION_FOLDER:
                iconResId = R.drawable.ic_tidal_my_collection;
                break;
            case TIDAL_MY_ARTISTS:
                iconResId = R.drawable.ic_tidal_artists;
                break;
            case TIDAL_LOGOUT:
                iconResId = R.drawable.ic_tidal_logout;
                break;
            default:
                break;
        }

        return iconResId;
    }

    /**
     * Keyed on each constant's declaration position, so inserting, removing or reordering
     * TidalMenuId entries changes which title each id gets. Positions 3 to 17 and anything above
     * 30 fall to misc_empty, while the entries at positions 21 and 27 both yield tidal_albums.
     */
    public static int menuIdToTitleResId(TidalMenuId menuId) {
        int titleResId;
        // cases are TidalMenuId ordinals
        switch (menuId.ordinal()) {
            case 0:
            case 2:
                titleResId = R.string.tidal_home;
                break;
            case 1:
                titleResId = R.string.tidal_search;
                break;
            case 18:
                titleResId = R.string.tidal_genres;
                break;
            case 19:
                titleResId = R.string.tidal_moods;
                break;
            case 20:
                titleResId = R.string.tidal_tidal_rising;
                break;
            case 21:
            case 27:
                titleResId = R.string.tidal_albums;
                break;
            case 22:
            case 28:
                titleResId = R.string.tidal_tracks;
                break;
            case 23:
                titleResId = R.string.tidal_my_collection;
                break;
            case 24:
                titleResId = R.string.tidal_playlists;
                break;
            case 25:
                titleResId = R.string.tidal_my_collection_my_playlists;
                break;
            case 26:
                titleResId = R.string.tidal_my_collection_favourite;
                break;
            case 29:
                titleResId = R.string.tidal_artists;
                break;
            case 30:
                titleResId = R.string.tidal_logout;
                break;
            default:
                titleResId = R.string.misc_empty;
                break;
        }

        return titleResId;
    }

    /**
     * Grouped cases share one path, so TIDAL_ALBUMS_TOP20 and TIDAL_TRACKS_TOP20 both give
     * featured/top, and the path alone does not tell albums from tracks. Any id not listed,
     * TIDAL_SEARCH and TIDAL_ALBUMS_FOLDER among them, leaves the path empty.
     */
    public static String menuIdToPath(TidalMenuId menuId) {
        String path = "";
        switch (menuId) {
            case TIDAL_PLAYLISTS_NEW:
            case TIDAL_ALBUMS_NEW:
            case TIDAL_TRACKS_NEW:
                path = "featured/new";
                break;
            case TIDAL_PLAYLISTS_RECOMMENDED:
            case TIDAL_ALBUMS_RECOMMENDED:
            case TIDAL_TRACKS_RECOMMENDED:
                path = "featured/recommended";
                break;
            case TIDAL_PLAYLISTS_LOCAL:
            case TIDAL_ALBUMS_LOCAL:
            case TIDAL_TRACKS_LOCAL:
                path = "featured/local";
                break;
            case TIDAL_PLAYLISTS_EXCLUSIVE:
                path = "featured/exclusive";
                break;
            case TIDAL_ALBUMS_TOP20:
            case TIDAL_TRACKS_TOP20:
                path = "featured/top";
                break;
            case TIDAL_RISING_ALBUMS:
            case TIDAL_RISING_TRACKS:
            case TIDAL_RISING_FOLDER:
                path = "rising/new";
                break;
            case TIDAL_MY_PLAYLISTS:
                path = "users";
                break;
            case TIDAL_MY_FAVORITE_PLAYLISTS:
            case TIDAL_MY_ALBUMS:
            case TIDAL_MY_TRACKS:
                path = "users/favorites";
                break;
            case TIDAL_MY_ARTISTS:
                path = "users/favorites/artists";
                break;
            default:
        }

        return path;
    }

    /**
     * Builds a fresh Gson for each call; malformed JSON surfaces as Gson's JsonSyntaxException,
     * which is not caught here.
     */
    public static TidalErrorBody jsonToErrorBody(String json) {
        Gson gson = new GsonBuilder().create();

        return gson.fromJson(json, TidalErrorBody.class);
    }

    @Nullable
    public static String getThumbnailURL(Playlist item) {
        // A null playlist gives null; otherwise the square image is preferred when present and the
        // regular image is the fallback.
        if (item == null) {
            return null;
        }

        if (item.getSquareImage() != null) {
            return PlaylistImageURL.getSquare(item.getSquareImage());
        }

        return PlaylistImageURL.get(item.getImage());
    }

    /**
     * Uses the album's single main artist when set, otherwise the first entry of the artists list,
     * and an empty string when neither exists; only one name is returned even when an album lists
     * several artists.
     */
    public static String getAlbumArtist(Album album) {
        if (album.getArtist() != null) {
            return album.getArtist().getName();
        }
        else if (album.getArtists().size() > 0) {
            return album.getArtists().get(0).getName();
        }

        return "";
    }

    /**
     * Yields an empty string when there is no creator or the creator has no id. A creator whose id
     * equals TIDAL_ROOT_ID is shown with the localized service name from the Context, and any
     * other creator by its own name.
     */
    public static String getArtistText(Playlist playlist, Context context) {
        if (playlist.getCreator() == null || playlist.getCreator().getId() == null) {
            return "";
        }

        if (playlist.getCreator().getId().equals(TIDAL_ROOT_ID)) {
            return context.getString(R.string.tidal);
        }

        return playlist.getCreator().getName();
    }

    /**
     * Only these four HTTP status codes have dedicated messages; every other status, including
     * other 4xx and 5xx codes, gets the generic misc_error string.
     */
    public static int httpStatusToResId(int httpStatus) {
        switch (httpStatus) {
            case 400:
                return R.string.tidal_http_status_400;
            case 401:
                return R.string.tidal_http_status_401;
            case 404:
                return R.string.tidal_http_status_404;
            case 500:
                return R.string.tidal_http_status_500;
            default:
                return R.string.misc_error;
        }
    }

    /**
     * Maps each known numeric substatus code to its own message string. An unknown code returns -1
     * instead of a resource id, so callers must test for it before any resource lookup.
     */
    public static int httpSubstatusToResId(int httpSubstatus) {
        switch (httpSubstatus) {
            case 1001:
                return R.string.tidal_http_substatus_1001;
            case 1002:
                return R.string.tidal_http_substatus_1002;
            case 1003:
                return R.string.tidal_http_substatus_1003;
            case 1004:
                return R.string.tidal_http_substatus_1004;
            case 1005:
                return R.string.tidal_http_substatus_1005;
            case 2001:
                return R.string.tidal_http_substatus_2001;
            case 3001:
                return R.string.tidal_http_substatus_3001;
            case 3006:
                return R.string.tidal_http_substatus_3006;
            case 4005:
                return R.string.tidal_http_substatus_4005;
            case 4006:
                return R.string.tidal_http_substatus_4006;
            case 5001:
                return R.string.tidal_http_substatus_5001;
            case 5002:
                return R.string.tidal_http_substatus_5002;
            case 5003:
                return R.string.tidal_http_substatus_5003;
            case 6001:
                return R.string.tidal_http_substatus_6001;
            case 6002:
                return R.string.tidal_http_substatus_6002;
            case 6003:
                return R.string.tidal_http_substatus_6003;
            case 6004:
                return R.string.tidal_http_substatus_6004;
            case 6005:
                return R.string.tidal_http_substatus_6005;
            case 7001:
                return R.string.tidal_http_substatus_7001;
            case 7002:
                return R.string.tidal_http_substatus_7002;
            case 7003:
                return R.string.tidal_http_substatus_7003;
            case 7004:
                return R.string.tidal_http_substatus_7004;
            case 7005:
                return R.string.tidal_http_substatus_7005;
            case 7006:
                return R.string.tidal_http_substatus_7006;
            case 7007:
                return R.string.tidal_http_substatus_7007;
            case 999:
                return R.string.tidal_http_substatus_999;
            default:
                return -1;
        }
    }
}
