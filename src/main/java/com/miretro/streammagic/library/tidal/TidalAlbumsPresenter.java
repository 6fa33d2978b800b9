/*
 * Fetches every album under a path page by page and connects the view's tap streams to actions.
 * register starts a fresh fetch, then routes album selections to view.showAlbum and queue taps to
 * view.queueAlbum. The fetch runs on the io scheduler and delivers on the main thread. Each page
 * is added to the view as it arrives. All subscriptions are passed to addToUnsubscribe from
 * TidalBasePresenter.
 */
package com.miretro.streammagic.library.tidal;

import com.miretro.streammagic.library.tidal.common.TidalBasePresenter;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.Album;
import com.miretro.streammagic.tidal.model.response.AlbumsResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TidalAlbumsPresenter extends TidalBasePresenter<TidalAlbumsPresenter.View> {

    protected String path;

    /**
     * Kept so that a new fetch can dispose of the one still running before it starts.
     */
    private Disposable albumsDisposable;

    public TidalAlbumsPresenter(TidalClientControlPoint tidalClientControlPoint, String path) {
        super(tidalClientControlPoint);
        this.path = path;
    }

    @Override
    public void register(View view) {
        super.register(view);
        // Runs after super.register, because clearAndFetchItems reads getView.
        clearAndFetchItems();
        addToUnsubscribe(
                view.albumSelected()
                        .subscribe(view::showAlbum)
        );
        addToUnsubscribe(
                view.onAlbumQueued()
                        .subscribe(this::queueAlbum));
    }

    /**
     * Disposing first stops pages from the earlier fetch from being appended after the list has
     * been cleared.
     */
    protected void clearAndFetchItems() {
        if (albumsDisposable != null) {
            albumsDisposable.dispose();
        }
        if (getView().hasItems()) {
            getView().clearItems();
        }
        albumsDisposable = getAlbumsDisposable();
        addToUnsubscribe(albumsDisposable);
    }

    protected Disposable getAlbumsDisposable() {
        return getAlbumsObservable(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> getView().showLoading(true))
                .subscribe(response -> {
                            getView().showLoading(false);
                            getView().showEmpty(response.getTotalNumberOfItems() == 0);
                            getView().addContents(response.getAlbums());
                        },
                        this::handleException);
    }

    // Requests pages of 30 one after another until a page comes back short
    private Observable<AlbumsResponse> getAlbumsObservable(int offset) {
        // concatMap with concatWith requests the next page only after the current page has been
        // emitted, so pages reach the view in order. The next offset is the response's offset plus
        // PAGE_SIZE; for example, a page at offset 60 leads to a request at 60 + PAGE_SIZE. A full
        // final page causes one more request, which stops the chain when its page comes back
        // short.
        return tidalClientControlPoint
                .getAlbums(path, offset, TidalUtils.PAGE_SIZE)
                .concatMap(response -> {
                    if (response.getAlbums().size() < TidalUtils.PAGE_SIZE) {
                        return Observable.just(response);
                    }
                    return Observable.just(response).
                            concatWith(getAlbumsObservable(response.getOffset() + TidalUtils.PAGE_SIZE));
                });
    }

    private void queueAlbum(Album album) {
        getView().queueAlbum(album);
    }


    /**
     * The contract the fragment implements so the presenter can drive the album list without
     * Android types.
     */
    public interface View extends TidalBasePresenter.View {
        void addContents(List<Album> albumList);

        Observable<Album> albumSelected();

        void showAlbum(Album album);

        Observable<Album> onAlbumQueued();

        void queueAlbum(Album album);

        boolean hasItems();

        void clearItems();

        void removeItem(int id);
    }
}
