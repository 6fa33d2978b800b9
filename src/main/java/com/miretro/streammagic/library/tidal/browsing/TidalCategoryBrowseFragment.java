/*
 * Screen for one category that lists which kinds of content the category offers and hands the
 * chosen kind to the parent fragment for navigation. The Category arrives serialized in the
 * arguments Bundle built by newInstance, is read in onCreate, and feeds both the path header and
 * the presenter through getCategory. onResume clears the adapter and registers the presenter,
 * which refills it and subscribes to taps; onPause unregisters, so the items are rebuilt on every
 * resume. Touches on the list are reported to the hosting activity.
 */
package com.miretro.streammagic.library.tidal.browsing;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretro.streammagic.R;
import com.miretro.streammagic.common.FragmentTouchListener;
import com.miretro.streammagic.library.tidal.model.TidalDynamicMenuItem;
import com.miretro.streammagic.tidal.model.Category;

import io.reactivex.Observable;

public class TidalCategoryBrowseFragment extends Fragment implements TidalCategoryBrowsePresenter.View {

    /**
     * Bundle key under which the serialized Category is stored.
     */
    private static final String CATEGORY = "CATEGORY";

    private TidalCategoryBrowseAdapter adapter;
    private TidalCategoryBrowsePresenter presenter;
    private Category category;
    private FragmentTouchListener fragmentTouchListener;
    private ITidalMenuBrowseListener tidalBrowseListener;

    /**
     * Use this instead of the constructor so the category survives fragment recreation through the
     * arguments Bundle.
     */
    public static Fragment newInstance(Category category) {

        Fragment fragment = new TidalCategoryBrowseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(CATEGORY, category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Without arguments the category stays null, but onCreateView reads its name, so arguments
        // are required.
        if (getArguments() != null) {
            category = (Category) getArguments().getSerializable(CATEGORY);
        }
        adapter = new TidalCategoryBrowseAdapter();
        presenter = new TidalCategoryBrowsePresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tidal_category_browse, container, false);
        TextView categoryPath = view.findViewById(R.id.tidal_category_path_textview);
        // For example, a category named Jazz produces the Tidal label followed by ".../Jazz".
        String path = String.format("%s.../%s", getString(R.string.tidal), category.getName());
        categoryPath.setText(path);
        RecyclerView recyclerView = view.findViewById(R.id.tidal_category_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Returns false so the RecyclerView still handles scrolling and taps after the activity
        // has seen the event.
        recyclerView.setOnTouchListener((v, event) -> {
            fragmentTouchListener.onFragmentTouch(event);
            return false;
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement FragmentTouchListener, otherwise attaching throws.
        if (context instanceof FragmentTouchListener) {
            fragmentTouchListener = (FragmentTouchListener) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement FragmentTouchListener");
        }

        // The navigation listener is taken from the parent fragment rather than the activity,
        // although the exception message prints the context.
        if (getParentFragment() instanceof ITidalMenuBrowseListener) {
            tidalBrowseListener = (ITidalMenuBrowseListener) getParentFragment();
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement ITidalMenuBrowseListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing before register keeps rows from doubling, because the presenter adds every item
        // again on each register.
        adapter.clear();
        presenter.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the register call in onResume.
        presenter.unregister();
    }

    @Override
    public void addItem(TidalDynamicMenuItem item) {
        adapter.addItem(item);
    }

    @Override
    public Category getCategory() {
        return this.category;
    }

    @Override
    public Observable<TidalDynamicMenuItem> itemClickedObservable() {
        return adapter.itemClickedObservable();
    }

    @Override
    public void showPlaylists(String path) {
        // Passes the category's full path, which the presenter takes from the item, on to the
        // parent fragment.
        tidalBrowseListener.browseTidalPlaylists(path);
    }

    @Override
    public void showAlbums(String path) {
        tidalBrowseListener.browseTidalAlbums(path);
    }

    @Override
    public void showTracks(String path) {
        tidalBrowseListener.browseTidalTracks(path);
    }
}
