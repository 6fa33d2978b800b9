/*
 * Loads the user's favourite Tidal albums page by page and removes albums from the collection.
 * register subscribes to the view's sort-order stream, so every change clears the list and fetches
 * it again. getAlbumsDisposable starts the recursive page chain at offset 0 on the io scheduler
 * and delivers each page on the main thread. The sort order and direction are read from SortOrders
 * again for every page requested.
 */
package com.miretro.streammagic.library.tidal.favorites;

import com.miretro.streammagic.library.sortby.SortOrders;
import com.miretro.streammagic.library.tidal.TidalAlbumsPresenter;
import com.miretro.streammagic.library.tidal.TidalUtils;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.Album;
import com.miretro.streammagic.tidal.model.DatedAlbum;
import com.miretro.streammagic.tidal.model.response.FavoriteAlbumsResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TidalFavoriteAlbumsPresenter extends TidalAlbumsPresenter {

    public interface View extends TidalAlbumsPresenter.View {
        Observable<Boolean> onOrderChanged();
    }

    TidalFavoriteAlbumsPresenter(TidalClientControlPoint tidalClientControlPoint, String path) {
        super(tidalClientControlPoint, path);
    }

    @Override
    public void register(TidalAlbumsPresenter.View view) {
        super.register(view);

        // The view must also implement the favourite-albums View, or this cast throws;
        // super.register runs first, so base registration is complete before the sort-change
        // subscription starts.
        TidalFavoriteAlbumsPresenter.View v = (TidalFavoriteAlbumsPresenter.View) view;

        addToUnsubscribe(v.onOrderChanged().subscribe(b -> clearAndFetchItems()));
    }

    @Override
    protected Disposable getAlbumsDisposable() {
        return getFavoriteAlbums(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> getView().showLoading(true))
                .subscribe(response -> {
                    // Runs once per page: each page hides the spinner, sets the empty view from
                    // the server's total count rather than from the page size, and appends its
                    // albums, so the list grows as pages arrive.
                    getView().showLoading(false);
                    getView().showEmpty(response.getTotalNumberOfItems() == 0);
                    // Strips the dates from the DatedAlbum entries; blockingGet returns at once
                    // because it only walks the in-memory list.
                    List<Album> albums = Observable.fromIterable(response.getAlbums()).map(DatedAlbum::getAlbum).toList().blockingGet();
                    getView().addContents(albums);
                }, e -> handleException(e));
    }

    // Fetches pages of 30 until a short page signals the end
    private Observable<FavoriteAlbumsResponse> getFavoriteAlbums(int offset) {
        return tidalClientControlPoint.getFavoriteAlbums(offset,
                TidalUtils.PAGE_SIZE,
                SortOrders.INSTANCE.getAlbums().getOrder(),
                SortOrders.INSTANCE.getAlbums().getDirection())
            .concatMap(response -> {
                // A page shorter than PAGE_SIZE ends the chain; if the total is an exact multiple
                // of PAGE_SIZE, one more request returns an empty page, which ends it. For
                // example, with a PAGE_SIZE of 30, 65 favourites and each response echoing its
                // offset, offsets 0, 30 and 60 are requested, and the last page holds 5 items.
                if (response.getAlbums().size() < TidalUtils.PAGE_SIZE) {
                    return Observable.just(response);
                } else {
                    // concatWith subscribes to the next request only after this page has been
                    // emitted, so pages arrive in order and requests run one at a time.
                    return Observable.just(response).concatWith(getFavoriteAlbums(response.getOffset() + TidalUtils.PAGE_SIZE));
                }
            });
    }

    protected void removeFromMyCollection(Album album) {
        // On success, the shared favourite-ID cache is refreshed so favourite checks elsewhere
        // stop reporting this album, and then its row is removed; a failure only shows a snackbar
        // and leaves the list as it was.
        addToUnsubscribe(tidalClientControlPoint.removeFavoriteAlbum(album.getId())
                .subscribe(response -> {
                            getView().showRemovedFromCollection(album.getTitle());
                            TidalFavoriteIds.getInstance().refresh();
                            getView().removeItem(album.getId());
                        }, e -> getView().showFailedToRemoveFromMyCollection(album.getTitle())));
    }
}
