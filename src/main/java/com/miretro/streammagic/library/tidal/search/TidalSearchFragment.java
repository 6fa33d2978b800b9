/*
 * Runs the Tidal search screen as the view half of TidalSearchPresenter, which is created in
 * onCreate and registered with this fragment only between onResume and onPause. The fragment
 * offers typed queries and view-all taps as streams, and results come back through the show
 * methods. Each show call builds a fresh header section, refills a reusable adapter and appends
 * the section to one GroupAdapter, so sections stack in call order until clearView empties them.
 * Row taps browse through the parent fragment, queue taps open a play-to-device sheet, and every
 * adapter subscription lands in one CompositeDisposable.
 */
package com.miretro.streammagic.library.tidal.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretro.streammagic.R;
import com.miretro.streammagic.home.INowPlayingCallback;
import com.miretro.streammagic.library.groupie.AdapterItem;
import com.miretro.streammagic.library.groupie.ServiceHeaderItem;
import com.miretro.streammagic.library.tidal.TidalAlbumsAdapter;
import com.miretro.streammagic.library.tidal.TidalArtistsAdapter;
import com.miretro.streammagic.library.tidal.TidalPlaylistsAdapter;
import com.miretro.streammagic.library.tidal.TidalTracksAdapter;
import com.miretro.streammagic.library.tidal.TidalUtils;
import com.miretro.streammagic.library.tidal.browsing.ITidalMenuBrowseListener;
import com.miretro.streammagic.library.tidal.common.TidalBaseFragment;
import com.miretro.streammagic.library.tidal.favorites.TidalFavoriteIds;
import com.miretro.streammagic.library.tidal.playto.TidalPlayToDeviceFragment;
import com.miretro.streammagic.smoip.model.request.QueueAddRequest;
import com.miretro.streammagic.streammagichome.StreamMagicHome;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.TidalSession;
import com.miretro.streammagic.tidal.model.Album;
import com.miretro.streammagic.tidal.model.AlbumImageURL;
import com.miretro.streammagic.tidal.model.AlbumList;
import com.miretro.streammagic.tidal.model.Artist;
import com.miretro.streammagic.tidal.model.ArtistImageURL;
import com.miretro.streammagic.tidal.model.ArtistList;
import com.miretro.streammagic.tidal.model.Playlist;
import com.miretro.streammagic.tidal.model.PlaylistList;
import com.miretro.streammagic.tidal.model.TopHit;
import com.miretro.streammagic.tidal.model.TopHitAlbum;
import com.miretro.streammagic.tidal.model.TopHitArtist;
import com.miretro.streammagic.tidal.model.TopHitPlaylist;
import com.miretro.streammagic.tidal.model.TopHitTrack;
import com.miretro.streammagic.tidal.model.Track;
import com.miretro.streammagic.tidal.model.TrackList;
import com.miretro.streammagic.utils.Log;
import com.google.android.material.snackbar.Snackbar;
import com.jakewharton.rxbinding3.appcompat.RxSearchView;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.Section;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Tidal search fragment, that allows a user to search.
 * Implements the {@link TidalSearchPresenter.View};
 */
public class TidalSearchFragment extends TidalBaseFragment implements TidalSearchPresenter.View
{
    private static final String TAG = "TSF";
    private TidalSearchPresenter presenter;
    private SearchView searchView;
    private RecyclerView recyclerView;
    private TextView emptyTextView;
    /**
     * Holds every adapter subscription made by the show methods and every play-now request;
     * cleared in onStop and in clearSubscriptions, so taps stop being handled once it is cleared.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Single adapter backing the RecyclerView; each show method appends one Section to it, and
     * clearView removes them all before the next results.
     */
    private GroupAdapter searchGroupAdapter = new GroupAdapter();
    /**
     * Sections are rebuilt on every show call, so these fields only point at the most recent set;
     * the adapters below are reused across searches instead.
     */
    private Section topHitSection;
    private Section tracksSection;
    private Section albumsSection;
    private Section artistsSection;
    private Section playlistsSection;
    /**
     * Emits the string resource id of the header whose view-all link was tapped, for example
     * R.string.tidal_albums, so one stream can serve all four result types.
     */
    private PublishSubject<Integer> viewAllPublishSubject = PublishSubject.create();
    private ITidalMenuBrowseListener tidalBrowseListener;
    private INowPlayingCallback nowPlayingCallback;
    /**
     * Top-hit and regular results get separate adapter instances so a single top hit never mixes
     * into the full list of the same type.
     */
    private TidalTracksAdapter topHitTracksAdapter = new TidalTracksAdapter();
    private TidalTracksAdapter tracksAdapter = new TidalTracksAdapter();
    private TidalAlbumsAdapter topHitAlbumsAdapter = new TidalAlbumsAdapter();
    private TidalAlbumsAdapter albumsAdapter = new TidalAlbumsAdapter();
    private TidalArtistsAdapter topHitArtistsAdapter = new TidalArtistsAdapter();
    private TidalArtistsAdapter artistsAdapter = new TidalArtistsAdapter();
    private TidalPlaylistsAdapter topHitPlaylistsAdapter = new TidalPlaylistsAdapter();
    private TidalPlaylistsAdapter playlistsAdapter = new TidalPlaylistsAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The presenter is created once per fragment instance and survives pause and resume; only
        // its registration follows the visible lifecycle.
        presenter = new TidalSearchPresenter(TidalClientControlPoint.getInstance());
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host activity must supply the now-playing callback used by the snackbar's open-queue
        // action; any other host fails fast here.
        if (context instanceof INowPlayingCallback)
        {
            nowPlayingCallback = (INowPlayingCallback) context;
        }
        else
        {
            throw new ClassCastException(context.toString()
                    + " must implement INowPlayingCallback");
        }
        // Browsing and view-all navigation go through the parent fragment, not the activity, so
        // this fragment must be nested inside a browse listener.
        if (getParentFragment() instanceof ITidalMenuBrowseListener)
        {
            tidalBrowseListener = (ITidalMenuBrowseListener) getParentFragment();
        }
        else
        {
            throw new ClassCastException(context.toString()
                    + " must implement ITidalMenuBrowseListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_tidal_search, container, false);
        loadingProgressBar = view.findViewById(R.id.tidal_search_load_progressbar);
        emptyView = view.findViewById(R.id.tidal_search_empty_viewgroup);
        emptyTextView = view.findViewById(R.id.tidal_search_empty_textview);
        recyclerView = view.findViewById(R.id.tidal_search_recyclerview);
        searchView = view.findViewById(R.id.tidal_search_searchview);
        recyclerView.setAdapter(searchGroupAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Any touch on the results hides the keyboard and is forwarded to the inherited fragment
        // touch listener.
        recyclerView.setOnTouchListener((v, event) ->
        {
            closeKeyboard();
            fragmentTouchListener.onFragmentTouch(event);
            // Returning false leaves the event unconsumed, so the RecyclerView still scrolls and
            // its rows still receive clicks.
            return false;
        });
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        presenter.register(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        closeKeyboard();
        // Unregistering on pause means results from a search that finishes while the screen is
        // hidden are not delivered to this view.
        presenter.unregister();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Clearing, not disposing, keeps the container usable, so show calls after the fragment
        // restarts can add new subscriptions.
        compositeDisposable.clear();
    }

    @Override
    public Observable<CharSequence> onSearch()
    {
        // Debounce waits for 300 ms without a new character, so typing four letters quickly yields
        // one query, not four. Debounce emits on a background scheduler, hence the switch back to
        // the main thread before anything touches the views.
        return RxSearchView.queryTextChanges(searchView)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Integer> onViewAll()
    {
        return viewAllPublishSubject;
    }

    @Override
    public void showTopHit(TopHit topHit)
    {
        // The header has no view-all link and no click handler, unlike the other sections, because
        // a top hit is always a single item.
        topHitSection = new Section(new ServiceHeaderItem(R.string.tidal_tophit, 0, 0, null));
        // If no branch below adds an item, for example when topHit is null, the section stays
        // empty and groupie hides its header too.
        topHitSection.setHideWhenEmpty(true);

        if (topHit != null)
        {
            if (topHit instanceof TopHitTrack)
            {
                ArrayList<Track> data = new ArrayList<>();
                data.add(((TopHitTrack) topHit).getValue());
                // Clearing first replaces the previous search's hit instead of appending to it,
                // since the adapter object is reused.
                topHitTracksAdapter.clearList();
                topHitTracksAdapter.addContents(data);
                // Selecting the top-hit track plays it at once; the queue action opens the
                // play-to-device sheet instead.
                compositeDisposable.add(topHitTracksAdapter.onTrackSelected()
                        .subscribe(this::playTrack));
                compositeDisposable.add(topHitTracksAdapter.onTrackQueue()
                        .subscribe(this::queueTrack));
                topHitSection.add(new AdapterItem(topHitTracksAdapter));
            }
            if (topHit instanceof TopHitAlbum)
            {
                ArrayList<Album> data = new ArrayList<>();
                data.add(((TopHitAlbum) topHit).getValue());
                topHitAlbumsAdapter.clearList();
                topHitAlbumsAdapter.addContents(data);
                compositeDisposable.add(topHitAlbumsAdapter.itemClickedObservable()
                        .subscribe(album -> tidalBrowseListener.browseTidalAlbum(album)));
                compositeDisposable.add(topHitAlbumsAdapter.itemQueuedObservable()
                        .subscribe(this::queueAlbum));
                topHitSection.add(new AdapterItem(topHitAlbumsAdapter));
            }
            if (topHit instanceof TopHitPlaylist)
            {
                ArrayList<Playlist> data = new ArrayList<>();
                data.add(((TopHitPlaylist) topHit).getValue());
                topHitPlaylistsAdapter.clearList();
                topHitPlaylistsAdapter.addContents(data);
                compositeDisposable.add(topHitPlaylistsAdapter.itemClickedObservable()
                        .subscribe(playlist -> tidalBrowseListener.browseTidalPlaylist(playlist)));
                compositeDisposable.add(topHitPlaylistsAdapter.itemQueuedObservable()
                        .subscribe(this::queuePlaylist));
                topHitSection.add(new AdapterItem(topHitPlaylistsAdapter));
            }
            if (topHit instanceof TopHitArtist)
            {
                ArrayList<Artist> data = new ArrayList<>();
                data.add(((TopHitArtist) topHit).getValue());
                topHitArtistsAdapter.clearList();
                topHitArtistsAdapter.addContents(data);
                compositeDisposable.add(topHitArtistsAdapter.itemClickedObservable()
                        .subscribe(artist -> tidalBrowseListener.browseTidalArtist(artist)));
                compositeDisposable.add(topHitArtistsAdapter.getArtistInteractionPublishSubject()
                        .subscribe(this::queueArtist));
                topHitSection.add(new AdapterItem(topHitArtistsAdapter));
            }
        }
        // The section is appended even when empty so the call order of the show methods fixes the
        // on-screen order of the results.
        searchGroupAdapter.add(topHitSection);
    }

    @Override
    public void showArtists(ArtistList artistList)
    {
        // The view-all link pushes this section's title id into the view-all stream;
        // viewAllArtists and its siblings then open the full search for the current query.
        artistsSection = new Section(new ServiceHeaderItem(R.string.tidal_artists,
                R.string.tidal_view_all, 0, v -> viewAllPublishSubject.onNext(R.string.tidal_artists)));
        artistsSection.setHideWhenEmpty(true);

        // A total of zero leaves the section empty and therefore hidden, so no header appears for
        // a result type with no matches.
        if (!artistList.getTotalNumberOfItems().equals(0))
        {
            artistsAdapter.clearList();
            artistsAdapter.addContents(artistList.getArtists());
            compositeDisposable.add(artistsAdapter.itemClickedObservable()
                    .subscribe(artist -> tidalBrowseListener.browseTidalArtist(artist)));
            compositeDisposable.add(artistsAdapter.getArtistInteractionPublishSubject()
                    .subscribe(this::queueArtist));
            artistsSection.add(new AdapterItem(artistsAdapter));
        }
        searchGroupAdapter.add(artistsSection);
    }

    @Override
    public void showAlbums(AlbumList albumList)
    {
        albumsSection = new Section(new ServiceHeaderItem(R.string.tidal_albums,
                R.string.tidal_view_all, 0, v -> viewAllPublishSubject.onNext(R.string.tidal_albums)));
        albumsSection.setHideWhenEmpty(true);
        if (!albumList.getTotalNumberOfItems().equals(0))
        {
            albumsAdapter.clearList();
            albumsAdapter.addContents(albumList.getAlbums());
            compositeDisposable.add(albumsAdapter.itemClickedObservable()
                    .subscribe(album -> tidalBrowseListener.browseTidalAlbum(album)));
            compositeDisposable.add(albumsAdapter.itemQueuedObservable()
                    .subscribe(this::queueAlbum));
            albumsSection.add(new AdapterItem(albumsAdapter));
        }
        searchGroupAdapter.add(albumsSection);
    }

    @Override
    public void showPlaylists(PlaylistList playlistList)
    {
        playlistsSection = new Section(new ServiceHeaderItem(R.string.tidal_playlists,
                R.string.tidal_view_all, 0, v -> viewAllPublishSubject.onNext(R.string.tidal_playlists)));
        playlistsSection.setHideWhenEmpty(true);
        if (!playlistList.getTotalNumberOfItems().equals(0))
        {
            playlistsAdapter.clearList();
            playlistsAdapter.addContents(playlistList.getPlaylists());
            compositeDisposable.add(playlistsAdapter.itemClickedObservable()
                    .subscribe(playlist -> tidalBrowseListener.browseTidalPlaylist(playlist)));
            compositeDisposable.add(playlistsAdapter.itemQueuedObservable()
                    .subscribe(this::queuePlaylist));
            playlistsSection.add(new AdapterItem(playlistsAdapter));
        }
        searchGroupAdapter.add(playlistsSection);
    }

    @Override
    public void showTracks(TrackList trackList)
    {
        tracksSection = new Section(new ServiceHeaderItem(R.string.tidal_tracks,
                R.string.tidal_view_all, 0, v -> viewAllPublishSubject.onNext(R.string.tidal_tracks)));
        tracksSection.setHideWhenEmpty(true);
        if (!trackList.getTotalNumberOfItems().equals(0))
        {
            tracksAdapter.clearList();
            tracksAdapter.addContents(trackList.getTracks());
            compositeDisposable.add(tracksAdapter.onTrackSelected().subscribe(this::playTrack));
            compositeDisposable.add(tracksAdapter.onTrackQueue().subscribe(this::queueTrack));
            tracksSection.add(new AdapterItem(tracksAdapter));
        }
        searchGroupAdapter.add(tracksSection);
    }

    @Override
    public void showNoSearchResults(String searchText)
    {
        // The query text is formatted into the no-results message before the inherited empty view
        // is shown.
        emptyTextView.setText(getString(R.string.tidal_search_no_results, searchText));
        showEmpty(true);
    }

    @Override
    public void clearView()
    {
        // Removes every section at once; the empty text returns to the default prompt so a later
        // showEmpty does not show a stale no-results message.
        searchGroupAdapter.clear();
        emptyTextView.setText(R.string.tidal_search_empty);
    }

    @Override
    public void viewAllTracks()
    {
        // Reads the query straight from the search view, so the full list matches whatever text is
        // in the box at the moment of the tap.
        tidalBrowseListener.searchTracks(searchView.getQuery().toString());
    }

    @Override
    public void viewAllPlaylists()
    {
        tidalBrowseListener.searchPlaylists(searchView.getQuery().toString());
    }

    @Override
    public void viewAllAlbums()
    {
        tidalBrowseListener.searchAlbums(searchView.getQuery().toString());
    }

    @Override
    public void viewAllArtists()
    {
        tidalBrowseListener.searchArtists(searchView.getQuery().toString());
    }

    @Override
    public void clearSubscriptions()
    {
        // Drops all row-tap and play-now subscriptions; adapters keep their data but taps do
        // nothing until a show method subscribes again.
        compositeDisposable.clear();
    }

    private void queuePlaylist(Playlist playlist)
    {
        closeKeyboard();
        // Starts with the add-favorite menu and swaps to the remove menu when the favorites cache
        // already holds this playlist's uuid.
        int menu = R.menu.tidal_add_fav_menu;
        if (TidalFavoriteIds.getInstance().isFavoritePlaylist(playlist.getUuid()))
        {
            menu = R.menu.tidal_remove_fav_menu;
        }
        // The sheet's tag joins a type prefix and the playlist uuid, so each item gets its own
        // fragment tag in the child fragment manager.
        TidalPlayToDeviceFragment.Companion
                .newInstance(playlist.getTitle(),
                        TidalUtils.getArtistText(playlist, getContext()),
                        TidalUtils.getThumbnailURL(playlist),
                        playlist,
                        R.menu.album_add_to_queue_menu,
                        menu)
                .show(getChildFragmentManager(), "TIDAL:PLAYLIST:"
                        + playlist.getUuid());
    }

    private void queueAlbum(Album album)
    {
        closeKeyboard();
        int menu = R.menu.tidal_add_fav_menu;
        // Albums, tracks and artists are looked up in the favorites cache by integer id, whereas
        // playlists use their uuid string.
        if (TidalFavoriteIds.getInstance().isFavoriteAlbum(album.getId().intValue()))
        {
            menu = R.menu.tidal_remove_fav_menu;
        }
        // Album sheets share the album queue menu with playlists; for an album with id 42 the tag
        // is TIDAL:ALBUM:42.
        TidalPlayToDeviceFragment.Companion
                .newInstance(album.getTitle(),
                        TidalUtils.getAlbumArtist(album),
                        AlbumImageURL.get(album.getCover()),
                        album,
                        R.menu.album_add_to_queue_menu,
                        menu)
                .show(getChildFragmentManager(), "TIDAL:ALBUM:"
                        + album.getId());
    }

    private void playTrack(Track track)
    {
        closeKeyboard();
        // With a unit associated, the track is sent to it as a play-now queue request carrying the
        // track id and the current Tidal access token.
        if (StreamMagicHome.Companion.getAssociatedUnit().getUnit() != null)
        {
            // The request runs on the io scheduler and reports on the main thread; success shows
            // the enqueue snackbar and an error is only logged.
            compositeDisposable.add(StreamMagicHome.Companion.getAssociatedUnit()
                    .getUnit()
                    .getHttpControlPoint()
                    .getApi()
                    .queueAddService(QueueAddRequest.Action.PLAY_NOW.getValue(), null,
                            QueueAddRequest.Type.TIDAL_TRACK.getValue(),
                            String.valueOf(track.getId()),
                            TidalSession.getInstance().getAccessToken(), null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> showEnqueueVisual(track.getTitle()),
                            throwable -> Log.crashLog(TAG, "onError PlayNow")));
        }
        else
        {
            // Without an associated unit there is nowhere to play, so the user gets the
            // play-to-device sheet instead.
            queueTrack(track);
        }
    }

    private void queueTrack(Track track)
    {
        // Only tracks get a third menu, for adding the track to a Tidal playlist.
        closeKeyboard();
        int menu = R.menu.tidal_add_fav_menu;
        if (TidalFavoriteIds.getInstance().isFavoriteTrack(track.getId().intValue()))
        {
            menu = R.menu.tidal_remove_fav_menu;
        }
        // The adapter tolerates a missing artist or album, so this code does too.
        String artistName = track.getArtist() != null ? track.getArtist().getName() : "";
        String cover = track.getAlbum() != null ? track.getAlbum().getCover() : null;
        TidalPlayToDeviceFragment.Companion
                .newInstance(track.getTitle(),
                        artistName,
                        AlbumImageURL.get(cover),
                        track,
                        R.menu.add_to_queue_menu,
                        menu,
                        R.menu.tidal_add_to_playlist)
                .show(getChildFragmentManager(), "TIDAL:TRACK:"
                        + track.getId());
    }

    private void queueArtist(Artist artist)
    {
        closeKeyboard();
        int menu = R.menu.tidal_add_fav_menu;
        if (TidalFavoriteIds.getInstance().isFavoriteArtist(artist.getId().intValue()))
        {
            menu = R.menu.tidal_remove_fav_menu;
        }
        // Artists have no subtitle line, so an empty string is passed; the artist's picture
        // supplies the image.
        TidalPlayToDeviceFragment.Companion
                .newInstance(artist.getName(),
                        "",
                        ArtistImageURL.get(artist.getPicture()),
                        artist,
                        R.menu.tidal_artist_play,
                        menu)
                .show(getChildFragmentManager(), "TIDAL:ARTIST:"
                        + artist.getId());
    }

    private void showEnqueueVisual(String name)
    {
        // The reply to a play-now request arrives asynchronously, so the fragment's view may
        // already be gone; then no snackbar is shown.
        if (getView() != null)
        {
            // The snackbar is attached to the host's view and its open-queue action launches the
            // now-playing queue through the activity callback.
            Snackbar.make(snackbarHostInterface.getViewForSnackbar(),
                    getString(R.string.queue_enqueue_item, name), Snackbar.LENGTH_LONG)
                    .setAction(R.string.queue_open_queue,
                            v -> nowPlayingCallback.launchNowPlayingQueue())
                    .addCallback(snackbarHostInterface.getCallback())
                    .show();
        }
    }

    private void closeKeyboard()
    {
        if (getActivity() != null)
        {
            // Skipped when the fragment is detached, since there is then no activity to obtain the
            // input method service from.
            InputMethodManager inputManager = ((InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE));
            if (searchView != null)
            {
                inputManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                searchView.clearFocus();
                // Besides hiding the keyboard and dropping focus, the search view is also
                // disabled.
                searchView.setEnabled(false);
            }
        }
    }
}
