/*
 * Screen listing the user's favourite Tidal artists, built on the generic artists fragment. A
 * sort-by menu item opens a sort dialog hosted by this fragment. When the sort order changes, it
 * emits on a PublishSubject that TidalFavoriteArtistsPresenter subscribes to in register, and the
 * presenter clears and refetches the list. onArtistRemoved drops an artist from the displayed list
 * by id, and createPresenter builds the favourite-artists presenter from the inherited path.
 */
package com.miretro.streammagic.library.tidal.favorites;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.miretro.streammagic.R;
import com.miretro.streammagic.library.sortby.ISortOrderListener;
import com.miretro.streammagic.library.tidal.TidalArtistsFragment;
import com.miretro.streammagic.library.tidal.sortby.TidalFavoriteArtistsSortByFragment;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.Artist;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class TidalFavoriteArtistsFragment extends TidalArtistsFragment implements ITidalArtistRemovedListener, ISortOrderListener, TidalFavoriteArtistsPresenter.View {

    /**
     * Carries sort-order changes to the presenter; a PublishSubject has no replay, so only changes
     * after the presenter subscribes are seen.
     */
    private PublishSubject<Boolean> sortOrderChangedPublishSubject = PublishSubject.create();

    public static Fragment newInstance(String path) {
        Bundle args = new Bundle();
        // Kept in the arguments bundle so the path is restored when the fragment is re-created;
        // createPresenter hands the inherited path field to the presenter.
        args.putString("tidal_artists_path", path);
        Fragment fragment = new TidalFavoriteArtistsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /********************************************************************************************************************
     ** Fragment *******************************************************************************************************
     *******************************************************************************************************************/

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflated after super, so the sort-by item follows any items the inherited fragment adds.
        inflater.inflate(R.menu.sort_by_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mi) {
        if (mi.getItemId() == R.id.sort_by) {
            showSortBy();
            // Consumes the sort-by click; every other item goes on to the inherited handler.
            return true;
        } else {
            return super.onOptionsItemSelected(mi);
        }
    }

    /********************************************************************************************************************
     ** TidalBaseFragment **********************************************************************************************
     *******************************************************************************************************************/

    @Override
    protected void createPresenter() {
        // Builds the presenter from the control point singleton and the inherited path field.
        presenter = new TidalFavoriteArtistsPresenter(TidalClientControlPoint.getInstance(), path);
    }

    @Override
    protected String getPathText() {
        // Breadcrumb made from the service label, ".../" and the artists label.
        return String.format("%s.../%s", getString(R.string.tidal), getString(R.string.tidal_artists));
    }

    /********************************************************************************************************************
     ** private ********************************************************************************************************
     *******************************************************************************************************************/

    private void showSortBy() {
        TidalFavoriteArtistsSortByFragment dialog = new TidalFavoriteArtistsSortByFragment();
        // The child fragment manager makes the dialog part of this fragment's lifecycle; the tag
        // identifies it in that manager.
        dialog.show(getChildFragmentManager(), "TIDAL_SORT_BY");
    }

    /********************************************************************************************************************
     ** ISortOrderListener *********************************************************************************************
     *******************************************************************************************************************/

    @Override
    public void onSortOrderChanged() {
        // Only the emission matters, not its value; the presenter reacts by clearing the list and
        // fetching again with the current order.
        sortOrderChangedPublishSubject.onNext(true);
    }

    @Override
    public Observable<Boolean> onOrderChanged() {
        return sortOrderChangedPublishSubject;
    }

    /********************************************************************************************************************
     ** ITidalArtistRemovedListener ************************************************************************************
     *******************************************************************************************************************/

    @Override
    public void onArtistRemoved(Artist artist) {
        // Removes the artist's row on the client side only; no request is sent from here.
        removeItem(artist.getId());
    }
}
