/*
 * Loads every page of tracks for a path and forwards row events back to the view. Each register
 * cancels any earlier load, empties the view and starts a chain that requests pages in order,
 * appending each page as it arrives. Track selections and queue taps from the view are sent back
 * to the view's playTrack and queueTrack. All subscriptions are handed to addToUnsubscribe.
 */
package com.miretro.streammagic.library.tidal;

import com.miretro.streammagic.library.tidal.common.TidalBasePresenter;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.Track;
import com.miretro.streammagic.tidal.model.response.TracksResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TidalTracksPresenter extends TidalBasePresenter<TidalTracksPresenter.View> {

    protected String path;

    /**
     * The latest page-loading chain. It is disposed before a new one starts, so two loads never
     * append into the same list.
     */
    private Disposable tracksDisposable;

    public interface View extends TidalBasePresenter.View {

        void addContents(List<Track> tracks);

        Observable<Track> trackSelected();

        Observable<Track> trackQueued();

        void playTrack(Track track);

        void queueTrack(Track track);

        boolean hasItems();

        void clearItems();

        void removeItem(int id);
    }

    public TidalTracksPresenter(TidalClientControlPoint tidalClientControlPoint, String path) {
        super(tidalClientControlPoint);
        this.path = path;
    }

    @Override
    public void register(View view) {
        super.register(view);
        clearAndFetchItems();
        addToUnsubscribe(view.trackSelected().subscribe(this::playTrack));
        addToUnsubscribe(view.trackQueued().subscribe(this::queueTrack));
    }

    protected void clearAndFetchItems() {
        if (tracksDisposable != null) {
            tracksDisposable.dispose();
        }
        if (getView().hasItems()) {
            getView().clearItems();
        }
        tracksDisposable = getTracksDisposable();
        addToUnsubscribe(tracksDisposable);
    }

    protected Disposable getTracksDisposable() {
        // The loading indicator shows on subscribe and hides on the first page. The empty flag
        // comes from the total item count, not from this page's size. Each page is appended in
        // turn, and errors go to handleException.
        return getTracks(0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(disposable -> getView().showLoading(true)).subscribe(response -> {
            getView().showLoading(false);
            getView().showEmpty(response.getTotalNumberOfItems() == 0);
            getView().addContents(response.getTracks());
        }, this::handleException);
    }

    // Keeps requesting the next page of 30 until a page comes back short
    private Observable<TracksResponse> getTracks(int offset) {
        // The next offset is the response's own offset plus the page size, so a full page at
        // offset 0 leads to a request at offset PAGE_SIZE. concatMap keeps the pages in order. If
        // the last page is exactly full, one more request runs and returns a short page.
        return tidalClientControlPoint.getTracks(path, offset, TidalUtils.PAGE_SIZE).concatMap(response -> {
            if (response.getTracks().size() < TidalUtils.PAGE_SIZE) {
                return Observable.just(response);
            }
            return Observable.just(response).concatWith(getTracks(response.getOffset() + TidalUtils.PAGE_SIZE));
        });
    }

    private void queueTrack(Track track) {
        getView().queueTrack(track);
    }

    private void playTrack(Track track) {
        getView().playTrack(track);
    }

}
