/*
 * Fetches every page of a Tidal artist search and passes each page to the view as soon as it
 * arrives. getSearchArtistsObservable links one request per page, and getArtistsDisposable
 * subscribes on the io scheduler and observes on the main thread.
 */
package com.miretro.streammagic.library.tidal.search;

import com.miretro.streammagic.library.tidal.TidalArtistsPresenter;
import com.miretro.streammagic.library.tidal.TidalUtils;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.response.SearchResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TidalSearchArtistsPresenter extends TidalArtistsPresenter {

    public TidalSearchArtistsPresenter(TidalClientControlPoint tidalClientControlPoint, String searchString) {
        super(tidalClientControlPoint, searchString);
    }

    @Override
    protected Disposable getArtistsDisposable() {
        // Pages arrive one at a time, so the loading, empty and add calls below run again for
        // every page. An error goes to handleException, and pages already added stay shown.
        return getSearchArtistsObservable(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getView().showLoading(true))
                .subscribe(
                        searchResponse -> {
                            getView().showLoading(false);
                            // The total count from the service decides emptiness, so a later short
                            // page does not mark the list empty.
                            getView().showEmpty(searchResponse.getArtistList().getTotalNumberOfItems() == 0);
                            getView().addContents(searchResponse.getArtistList().getArtists());
                        },
                        this::handleException
                );
    }

    // Pages through results 30 at a time until a short page is returned
    private Observable<SearchResponse> getSearchArtistsObservable(int offset) {
        return tidalClientControlPoint.search(path, "ARTISTS", offset, TidalUtils.PAGE_SIZE)
                .concatMap(searchResponse -> {
                    // A page shorter than PAGE_SIZE ends the recursion; for example, 3 matches
                    // give one request at offset 0 returning 3 items.
                    if (searchResponse.getArtistList().getArtists().size() < TidalUtils.PAGE_SIZE) {
                        return Observable.just(searchResponse);
                    } else {
                        // concatWith only subscribes to the next request after this page has been
                        // emitted, so pages stay in offset order.
                        return Observable.just(searchResponse).concatWith(getSearchArtistsObservable(searchResponse.getArtistList().getOffset() + TidalUtils.PAGE_SIZE));
                    }
                });
    }
}
