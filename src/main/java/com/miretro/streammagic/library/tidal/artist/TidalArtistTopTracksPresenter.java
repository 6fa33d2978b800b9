/*
 * Loads every top track of an artist by requesting consecutive pages and appending each page to
 * the view as it arrives.
 */
package com.miretro.streammagic.library.tidal.artist;

import com.miretro.streammagic.library.tidal.TidalTracksPresenter;
import com.miretro.streammagic.library.tidal.TidalUtils;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.Artist;
import com.miretro.streammagic.tidal.model.response.TracksResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TidalArtistTopTracksPresenter extends TidalTracksPresenter {
    private int artistId;

    public TidalArtistTopTracksPresenter(TidalClientControlPoint tidalClientControlPoint, Artist artist) {
        super(tidalClientControlPoint, artist.getName());
        artistId = artist.getId();
    }

    @Override
    protected Disposable getTracksDisposable() {
        return getTopTracks(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getView().showLoading(true))
                .subscribe(response -> {
                    getView().showLoading(false);
                    // Runs once per page, so pages are appended in order, and the empty state is
                    // taken from the total reported in each response.
                    getView().showEmpty(response.getTotalNumberOfItems() == 0);
                    getView().addContents(response.getTracks());
                }, this::handleException);
    }

    // Pages of 30 are fetched until a short page signals the end
    private Observable<TracksResponse> getTopTracks(int offset) {
        return tidalClientControlPoint.getTopTracks(artistId, offset, TidalUtils.PAGE_SIZE)
                .concatMap(response -> {
                    if (response.getTracks().size() < TidalUtils.PAGE_SIZE) {
                        return Observable.just(response);
                    } else {
                        return Observable.just(response).concatWith(getTopTracks(response.getOffset() + TidalUtils.PAGE_SIZE));
                    }
                });
    }
}
