/*
 * Shows one level of the TIDAL menu tree as a list and turns taps on it into navigation requests
 * for the enclosing parent fragment. The menu item comes from the arguments or, when none was
 * passed, from the root of the shared TidalMenuTree, and its children feed the TidalMenuAdapter.
 * The adapter is given this fragment as its listener, and onItemClick pushes the tapped position
 * into a PublishSubject. The presenter subscribes to that subject while the fragment is resumed
 * and answers by calling one of the show methods, each of which forwards to the
 * ITidalMenuBrowseListener parent.
 */
package com.miretro.streammagic.library.tidal.browsing;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretro.streammagic.R;
import com.miretro.streammagic.library.tidal.TidalUtils;
import com.miretro.streammagic.library.tidal.common.TidalBaseFragment;
import com.miretro.streammagic.library.tidal.model.TidalMenuId;
import com.miretro.streammagic.library.tidal.model.TidalMenuItem;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class TidalMenuBrowseFragment extends TidalBaseFragment implements TidalMenuBrowsePresenter.View, ITidalMenuListener {
    /**
     * Key under which newInstance stores the menu item in the arguments bundle and onCreate reads
     * it back.
     */
    private static final String ITEM = "ITEM";
    /**
     * Emits the tapped list position; a PublishSubject delivers only to current subscribers, so
     * taps made while the presenter is unregistered (between onPause and onResume) are dropped,
     * not replayed.
     */
    private PublishSubject<Integer> menuItemClickedPublishSubject = PublishSubject.create();
    /**
     * The parent fragment, set in onAttach; every show method depends on it.
     */
    private ITidalMenuBrowseListener tidalBrowseListener;
    private TidalMenuItem menuItem;
    private TidalMenuBrowsePresenter presenter;
    private TidalMenuAdapter adapter;
    private TextView treePositionTextView;
    /**
     * Breadcrumb text built in onCreate, before any view exists, and applied to the text view in
     * onCreateView.
     */
    private String treePositionString;

    public static TidalMenuBrowseFragment newInstance(TidalMenuItem menuItem) {
        TidalMenuBrowseFragment fragment = new TidalMenuBrowseFragment();
        Bundle args = new Bundle();
        // A null item leaves the key unset, which onCreate reads as a request for the root of the
        // menu tree.
        if (menuItem != null) {
            args.putSerializable(ITEM, menuItem);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);

        Bundle args = getArguments();
        if (args != null) {
            menuItem = (TidalMenuItem) args.getSerializable(ITEM);
            // Falls back to the tree root; TidalMenuTree.init must have run before this, since
            // getInstance returns null until then.
            if (menuItem == null) {
                TidalMenuTree tree = TidalMenuTree.getInstance();
                menuItem = tree.getTopMenuItem();
            }
        }

        presenter = new TidalMenuBrowsePresenter();
        // The adapter shows this item's children, and the positions it reports later index into
        // this same list in the presenter.
        adapter = new TidalMenuAdapter(menuItem.getItems(), this);

        // The root shows just the TIDAL title; any deeper item shows the title, "..." and its own
        // title, so with titles "TIDAL" and "Albums" the text becomes "TIDAL.../Albums".
        if (menuItem.getId() == TidalMenuId.TIDAL_TOP_LEVEL_FOLDER) {
            this.treePositionString = getString(R.string.tidal);
        } else {
            this.treePositionString = String.format("%s.../%s", getString(R.string.tidal), getString(TidalUtils.menuIdToTitleResId(menuItem.getId())));
        }

    }

    @Override
    public void onAttach(Context attachContext) {
        super.onAttach(attachContext);
        // This fragment must be a child of a fragment implementing ITidalMenuBrowseListener;
        // otherwise attaching fails with a ClassCastException.
        if (getParentFragment() instanceof ITidalMenuBrowseListener) {
            tidalBrowseListener = (ITidalMenuBrowseListener) getParentFragment();
        } else {
            throw new ClassCastException(attachContext.toString() + " must implement ITidalMenuBrowseListener");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_tidal_category_browse, container, false);
        this.loadingProgressBar = fragmentView.findViewById(R.id.tidal_category_load_progressbar);
        this.treePositionTextView = fragmentView.findViewById(R.id.tidal_category_path_textview);
        this.treePositionTextView.setText(this.treePositionString);
        RecyclerView recyclerView = fragmentView.findViewById(R.id.tidal_category_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(this.adapter);
        // Touches are passed on to the base class's touch listener, and returning false leaves
        // them unconsumed so the RecyclerView still scrolls and handles taps.
        recyclerView.setOnTouchListener((v, event) -> {
            this.fragmentTouchListener.onFragmentTouch(event);
            return false;
        });
        return fragmentView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with register in onResume, so the presenter's click subscription exists only
        // while the fragment is resumed.
        presenter.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume registers again, which subscribes afresh to the same click subject.
        presenter.register(this);
    }

    @Override
    public void onItemClick(int pos) {
        // Called by the adapter with the tapped position; the presenter maps it to a child item.
        menuItemClickedPublishSubject.onNext(pos);
    }


    // presenter interface impl

    @Override
    public Observable<Integer> menuItemClickedObservable() {
        // Returns the same subject every time, so each new registration reconnects to the one tap
        // stream this fragment owns.
        return menuItemClickedPublishSubject;
    }

    @Override
    public void showTidalFolder(TidalMenuItem tidalMenuItem) {
        // The show methods pass their arguments to the parent unchanged; display paths and
        // category types are chosen by the presenter.
        tidalBrowseListener.browseTidalFolder(tidalMenuItem);
    }

    @Override
    public void showTidalTracks(String displayPath) {
        tidalBrowseListener.browseTidalTracks(displayPath);
    }

    @Override
    public void showTidalFavoriteTracks(String displayPath) {
        tidalBrowseListener.browseTidalFavoriteTracks(displayPath);
    }

    @Override
    public void showTidalFavoriteAlbums(String displayPath) {
        tidalBrowseListener.browseTidalFavoriteAlbums(displayPath);
    }

    @Override
    public void showTidalFavoritePlaylists(String displayPath) {
        tidalBrowseListener.browseTidalFavoritePlaylists(displayPath);
    }

    @Override
    public void showTidalAlbums(String displayPath) {
        tidalBrowseListener.browseTidalAlbums(displayPath);
    }

    @Override
    public void showTidalPlaylists(String displayPath) {
        tidalBrowseListener.browseTidalPlaylists(displayPath);
    }

    @Override
    public void showTidalSearch() {
        tidalBrowseListener.showTidalSearch();
    }

    @Override
    public void tidalLogout() {
        tidalBrowseListener.showTidalLogout();
    }

    @Override
    public TidalMenuItem getMenuItem() {
        // Read by the presenter to turn a tapped position into the child item at that index.
        return menuItem;
    }

    @Override
    public void showTidalCategory(int selectionType) {
        tidalBrowseListener.browseTidalCategory(selectionType);
    }

    @Override
    public void showTidalFavoriteArtists(String displayPath) {
        tidalBrowseListener.browseTidalFavoriteArtists(displayPath);
    }

    @Override
    public void showTidalUserPlaylists(String displayPath) {
        tidalBrowseListener.browseTidalUserPlaylists(displayPath);
    }

}
