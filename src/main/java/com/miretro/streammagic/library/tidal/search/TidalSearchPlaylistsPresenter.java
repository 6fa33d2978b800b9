/*
 * Feeds the playlists screen with Tidal search results instead of a browse path. The inherited
 * path holds the search text, and getPlaylistsDisposable subscribes to a chain of paged search
 * requests that is built recursively. Each page reaches the view as it arrives, so the list grows
 * page by page.
 */
package com.miretro.streammagic.library.tidal.search;

import com.miretro.streammagic.library.tidal.TidalPlaylistsPresenter;
import com.miretro.streammagic.library.tidal.TidalUtils;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.response.SearchResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter for the tidal search playlist page,
 * Extends the {@link TidalPlaylistsPresenter}
 */
public class TidalSearchPlaylistsPresenter extends TidalPlaylistsPresenter
{
    public TidalSearchPlaylistsPresenter(TidalClientControlPoint tidalClientControlPoint,
                                         String searchText)
    {
        super(tidalClientControlPoint, searchText);
    }

    @Override
    protected Disposable getPlaylistsDisposable()
    {
        // The loading indicator is shown on subscribe and hidden when the first page arrives;
        // later pages only call it again with false.
        return getSearchPlaylists(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getView().showLoading(true))
                .subscribe(response ->
                        {
                            getView().showLoading(false);
                            // The emptiness check uses the reported total, not the page size, so
                            // every page gives the same answer for one search.
                            getView().showEmpty(response.getPlaylistList()
                                    .getTotalNumberOfItems().intValue() == 0);
                            // Called once per page, so each page's playlists are handed to the
                            // view in offset order.
                            getView().addContents(response.getPlaylistList().getPlaylists());
                        },
                        throwable -> handleException(throwable));
    }

    /**
     * Gets the {@link SearchResponse} from the client control point, called concatmap on itself to recursively gather all results
     * @param offset the offset to get the results from
     * @return Observable that relates to the searchresponse object
     */
    private Observable<SearchResponse> getSearchPlaylists(int offset)
    {
        return tidalClientControlPoint.search(path,
                "PLAYLISTS",
                offset,
                TidalUtils.PAGE_SIZE)
                .concatMap(response ->
                {
                    // A short page means the server has nothing further. A full page is assumed to
                    // have more, so a total that is an exact multiple of PAGE_SIZE costs one extra
                    // request returning fewer, possibly zero, items.
                    if (response.getPlaylistList().getPlaylists().size() < TidalUtils.PAGE_SIZE)
                    {
                        return Observable.just(response);
                    }
                    else
                    {
                        // The next offset comes from the response's own offset, so pages go 0,
                        // PAGE_SIZE, 2×PAGE_SIZE; concatWith fetches the next page only after this
                        // one is emitted, which keeps pages in order.
                        return Observable
                                .just(response)
                                .concatWith(getSearchPlaylists(response.getPlaylistList()
                                        .getOffset().intValue() + TidalUtils.PAGE_SIZE));
                    }
                });
    }
}
