/*
 * Process-wide cache of the IDs of the user's favourite Tidal tracks, albums, artists and
 * playlists, used to answer membership checks without a request. init creates the single instance
 * once, and its constructor starts the first fetch; refresh starts another. Each successful
 * response replaces the lists, so until the first response arrives every check returns false.
 */
package com.miretro.streammagic.library.tidal.favorites;

import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.utils.Log;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class TidalFavoriteIds {

    private static final String TAG = "TFIDS";

    /**
     * Stays null until init has been called, so callers of getInstance, such as the favourite
     * presenters, depend on init having run first.
     */
    private static TidalFavoriteIds instance;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private TidalClientControlPoint tidalClientControlPoint;

    private List<Integer> trackIds = new ArrayList<>();
    private List<Integer> albumIds = new ArrayList<>();
    private List<Integer> artistIds = new ArrayList<>();
    private List<String> playlistIds = new ArrayList<>();

    public static void init(TidalClientControlPoint tidalClientControlPoint) {
        // Later init calls are ignored, even when they pass a different control point.
        if (instance == null) {
            instance = new TidalFavoriteIds(tidalClientControlPoint);
        }
    }

    public static TidalFavoriteIds getInstance() {
        return instance;
    }

    public TidalFavoriteIds(TidalClientControlPoint tidalClientControlPoint) {
        this.tidalClientControlPoint = tidalClientControlPoint;
        compositeDisposable.add(getFavoriteIdsDisposable());
    }

    private Disposable getFavoriteIdsDisposable() {
        return tidalClientControlPoint.getFavoriteIds().subscribe(response -> {
                    Log.d(TAG, response.toString());
                    // Track, album and artist IDs arrive as strings and are parsed to integers; a
                    // non-numeric value makes parseInt throw, and RxJava then routes the error to
                    // the logging handler below.
                    trackIds = Observable.fromIterable(response.getTrackIds()).map(Integer::parseInt).toList().blockingGet();
                    albumIds = Observable.fromIterable(response.getAlbumIds()).map(Integer::parseInt).toList().blockingGet();
                    artistIds = Observable.fromIterable(response.getArtistIds()).map(Integer::parseInt).toList().blockingGet();
                    // Playlist IDs stay strings, matching the UUIDs passed to isFavoritePlaylist.
                    playlistIds = response.getPlaylistIds();
                },
                e -> Log.crashLog(TAG, "** ERROR getFavoriteIds **"));
    }

    public boolean isFavoriteTrack(int trackId) {
        // The int is boxed to Integer, so contains compares by value; each check scans the list in
        // linear time.
        return trackIds.contains(trackId);
    }

    public boolean isFavoriteAlbum(int albumId) {
        return albumIds.contains(albumId);
    }

    public boolean isFavoriteArtist(int artistId) {
        return artistIds.contains(artistId);
    }

    public boolean isFavoritePlaylist(String uuid) {
        return playlistIds.contains(uuid);
    }

    public void refresh() {
        // Each refresh adds a new subscription without cancelling one that is still running, so
        // overlapping refreshes each overwrite the lists when they complete.
        compositeDisposable.add(getFavoriteIdsDisposable());
    }

}
