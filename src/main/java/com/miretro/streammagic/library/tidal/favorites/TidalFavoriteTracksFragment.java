/*
 * Shows favorite Tidal tracks, with a sort-by entry in the options menu that opens
 * TidalFavoriteTracksSortByFragment as a child dialog. When onSortOrderChanged is called, the
 * fragment pushes a value into a PublishSubject. TidalFavoriteTracksPresenter reads that subject
 * through onOrderChanged and answers by reloading the list. onTrackRemoved drops one track from
 * the adapter by its id.
 */
package com.miretro.streammagic.library.tidal.favorites;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.miretro.streammagic.R;
import com.miretro.streammagic.library.sortby.ISortOrderListener;
import com.miretro.streammagic.library.tidal.TidalTracksFragment;
import com.miretro.streammagic.library.tidal.sortby.TidalFavoriteTracksSortByFragment;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.Track;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class TidalFavoriteTracksFragment extends TidalTracksFragment implements ITidalTrackRemovedListener, ISortOrderListener, TidalFavoriteTracksPresenter.View
{
    /**
     * A PublishSubject keeps no past values, so a change signalled before the presenter subscribes
     * is lost. The presenter ignores the Boolean itself.
     */
    private PublishSubject<Boolean> sortOrderChangedPublishSubject = PublishSubject.create();


    public static Fragment newInstance(String path)
    {
        Bundle args = new Bundle();
        // Fragment arguments are kept by the system when the fragment is re-created. The presenter
        // later receives the inherited path field.
        args.putString("tidal_tracks_path", path);
        Fragment fragment = new TidalFavoriteTracksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //region Base Class Overrides

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // The sort item is inflated after the base class's items.
        inflater.inflate(R.menu.sort_by_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == R.id.sort_by)
        {
            showSortBy();
            // Returning true marks the sort item as handled; any other item falls through to the
            // base class.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    //endregion

    //region Abstract Class Overrides

    @Override
    protected void createPresenter()
    {
        presenter = new TidalFavoriteTracksPresenter(TidalClientControlPoint.getInstance(), path);
    }
    //endregion

    //region Presenter Interface Methods

    @Override
    public Observable<Boolean> onOrderChanged()
    {
        return sortOrderChangedPublishSubject;
    }
    //endregion

    //region ITidalTrackRemovedListener Impl.

    @Override
    public void onTrackRemoved(Track track)
    {
        tracksAdapter.removeItem(track.getId());
    }
    //endregion

    //region ISortOrderListener Impl.

    @Override
    public void onSortOrderChanged()
    {
        sortOrderChangedPublishSubject.onNext(true);
    }
    //endregion

    //region Support Methods

    private void showSortBy()
    {
        new TidalFavoriteTracksSortByFragment().show(getChildFragmentManager(), "TIDAL_SORT_BY");
    }

    @Override
    protected String getPathText()
    {
        // Joins the Tidal label and the tracks label with ".../" between them.
        return String.format("%s.../%s", getString(R.string.tidal), getString(R.string.tidal_tracks));
    }
    //endregion
}
