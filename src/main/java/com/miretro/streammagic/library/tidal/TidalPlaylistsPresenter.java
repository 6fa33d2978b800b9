/*
 * Fetches every page of playlists for one path into the view, and refetches from scratch whenever
 * the view reports a new sort order. register attaches the view, runs clearAndFetchItems, then
 * subscribes to the selection, queue and order-change streams. A selection goes straight to the
 * view's showPlaylist, and a queue tap passes through queuePlaylist back to the view.
 */
package com.miretro.streammagic.library.tidal;

import com.miretro.streammagic.library.tidal.common.TidalBasePresenter;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.Playlist;
import com.miretro.streammagic.tidal.model.response.PlaylistsResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TidalPlaylistsPresenter extends TidalBasePresenter<TidalPlaylistsPresenter.View> {

    protected String path;

    private Disposable playlistsDisposable;

    public TidalPlaylistsPresenter(TidalClientControlPoint tidalClientControlPoint, String path) {
        super(tidalClientControlPoint);

        this.path = path;
    }

    @Override
    public void register(View view) {
        super.register(view);

        clearAndFetchItems();

        addToUnsubscribe(view.playlistSelected().subscribe(view::showPlaylist));
        addToUnsubscribe(view.onQueuePlaylist().subscribe(this::queuePlaylist));
        // Each order change adds a new fetch subscription, and an earlier fetch still in flight is
        // cancelled first.
        addToUnsubscribe(view.onOrderChanged().subscribe(orderChanged -> clearAndFetchItems()));
    }

    private void clearAndFetchItems() {
        if (playlistsDisposable != null) {
            // The old chain is disposed before clearing, so a half-finished earlier fetch cannot
            // append pages after the clear.
            playlistsDisposable.dispose();
        }
        if (getView().hasItems()) {
            getView().clearItems();
        }
        playlistsDisposable = getPlaylistsDisposable();
        addToUnsubscribe(playlistsDisposable);
    }

    protected Disposable getPlaylistsDisposable() {
        // Pages are requested on the io scheduler and delivered on the main thread, and
        // doOnSubscribe shows the spinner at subscribe time.
        return getPlaylistsObservable(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getView().showLoading(true))
                .subscribe(playlistsResponse -> {
                    // Runs for each page. showEmpty reads the total item count the response
                    // reports, so it is true only when that total is zero.
                    getView().showLoading(false);
                    getView().showEmpty(playlistsResponse.getTotalNumberOfItems() == 0);
                    getView().addContents(playlistsResponse.getPlaylists());
                }, this::handleException);
    }

    // Keeps requesting the next page of 30 as long as the current page is full
    private Observable<PlaylistsResponse> getPlaylistsObservable(int offset) {
        // Paging is recursive: the next request uses the response's offset plus PAGE_SIZE and
        // starts only after the current page is emitted. A page shorter than PAGE_SIZE, including
        // an empty one, ends the chain, while an exactly full last page causes one extra request.
        return tidalClientControlPoint
                .getPlaylists(path, offset, TidalUtils.PAGE_SIZE)
                .concatMap(playlistsResponse -> {
                    if (playlistsResponse.getPlaylists().size() < TidalUtils.PAGE_SIZE) {
                        return Observable.just(playlistsResponse);
                    } else {
                        return Observable.just(playlistsResponse)
                                .concatWith(getPlaylistsObservable(playlistsResponse.getOffset() + TidalUtils.PAGE_SIZE));
                    }
                });
    }

    private void queuePlaylist(Playlist playlist) {
        getView().queuePlaylist(playlist);
    }

    // region ==================== View ====================

    public interface View extends TidalBasePresenter.View {

        /**
         * Called once per fetched page, in page order, and the adapter appends each page.
         */
        void addContents(List<Playlist> playlistList);

        Observable<Playlist> playlistSelected();

        void showPlaylist(Playlist playlist);

        Observable<Playlist> onQueuePlaylist();

        void queuePlaylist(Playlist playlist);

        boolean hasItems();

        void clearItems();

        /**
         * Removes the row whose playlist UUID matches.
         */
        void removeItem(String id);

        Observable<Boolean> onOrderChanged();
    }

    // endregion
}
