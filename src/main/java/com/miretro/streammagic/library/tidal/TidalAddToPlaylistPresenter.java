/*
 * Loads every playlist of the user from TIDAL and hands them to a view for selection. Registering
 * a view starts one subscription that requests pages until a short page arrives. Each page is
 * posted to the view on the main thread, or an empty result or error is reported instead. The
 * subscription is given to addToUnsubscribe, so its life follows the presenter's registration.
 */
package com.miretro.streammagic.library.tidal;

import com.miretro.streammagic.library.sortby.SortOrders;
import com.miretro.streammagic.library.tidal.common.TidalBasePresenter;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.Playlist;
import com.miretro.streammagic.tidal.model.response.PlaylistsResponse;
import com.miretro.streammagic.tidal.model.response.TidalErrorBody;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import retrofit2.HttpException;

/**
 * The presenter for the <code>TidalAddToPlaylistFragment</code>.
 */
public class TidalAddToPlaylistPresenter extends TidalBasePresenter<TidalAddToPlaylistPresenter.View> {

    /**
     * Create the presenter
     * @param clientControlPoint The control point for the HTTP requests / responses.
     */
    public TidalAddToPlaylistPresenter(TidalClientControlPoint clientControlPoint) {
        super(clientControlPoint);
    }

    /**
     * Runs the paged request on an io thread and delivers results on the main thread; getView() is
     * read per emission, so it relies on register having stored the view first.
     */
    private Disposable getUserPlaylists() {
        return getUserPlaylistsObservable(0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                playlistsResponse -> {
                    // Checked per page: a zero total shows the empty state, otherwise that page's
                    // playlists are appended, so several pages produce several addContents calls.
                    if (playlistsResponse.getTotalNumberOfItems() == 0) {
                        getView().showEmpty(true);
                    } else {
                        getView().addContents(playlistsResponse.getPlaylists());
                    }
                },
                error -> {
                    if (error instanceof HttpException) {
                        // Reading the error body can itself throw IOException; then a locally
                        // built TidalErrorBody stands in so the view still receives an HTTP error.
                        try {
                            // The error details are carried in the response body.
                            TidalErrorBody errorBody = TidalUtils.jsonToErrorBody(((HttpException) error).response().errorBody().string());
                            getView().showHttpError(errorBody);
                        } catch (IOException exception) {
                            getView().showHttpError(new TidalErrorBody(0,0,""));
                        }
                    } else if (error instanceof IOException) {
                        // Non-HTTP IOExceptions, such as a failed connection, count as network
                        // errors; anything else is a misc error.
                        getView().showNetworkError();
                    } else {
                        getView().showMiscError();
                    }
                }
            );
    }

    // Fetches pages of 30 and keeps requesting until a short page is returned.
    private Observable<PlaylistsResponse> getUserPlaylistsObservable(int offset) {
        // For example, with a page size of 30 and 65 playlists: offset 0 and offset 30 each return
        // 30 and recurse, offset 60 returns 5, which is short, so the chain completes. With
        // exactly 60, a third request returns 0 items and ends it. The next offset is built from
        // the offset echoed in the response, and concatMap keeps pages in order.
        return tidalClientControlPoint.getUserPlaylists(
            offset,
            TidalUtils.PAGE_SIZE,
            SortOrders.INSTANCE.getPlaylists().getOrder(),
            SortOrders.INSTANCE.getPlaylists().getDirection()
        ).concatMap(response -> {
            if (response.getPlaylists().size() < TidalUtils.PAGE_SIZE) {
                return Observable.just(response);
            }
            return Observable.just(response).concatWith(getUserPlaylistsObservable(response.getOffset() + TidalUtils.PAGE_SIZE));
        });
    }

    @Override
    public void register(TidalAddToPlaylistPresenter.View view) {
        // The base registration comes first so getView() is set before any result can arrive.
        super.register(view);
        addToUnsubscribe(getUserPlaylists());
    }

    /**
     * The contract between the <code>TidalAddToPlaylistFragment</code> and the
     * <code>TidalAddToPlaylistPresenter</code>.
     */
    public interface View extends TidalBasePresenter.View {

        /**
         * Called once per fetched page with that page's playlists.
         */
        void addContents(List<Playlist> items);
    }
}
