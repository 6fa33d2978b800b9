/*
 * Fetches every page of a Tidal album search and hands each page to the view as it arrives.
 * getSearchTracks chains one request per page, and getAlbumsDisposable runs that chain on the io
 * scheduler and delivers results on the main thread.
 */
package com.miretro.streammagic.library.tidal.search;

import com.miretro.streammagic.library.tidal.TidalAlbumsPresenter;
import com.miretro.streammagic.library.tidal.TidalUtils;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.response.SearchResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TidalSearchAlbumsPresenter extends TidalAlbumsPresenter {

    public TidalSearchAlbumsPresenter(TidalClientControlPoint tidalClientControlPoint, String searchString) {
        super(tidalClientControlPoint, searchString);
    }

    @Override
    protected Disposable getAlbumsDisposable() {
        // Each page reaches the subscriber separately, so the three view calls below run once per
        // page.
        return getSearchTracks(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getView().showLoading(true))
                .subscribe(
                        searchResponse -> {
                            getView().showLoading(false);
                            // Emptiness comes from the total the service reports, not from the
                            // size of this page.
                            getView().showEmpty(searchResponse.getAlbumList().getTotalNumberOfItems() == 0);
                            getView().addContents(searchResponse.getAlbumList().getAlbums());
                        },
                        this::handleException
                );

    }

    // Pages through results 30 at a time until a short page is returned
    private Observable<SearchResponse> getSearchTracks(int offset) {
        return tidalClientControlPoint.search(path, "ALBUMS", offset, TidalUtils.PAGE_SIZE)
                .concatMap(searchResponse -> {
                    // With PAGE_SIZE P and 2P+5 matches, requests go to offsets 0, P and 2P, and
                    // the third page of 5 items ends the chain; an exact multiple of P costs one
                    // extra request that returns a short or empty page.
                    if (searchResponse.getAlbumList().getAlbums().size() < TidalUtils.PAGE_SIZE) {
                        return Observable.just(searchResponse);
                    } else {
                        // The next offset comes from the offset the response reports, not from the
                        // offset argument.
                        return Observable.just(searchResponse).concatWith(getSearchTracks(searchResponse.getAlbumList().getOffset() + TidalUtils.PAGE_SIZE));
                    }
                });

    }
}
