/*
 * Loads the user's favourite Tidal artists in pages and removes artists from the collection.
 * register ties the view's sort-order stream to clearAndFetchItems. getArtistsDisposable starts
 * the recursive page chain at offset 0, requests pages on the io scheduler and handles them on the
 * main thread. Each page request reads the artist sort order and direction from SortOrders at that
 * moment, and all failures go through handleException.
 */
package com.miretro.streammagic.library.tidal.favorites;

import com.miretro.streammagic.library.sortby.SortOrders;
import com.miretro.streammagic.library.tidal.TidalArtistsPresenter;
import com.miretro.streammagic.library.tidal.TidalUtils;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.Artist;
import com.miretro.streammagic.tidal.model.DatedArtist;
import com.miretro.streammagic.tidal.model.response.FavoriteArtistsResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TidalFavoriteArtistsPresenter extends TidalArtistsPresenter {

    public interface View extends TidalArtistsPresenter.View {
        Observable<Boolean> onOrderChanged();
    }

    TidalFavoriteArtistsPresenter(TidalClientControlPoint tidalClientControlPoint, String path) {
        super(tidalClientControlPoint, path);
    }

    @Override
    public void register(TidalArtistsPresenter.View view) {
        super.register(view);

        // Throws ClassCastException if the registered view lacks onOrderChanged; super.register
        // has already run, so the base registration is in place before sort changes can trigger a
        // reload.
        TidalFavoriteArtistsPresenter.View v = (TidalFavoriteArtistsPresenter.View) view;

        addToUnsubscribe(v.onOrderChanged().subscribe(b -> clearAndFetchItems()));
    }

    @Override
    protected Disposable getArtistsDisposable() {
        return getFavoriteArtistsObservable(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> getView().showLoading(true))
                .subscribe(response -> {
                            // Called once per page: the spinner is hidden each time, the empty
                            // view follows the server's total count, and the page's artists are
                            // appended to what is already shown.
                            getView().showLoading(false);
                            getView().showEmpty(response.getTotalNumberOfItems() == 0);
                            // Unwraps each DatedArtist to its Artist; blockingGet does not wait on
                            // anything because the source is an in-memory list.
                            List<Artist> artists = Observable.fromIterable(response.getArtists()).map(DatedArtist::getArtist).toList().blockingGet();
                            getView().addContents(artists);
                        }, e -> handleException(e));
    }

    // Fetches pages of 30 until a short page signals the end
    private Observable<FavoriteArtistsResponse> getFavoriteArtistsObservable(int offset) {
        return tidalClientControlPoint.getFavoriteArtists(offset,
                TidalUtils.PAGE_SIZE,
                SortOrders.INSTANCE.getArtists().getOrder(),
                SortOrders.INSTANCE.getArtists().getDirection())
                .concatMap(response -> {
                    // A page with fewer than PAGE_SIZE artists is the last one. For example, with
                    // a PAGE_SIZE of 30, 60 favourites and each response echoing its offset,
                    // offsets 0, 30 and 60 are requested, and the empty third page stops the
                    // chain.
                    if (response.getArtists().size() < TidalUtils.PAGE_SIZE) {
                        return Observable.just(response);
                    } else {
                        // The next page is requested only after this one has been emitted, so
                        // pages arrive in order and only one request is in flight at a time.
                        return Observable.just(response).concatWith(getFavoriteArtistsObservable(response.getOffset() + TidalUtils.PAGE_SIZE));
                    }
                });
    }

    /**
     * Success shows a snackbar with the artist's name, refreshes the shared favourite-ID cache and
     * then removes the row; failure shows a snackbar and keeps the row.
     */
    protected void removeFromMyCollection(Artist artist) {
        addToUnsubscribe(tidalClientControlPoint.removeFavoriteArtist(artist.getId())
                .subscribe(response -> {
                            getView().showRemovedFromCollection(artist.getName());
                            TidalFavoriteIds.getInstance().refresh();
                            getView().removeItem(artist.getId());
                        }, e -> getView().showFailedToRemoveFromMyCollection(artist.getName())));
    }
}
