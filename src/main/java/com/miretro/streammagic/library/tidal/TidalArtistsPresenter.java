/*
 * Loads every page of artists for one path and pushes each page into the view as it arrives.
 * register attaches the view, clears old rows, starts the paged fetch, and routes the view's
 * selection and interaction streams back to its showArtist and queueArtist.
 */
package com.miretro.streammagic.library.tidal;

import com.miretro.streammagic.library.tidal.common.TidalBasePresenter;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.Artist;
import com.miretro.streammagic.tidal.model.response.ArtistsResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TidalArtistsPresenter extends TidalBasePresenter<TidalArtistsPresenter.View> {

    protected String path;

    private Disposable artistsDisposable;

    public TidalArtistsPresenter(TidalClientControlPoint tidalClientControlPoint, String path) {
        super(tidalClientControlPoint);

        this.path = path;
    }

    @Override
    public void register(View view) {
        super.register(view);

        // Comes after super.register because clearAndFetchItems reads getView().
        clearAndFetchItems();

        addToUnsubscribe(view.artistSelected().subscribe(view::showArtist));
        addToUnsubscribe(view.onArtistInteraction().subscribe(view::queueArtist));
    }

    protected void clearAndFetchItems() {
        // Cancels a fetch still paging from an earlier register, so two chains never append into
        // the same list.
        if (artistsDisposable != null) {
            artistsDisposable.dispose();
        }
        if (getView().hasItems()) {
            getView().clearItems();
        }
        artistsDisposable = getArtistsDisposable();
        addToUnsubscribe(artistsDisposable);
    }

    protected Disposable getArtistsDisposable() {
        // Pages are requested on the io scheduler and delivered on the main thread, and
        // doOnSubscribe shows the spinner as soon as subscribe is called.
        return getArtistsObservable(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getView().showLoading(true))
                .subscribe(artistsResponse -> {
                    // This runs once per page. showEmpty uses the total count reported in each
                    // response, not the size of that page.
                    getView().showLoading(false);
                    getView().showEmpty(artistsResponse.getTotalNumberOfItems() == 0);
                    getView().addContents(artistsResponse.getArtists());
                }, this::handleException);
    }

    // Keeps requesting the next page of 30 as long as the current page is full
    private Observable<ArtistsResponse> getArtistsObservable(int offset) {
        // The next offset is the response's own offset plus PAGE_SIZE. A full page at offset 0 is
        // emitted and then offset PAGE_SIZE is requested, while a short page is emitted and
        // completes the chain. An exactly full last page therefore causes one extra request, whose
        // shorter reply ends the chain.
        return tidalClientControlPoint
                .getArtists(path, offset, TidalUtils.PAGE_SIZE)
                .concatMap(artistsResponse -> {
                    if (artistsResponse.getArtists().size() < TidalUtils.PAGE_SIZE) {
                        return Observable.just(artistsResponse);
                    } else {
                        return Observable.just(artistsResponse)
                                .concatWith(getArtistsObservable(artistsResponse.getOffset() + TidalUtils.PAGE_SIZE));
                    }
                });
    }

    /**
     * The fragment implements this contract. Both Observables are read on each register, and their
     * subscriptions go to addToUnsubscribe.
     */
    public interface View extends TidalBasePresenter.View {
        void addContents(List<Artist> artistList);
        Observable<Artist> artistSelected();
        Observable<Artist> onArtistInteraction();
        void showArtist(Artist artist);
        boolean hasItems();
        void clearItems();
        void removeItem(int id);
        void queueArtist(Artist artist);
    }
}
