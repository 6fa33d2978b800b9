/*
 * Screen listing the user's favourite Tidal playlists, built on the generic playlists fragment. It
 * adds the sort-by menu and builds its presenter from the inherited path. It labels the breadcrumb
 * with the favourites string and drops a playlist's row by UUID when told the playlist was
 * removed.
 */
package com.miretro.streammagic.library.tidal.favorites;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.fragment.app.Fragment;

import com.miretro.streammagic.R;
import com.miretro.streammagic.library.tidal.TidalPlaylistsFragment;
import com.miretro.streammagic.tidal.TidalClientControlPoint;
import com.miretro.streammagic.tidal.model.Playlist;

public class TidalFavoritePlaylistsFragment extends TidalPlaylistsFragment implements ITidalPlaylistRemovedListener {

    public static Fragment newInstance(String path) {
        Bundle args = new Bundle();
        // Stored in the arguments so the path survives fragment re-creation; createPresenter later
        // passes the inherited path field on.
        args.putString("tidal_playlists_path", path);
        Fragment fragment = new TidalFavoritePlaylistsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /********************************************************************************************************************
     ** Fragment *******************************************************************************************************
     *******************************************************************************************************************/

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Added after the inherited menu items, so the sort-by entry appears last.
        inflater.inflate(R.menu.sort_by_menu, menu);
    }

    /********************************************************************************************************************
     ** TidalBaseFragment **********************************************************************************************
     *******************************************************************************************************************/

    @Override
    protected void createPresenter() {
        // Builds the presenter from the control point singleton and the inherited path field.
        presenter = new TidalFavoritePlaylistsPresenter(TidalClientControlPoint.getInstance(), path);
    }


    /********************************************************************************************************************
     ** ITidalPlaylistRemovedListener **********************************************************************************
     *******************************************************************************************************************/

    @Override
    public void onPlaylistRemoved(Playlist playlist) {
        // Playlists are identified by their UUID, so the row is matched on that rather than on a
        // numeric id.
        removeItem(playlist.getUuid());
    }

    @Override
    protected String getPathText() {
        // The breadcrumb ends with the favourites label instead of a playlists label.
        return String.format("%s.../%s", getString(R.string.tidal), getString(R.string.tidal_my_collection_favourite));
    }
}
