/*
 * Drives the search screen. register subscribes to two streams from the view, one of search terms
 * and one of section ids, and hands both subscriptions to the base class to release. Each term
 * cancels the search before it. An empty term then resets the view to its empty state; any other
 * term runs a limited search, and the response is either shown section by section or reported as
 * having no results. The pending search is the only state kept between events, in
 * searchDisposable.
 */
package com.miretro.streammagic.library.tidal.search;

import com.miretro.streammagic.R;
import com.miretro.streammagic.library.tidal.common.TidalBasePresenter;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.AlbumList;
import com.miretro.streammagic.tidal.model.ArtistList;
import com.miretro.streammagic.tidal.model.PlaylistList;
import com.miretro.streammagic.tidal.model.TopHit;
import com.miretro.streammagic.tidal.model.TrackList;
import com.miretro.streammagic.tidal.model.response.SearchResponse;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class TidalSearchPresenter extends TidalBasePresenter<TidalSearchPresenter.View> {

    /**
     * The screen contract: two input streams the presenter listens to, plus the calls it makes to
     * show loading, empty, results or one section in full.
     */
    interface View extends TidalBasePresenter.View {
        Observable<CharSequence> onSearch();
        Observable<Integer> onViewAll();

        void clearSubscriptions();

        void showTopHit(TopHit topHit);

        void showTracks(TrackList trackList);

        void showArtists(ArtistList artistList);

        void showAlbums(AlbumList albumList);

        void showPlaylists(PlaylistList playlistList);

        void clearView();

        void viewAllTracks();

        void viewAllArtists();

        void viewAllAlbums();

        void viewAllPlaylists();

        void showNoSearchResults(String searchTerm);
    }

    /**
     * The request for the most recent search term, disposed when the term changes.
     */
    private Disposable searchDisposable;

    public TidalSearchPresenter(TidalClientControlPoint tidalClientControlPoint) {
        super(tidalClientControlPoint);
    }

    @Override
    public void register(View view) {
        super.register(view);

        addToUnsubscribe(view.onSearch()
                .subscribe(terms -> {
                    // Each new search term first asks the view to drop its existing subscriptions
                    // and disposes the earlier search, so results of an older query cannot land
                    // after a newer one.
                    view.clearSubscriptions();
                    if(searchDisposable != null) {
                        searchDisposable.dispose();
                    }
                    // An empty term, such as after the field is cleared, sends no request; it
                    // hides the spinner, removes old results and shows the empty state.
                    if(terms.length() == 0) {
                        view.showLoading(false);
                        view.clearView();
                        view.showEmpty(true);
                    } else {
                        searchDisposable = tidalClientControlPoint.limitedSearch(terms.toString())
                                .doOnSubscribe(action -> {
                                    view.showEmpty(false);
                                    view.showLoading(true);
                                })
                                .subscribe(searchResponse -> {
                                    view.showLoading(false);
                                    view.showEmpty(false);
                                    // Old sections are removed before either outcome is drawn, so
                                    // a no-results message never sits beside stale lists.
                                    view.clearView();
                                    if(isEmpty(searchResponse)) {
                                        getView().showNoSearchResults(terms.toString());
                                    } else {
                                        handleSearchResults(searchResponse);
                                    }
                                }, exception -> handleException(exception));
                        // Registering the request with the base class lets it be released with the
                        // view's other subscriptions, not only when the next term arrives.
                        addToUnsubscribe(searchDisposable);
                    }
                }));
        addToUnsubscribe(view.onViewAll()
                .subscribe(viewId -> {
                    // The emitted id is the string resource of a section's title; ids other than
                    // these four are ignored.
                    switch(viewId) {
                        case R.string.tidal_artists:    getView().viewAllArtists(); break;
                        case R.string.tidal_tracks:     getView().viewAllTracks(); break;
                        case R.string.tidal_albums:     getView().viewAllAlbums(); break;
                        case R.string.tidal_playlists:  getView().viewAllPlaylists(); break;
                    }
                }));
    }

    /**
     * A response counts as empty only when all four totals are zero and there is no top hit; a top
     * hit alone with zero totals still goes to handleSearchResults.
     */
    private boolean isEmpty(SearchResponse searchResponse) {
        return searchResponse.getArtistList().getTotalNumberOfItems().equals(0) &&
                searchResponse.getAlbumList().getTotalNumberOfItems().equals(0) &&
                searchResponse.getPlaylistList().getTotalNumberOfItems().equals(0) &&
                searchResponse.getTrackList().getTotalNumberOfItems().equals(0) &&
                searchResponse.getTopHit() == null;
    }

    /**
     * Hands each part to the view in a fixed order, top hit first; every list is passed even when
     * its total is zero, so the view decides how to show an empty section.
     */
    private void handleSearchResults(SearchResponse searchResponse) {
        getView().showTopHit(searchResponse.getTopHit());
        getView().showTracks(searchResponse.getTrackList());
        getView().showArtists(searchResponse.getArtistList());
        getView().showAlbums(searchResponse.getAlbumList());
        getView().showPlaylists(searchResponse.getPlaylistList());
    }
}
