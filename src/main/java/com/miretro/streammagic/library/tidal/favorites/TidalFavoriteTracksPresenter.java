/*
 * Loads favorite Tidal tracks in pages and reloads them whenever the view signals a sort-order
 * change. register subscribes to the view's onOrderChanged stream and calls clearAndFetchItems on
 * each emission. getTracksDisposable builds the paged chain with getFavoriteTracks and shows it
 * page by page on the main thread.
 */
package com.miretro.streammagic.library.tidal.favorites;

import com.miretro.streammagic.library.sortby.SortOrders;
import com.miretro.streammagic.library.tidal.TidalTracksPresenter;
import com.miretro.streammagic.library.tidal.TidalUtils;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.DatedTrack;
import com.miretro.streammagic.tidal.model.response.FavoriteTracksResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TidalFavoriteTracksPresenter extends TidalTracksPresenter
{
    public interface View extends TidalTracksPresenter.View
    {
        /**
         * Each emission makes the presenter clear and refetch the list; the emitted value is not
         * used.
         */
        Observable<Boolean> onOrderChanged();
    }

    TidalFavoriteTracksPresenter(TidalClientControlPoint tidalClientControlPoint, String path)
    {
        super(tidalClientControlPoint, path);
    }

    //region Presenter Methods

    @Override
    public void register(TidalTracksPresenter.View view)
    {
        super.register(view);

        // The cast throws ClassCastException if the registered view does not implement this nested
        // View. The subscription is handed to addToUnsubscribe.
        addToUnsubscribe(((View)view).onOrderChanged()
                .subscribe(aBoolean -> clearAndFetchItems()));
    }

    @Override
    protected Disposable getTracksDisposable()
    {
        return getFavoriteTracks(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getView().showLoading(true))
                .subscribe(favoriteTracksResponse -> {
                    getView().showLoading(false);
                    getView().showEmpty(favoriteTracksResponse.getTotalNumberOfItems() == 0);
                    // Pages arrive one at a time, so addContents is called once per page.
                    // showEmpty checks the server's total count, not the size of the page.
                    getView().addContents(Observable.fromIterable(favoriteTracksResponse.getTracks())
                            .map(DatedTrack::getTrack)
                            .toList()
                            .blockingGet());
                }, this::handleException);
    }
    //endregion

    //region Support Methods

    // Fetches pages of 30 and keeps requesting the next page while a full page comes back
    private Observable<FavoriteTracksResponse> getFavoriteTracks(int offset)
    {
        // SortOrders is read again each time this method runs, which is once per page, so a sort
        // change in the middle of a load affects the later pages. The chain stops at the first
        // page shorter than PAGE_SIZE, which is an empty page when the total is an exact multiple
        // of it.
        return tidalClientControlPoint.getFavoriteTracks(offset, TidalUtils.PAGE_SIZE, SortOrders.INSTANCE.getTracks().getOrder(), SortOrders.INSTANCE.getTracks().getDirection())
                .concatMap(favoriteTracksResponse -> {
                    if (favoriteTracksResponse.getTracks().size() < TidalUtils.PAGE_SIZE)
                    {
                        return Observable.just(favoriteTracksResponse);
                    }
                    else
                    {
                        return Observable.just(favoriteTracksResponse).concatWith(getFavoriteTracks(favoriteTracksResponse.getOffset() + TidalUtils.PAGE_SIZE));
                    }
                });
    }
    //endregion
}
