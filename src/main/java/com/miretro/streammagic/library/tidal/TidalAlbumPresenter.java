/*
 * Loads all tracks of one album path page by page and hands each page to its view, showing loading
 * first and reporting empty results or errors. Registration also subscribes to the view's
 * track-select, track-queue and header-button streams and routes each event back to the matching
 * view method. All of these subscriptions go to addToUnsubscribe, so they follow the presenter's
 * registration.
 */
package com.miretro.streammagic.library.tidal;

import com.miretro.streammagic.library.tidal.common.TidalBasePresenter;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.Track;
import com.miretro.streammagic.tidal.model.response.TracksResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The presenter for the <code>TidalAlbumFragment</code>
 */
public class TidalAlbumPresenter extends TidalBasePresenter<TidalAlbumPresenter.View> {
    /**
     * Album path such as "albums/12345", reused for every page request.
     */
    private String path;

    /**
     * Create the presenter
     * @param clientControlPoint The control point for the HTTP requests / responses.
     * @param path The base path to the <code>Track</code> of a particular <code>Album</code>.
     */
    TidalAlbumPresenter(TidalClientControlPoint clientControlPoint, String path) {
        super(clientControlPoint);
        this.path = path;
    }

    // Fetches pages of 30 and keeps requesting until a short page is returned.
    private Observable<TracksResponse> getTracks(int offset) {
        // For example, with a page size of 30 and 45 tracks: offset 0 returns 30 and recurses,
        // offset 30 returns 15, which is short, so loading ends. The next offset comes from the
        // offset echoed in the response.
        return tidalClientControlPoint
                .getTracks(path, offset, TidalUtils.PAGE_SIZE)
                .concatMap(tracksResponse -> {
                    if (tracksResponse.getTracks().size() < TidalUtils.PAGE_SIZE) {
                        return Observable.just(tracksResponse);
                    }
                    return Observable.just(tracksResponse)
                            .concatWith(getTracks(tracksResponse.getOffset() + TidalUtils.PAGE_SIZE));
                });
    }

    @Override
    public void register(View view) {
        super.register(view);

        // doOnSubscribe runs when subscribe is called from register, so loading shows before the
        // first request starts.
        addToUnsubscribe(
                getTracks(0)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            view.showLoading(true);
                        })
                        .subscribe(
                                tracksResponse -> {
                                    // Run for each page: loading is hidden, the empty state
                                    // follows a zero total, and the page's tracks are appended.
                                    view.showLoading(false);
                                    view.showEmpty(tracksResponse.getTotalNumberOfItems() == 0);
                                    view.addContents(tracksResponse.getTracks());
                                },
                                e -> handleException(e)
                        )
        );

        // These streams are taken from the view at register time, so the view must have its
        // current adapter and header button ready before registering.
        addToUnsubscribe(view.trackSelected().subscribe(track -> playTrack(track)));
        addToUnsubscribe(view.onTrackAddToQueue().subscribe(track -> queueTrack(track)));
        addToUnsubscribe(view.onContainerAddToQueue().subscribe(container -> queueContainer(container)));
    }

    private void playTrack(Track track) {
        getView().playTrack(track);
    }

    private void queueTrack(Track track) {
        getView().queueTrack(track);
    }

    /**
     * The click value is ignored; the view queues the whole album itself.
     */
    private void queueContainer(Object container) {
        getView().queueContainer();
    }

    interface View extends TidalBasePresenter.View {

        void addContents(List<Track> items);

        Observable<Track> trackSelected();

        Observable<Track> onTrackAddToQueue();

        void queueTrack(Track track);

        Observable onContainerAddToQueue();

        void queueContainer();

        void playTrack(Track track);
    }
}
