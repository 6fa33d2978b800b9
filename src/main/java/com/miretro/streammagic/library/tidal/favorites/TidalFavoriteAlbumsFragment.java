/*
 * Screen listing the user's favourite Tidal albums, built on the generic albums fragment. It adds
 * a sort-by menu item that opens a sort dialog as a child fragment. When the sort order changes,
 * it emits on a PublishSubject that TidalFavoriteAlbumsPresenter subscribes to in register, and
 * the presenter then reloads the list. Removal notices arrive through onAlbumRemoved and drop the
 * album from the displayed list by id, and createPresenter builds the favourite-albums presenter
 * from the inherited path.
 */
package com.miretro.streammagic.library.tidal.favorites;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.miretro.streammagic.R;
import com.miretro.streammagic.library.sortby.ISortOrderListener;
import com.miretro.streammagic.library.tidal.TidalAlbumsFragment;
import com.miretro.streammagic.library.tidal.sortby.TidalFavoriteAlbumsSortByFragment;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.Album;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class TidalFavoriteAlbumsFragment extends TidalAlbumsFragment implements ITidalAlbumRemovedListener, ISortOrderListener, TidalFavoriteAlbumsPresenter.View {

    /**
     * Bridges sort-order callbacks to the presenter; as a PublishSubject it delivers only changes
     * made after the presenter subscribes and never replays earlier ones.
     */
    private PublishSubject<Boolean> sortOrderChangedPublishSubject = PublishSubject.create();

    public static Fragment newInstance(String path) {
        Bundle args = new Bundle();
        // The path is stored in the arguments so it survives fragment re-creation; createPresenter
        // later passes the inherited path field to the presenter.
        args.putString("tidal_albums_path", path);
        Fragment fragment = new TidalFavoriteAlbumsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /********************************************************************************************************************
     ** Fragment *******************************************************************************************************
     *******************************************************************************************************************/

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // super runs first, so the inherited menu items come before the sort-by item.
        inflater.inflate(R.menu.sort_by_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mi) {
        if (mi.getItemId() == R.id.sort_by) {
            showSortBy();
            // Returning true marks the click as consumed; any other item falls through to the
            // inherited handling.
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
        presenter = new TidalFavoriteAlbumsPresenter(TidalClientControlPoint.getInstance(), path);
    }

    /********************************************************************************************************************
     ** private ********************************************************************************************************
     *******************************************************************************************************************/

    private void showSortBy() {
        TidalFavoriteAlbumsSortByFragment dialog = new TidalFavoriteAlbumsSortByFragment();
        // Shown through the child fragment manager, so the dialog is tied to this fragment's
        // lifecycle; the tag identifies it within that manager.
        dialog.show(getChildFragmentManager(), "TIDAL_SORT_BY");
    }

    /********************************************************************************************************************
     ** ISortOrderListener *********************************************************************************************
     *******************************************************************************************************************/

    @Override
    public void onSortOrderChanged() {
        // The boolean carries no meaning; each emission only tells the presenter to clear the list
        // and fetch again in the new order.
        sortOrderChangedPublishSubject.onNext(true);
    }

    @Override
    public Observable<Boolean> onOrderChanged() {
        return sortOrderChangedPublishSubject;
    }

    /********************************************************************************************************************
     ** ITidalAlbumRemovedListener *************************************************************************************
     *******************************************************************************************************************/

    @Override
    public void onAlbumRemoved(Album album) {
        // Drops the row by album id on the client side only; no request is made here.
        removeItem(album.getId());
    }

    @Override
    protected String getPathText() {
        // Joins the service label and the albums label with ".../" between them to form the
        // breadcrumb text.
        return String.format("%s.../%s", getString(R.string.tidal), getString(R.string.tidal_albums));
    }
}
