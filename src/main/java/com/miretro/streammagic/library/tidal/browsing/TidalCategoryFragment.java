// Written for the missing library.tidal.browsing.TidalCategoryFragment, from its caller
// (MediaLibraryFragment.browseTidalCategory), its presenter TidalCategoryPresenter and its
// adapter TidalCategoryAdapter.
package com.miretro.streammagic.library.tidal.browsing;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretro.streammagic.R;
import com.miretro.streammagic.library.tidal.TidalUtils;
import com.miretro.streammagic.library.tidal.common.TidalBaseFragment;
import com.miretro.streammagic.library.tidal.model.TidalMenuId;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.Category;
import com.miretro.streammagic.tidal.model.CategoryItemType;

import io.reactivex.Observable;

import java.util.List;

/**
 * Lists the Tidal moods, genres or featured categories and hands a tapped one to the parent
 * browse listener.
 */
public class TidalCategoryFragment extends TidalBaseFragment implements TidalCategoryPresenter.View {

    /**
     * Key under which newInstance stores the category type in the fragment arguments and onCreate
     * reads it back.
     */
    private static final String TYPE = "tidal_category_type";

    private TidalCategoryPresenter presenter;
    private TidalCategoryAdapter adapter;
    private ITidalMenuBrowseListener tidalBrowseListener;
    /**
     * Stays 0 when the fragment has no arguments; Bundle.getInt also returns 0 for a missing key,
     * so that case is shown as the type-0 category.
     */
    private int type;

    /**
     * type: 0 = moods, 1 = genres, 2 = featured, as TidalCategoryPresenter reads it.
     */
    public static Fragment newInstance(int type) {
        // Going through arguments keeps the type across the fragment being recreated by the
        // system.
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        Fragment fragment = new TidalCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // This must run before the presenter is built on the next lines, since the presenter
            // takes the type once in its constructor.
            type = getArguments().getInt(TYPE);
        }
        adapter = new TidalCategoryAdapter();
        presenter = new TidalCategoryPresenter(TidalClientControlPoint.getInstance(), type);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is the parent fragment, not the activity, so this fragment works only when
        // nested inside a listener fragment.
        if (!(getParentFragment() instanceof ITidalMenuBrowseListener)) {
            throw new ClassCastException(context.toString() + " must implement ITidalMenuBrowseListener");
        }
        tidalBrowseListener = (ITidalMenuBrowseListener) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tidal_category_browse, container, false);

        // These fields are inherited from TidalBaseFragment and must be set here before the
        // presenter can show loading or empty states.
        loadingProgressBar = view.findViewById(R.id.tidal_category_load_progressbar);
        emptyView = view.findViewById(R.id.tidal_category_content_empty_textview);

        TextView pathTextView = view.findViewById(R.id.tidal_category_path_textview);
        // Builds a breadcrumb such as the Tidal title followed by ".../" and the category's menu
        // title.
        pathTextView.setText(String.format("%s.../%s", getString(R.string.tidal), getString(TidalUtils.menuIdToTitleResId(typeToMenuId(type)))));

        RecyclerView recyclerView = view.findViewById(R.id.tidal_category_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener((v, event) -> {
            fragmentTouchListener.onFragmentTouch(event);
            // Returning false leaves the event unconsumed, so the RecyclerView still scrolls and
            // its items still get clicks.
            return false;
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with unregister in onPause, so the presenter holds this view only while the
        // fragment is resumed.
        presenter.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unregister();
    }

    /**
     * Only the moods and genres constants get their own menu ID; featured and any other value fall
     * back to the home folder title.
     */
    private static TidalMenuId typeToMenuId(int type) {
        switch (type) {
            case CategoryItemType.MOOD:
                return TidalMenuId.TIDAL_MOODS;
            case CategoryItemType.GENRE:
                return TidalMenuId.TIDAL_GENRES;
            default:
                return TidalMenuId.TIDAL_HOME_FOLDER;
        }
    }

    @Override
    public void addContents(List<Object> list) {
        // Hands the presenter's items straight to the adapter; the list holds plain Objects.
        adapter.addContents(list);
    }

    @Override
    public Observable<Category> itemClickedObservable() {
        // Exposes the adapter's click stream so the presenter can react to taps without knowing
        // the adapter.
        return adapter.itemClickedObservable();
    }

    @Override
    public void showCategory(Category category) {
        // Passes the chosen category to the parent fragment checked and stored in onAttach.
        tidalBrowseListener.browseTidalMoodGenre(category);
    }
}
