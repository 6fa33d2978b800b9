/*
 * Loads all tracks that match a search term by requesting pages of search results one after
 * another, adding each page's tracks to the view as it arrives.
 */
package com.miretro.streammagic.library.tidal.search;

import com.miretro.streammagic.library.tidal.TidalTracksPresenter;
import com.miretro.streammagic.library.tidal.TidalUtils;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.response.SearchResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TidalSearchTracksPresenter extends TidalTracksPresenter {

    public TidalSearchTracksPresenter(TidalClientControlPoint tidalClientControlPoint, String path) {
        super(tidalClientControlPoint, path);
    }

    @Override
    protected Disposable getTracksDisposable() {
        // Paging runs on the IO scheduler and results are delivered on the main thread; loading is
        // switched off and the empty flag recomputed from the total on every page, not only the
        // last.
        return getSearchTracks(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(action -> getView().showLoading(true))
                .subscribe(searchResponse -> {
                    getView().showLoading(false);
                    getView().showEmpty(searchResponse.getTrackList().getTotalNumberOfItems() == 0);
                    getView().addContents(searchResponse.getTrackList().getTracks());
                }, exception -> handleException(exception));
    }

    /**
     * Fetches one page at startposition. A page shorter than PAGE_SIZE ends the sequence, and a
     * full page is followed by the page at the response's offset plus PAGE_SIZE. With full pages,
     * requests go 0, PAGE_SIZE, twice PAGE_SIZE and so on, and when the total is an exact multiple
     * of PAGE_SIZE a final empty page ends it.
     */
    private Observable<SearchResponse> getSearchTracks(int startposition) {
      return tidalClientControlPoint.search(path, "TRACKS", startposition, TidalUtils.PAGE_SIZE)
              .concatMap(trackList -> trackList.getTrackList().getTracks().size() < TidalUtils.PAGE_SIZE ?
                      Observable.just(trackList) :
                      Observable.just(trackList).concatWith(getSearchTracks(trackList.getTrackList().getOffset() + TidalUtils.PAGE_SIZE)));
    }
}
