/*
 * Loads the preview content of an artist page: up to MAX_ITEMS top tracks, then up to MAX_ITEMS
 * albums. It relays each user action from the view back to a matching view method. The album
 * request always waits for the top-tracks request to finish, whether that succeeded or failed, so
 * tracks come above albums in the list. itemsReceived links the two requests: once tracks have
 * been shown, a later album error no longer reaches the base error handling.
 */
package com.miretro.streammagic.library.tidal.artist;

import com.miretro.streammagic.library.groupie.AlbumItem;
import com.miretro.streammagic.library.groupie.TrackItem;
import com.miretro.streammagic.library.tidal.common.TidalBasePresenter;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.Album;
import com.miretro.streammagic.tidal.model.Artist;
import com.miretro.streammagic.tidal.model.Track;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class TidalArtistPresenter extends TidalBasePresenter<TidalArtistPresenter.View> {
    private static final String TAG = "TARP";
    /**
     * Both previews request offset 0 with this limit, so at most three rows appear per section.
     */
    private static final int MAX_ITEMS = 3;

    /**
     * Album path for this artist, e.g. artists/42 for id 42.
     */
    private String path;
    private Artist artist;
    private boolean itemsReceived = false;

    TidalArtistPresenter(TidalClientControlPoint tidalClientControlPoint, Artist artist) {
        super(tidalClientControlPoint);
        // The artist must be non-null, because its id is read here.
        this.path = String.format("artists/%d", artist.getId());
        this.artist = artist;
    }

    @Override
    public void register(final TidalArtistPresenter.View view) {
        super.register(view);

        view.showLoading(true);
        addToUnsubscribe(getTracksDisposable());

        // Each view event is wired once per register, and the presenter only relays it. For
        // example, a tapped TrackItem is unwrapped to its Track and handed back to view.playTrack.
        addToUnsubscribe(view.trackSelected().map(TrackItem::getTrack).subscribe(this::playTrack));
        addToUnsubscribe(view.albumSelected().map(AlbumItem::getAlbum).subscribe(view::showAlbum));
        addToUnsubscribe(view.onTrackQueue().subscribe(this::queueTrack));
        addToUnsubscribe(view.onAlbumQueue().subscribe(this::queueAlbum));
        addToUnsubscribe(view.viewAllTracksSelected().subscribe(aBoolean -> view.showAllTracks(artist)));
        addToUnsubscribe(view.viewAllAlbumsSelected().subscribe(aBoolean -> view.showAllAlbums(artist)));
        addToUnsubscribe(view.onArtist().subscribe(view::queueArtist));
    }

    Disposable getTracksDisposable() {
        // A null or empty track list adds no section and leaves itemsReceived false. The albums
        // request is chained from both the success and error callbacks, so a tracks failure is not
        // reported and the page still tries albums.
        return tidalClientControlPoint.getTopTracks(artist.getId(), 0, MAX_ITEMS).subscribe(response -> {
            if (response.getTracks() != null && response.getTracks().size() > 0) {
                itemsReceived = true;
                getView().addTracks(response.getTracks());
            }
            addToUnsubscribe(getAlbumsDisposable());
        }, throwable -> addToUnsubscribe(getAlbumsDisposable()));
    }

    Disposable getAlbumsDisposable() {
        return tidalClientControlPoint.getAlbums(path, 0, MAX_ITEMS).subscribe(response -> {
            // Loading is hidden as soon as albums respond, even when there are none to add.
            getView().showLoading(false);
            if (response.getAlbums() != null && response.getAlbums().size() > 0) {
                getView().addAlbums(response.getAlbums());
            }
        }, this::handleException);
    }

    @Override
    protected void handleException(Throwable throwable) {
        if (!itemsReceived) {
            super.handleException(throwable);
        }
    }

    private void queueAlbum(Album album) {
        getView().queueAlbum(album);
    }

    private void queueTrack(Track track) {
        getView().queueTrack(track);
    }

    private void playTrack(Track track) {
        getView().playTrack(track);
    }

    interface View extends TidalBasePresenter.View {
        void addTracks(List<Track> tracks);
        void addAlbums(List<Album> albums);
        Observable<TrackItem> trackSelected();
        Observable<AlbumItem> albumSelected();
        void showAlbum(Album item);
        void playTrack(Track track);
        Observable<Track> onTrackQueue();
        void queueTrack(Track track);
        Observable<Album> onAlbumQueue();
        void queueAlbum(Album album);
        Observable<Boolean> viewAllTracksSelected();
        Observable<Boolean> viewAllAlbumsSelected();
        void showAllTracks(Artist artist);
        void showAllAlbums(Artist artist);
        Observable<Artist> onArtist();
        void queueArtist(Artist artist);
    }
}
