/*
 * Base fragment for the Tidal library screens that implements the presenter view callbacks they
 * all share. onAttach wires three collaborators: the hosting context must supply the snackbar host
 * and the touch listener, and the parent fragment must handle Tidal errors, so an instance only
 * works when nested inside such a parent. Error callbacks pass straight up to that parent. Loading
 * and empty states toggle views that subclasses assign. Collection add and remove results become
 * long snackbars on the host's view.
 */
package com.miretro.streammagic.library.tidal.common;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.miretro.streammagic.R;
import com.miretro.streammagic.common.FragmentTouchListener;
import com.miretro.streammagic.home.SnackbarHostInterface;
import com.miretro.streammagic.library.tidal.ITidalErrorListener;
import com.miretro.streammagic.tidal.model.response.TidalErrorBody;
import com.google.android.material.snackbar.Snackbar;

public class TidalBaseFragment extends Fragment implements TidalBasePresenter.View {

    protected ProgressBar loadingProgressBar;
    protected View emptyView;
    private ITidalErrorListener tidalErrorListener;

    protected FragmentTouchListener fragmentTouchListener;
    protected SnackbarHostInterface snackbarHostInterface;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each interface is checked before its cast, so a wrong host fails at attach time with a
        // message naming the missing interface instead of failing later at first use.
        if (!(context instanceof SnackbarHostInterface)) {
            throw new ClassCastException(context.toString() + " must implment SnackbarHostInterface");
        }
        snackbarHostInterface = (SnackbarHostInterface) context;

        if (!(context instanceof FragmentTouchListener)) {
            throw new ClassCastException(context.toString() + " must implement FragmentTouchListener");
        }
        fragmentTouchListener = (FragmentTouchListener) context;

        // Errors go to the parent fragment, not the activity, so this fragment has to be added
        // through another fragment's child fragment manager.
        if (!(getParentFragment() instanceof ITidalErrorListener)) {
            throw new ClassCastException(getParentFragment().toString() + " must implement ITidalErrorListener");
        }
        tidalErrorListener = (ITidalErrorListener) getParentFragment();
    }

    /************************************************************
     ** TidalBasePresenter.View ***********************
     ***********************************************************/

    @Override
    public void showHttpError(TidalErrorBody errorBody) {
        tidalErrorListener.onTidalHttpError(errorBody);
    }

    @Override
    public void showNetworkError() {
        tidalErrorListener.onTidalNetworkError();
    }

    @Override
    public void showMiscError() {
        tidalErrorListener.onTidalMiscError();
    }

    @Override
    public void showLoading(boolean visible) {
        // Subclasses assign loadingProgressBar and emptyView; until they do, showLoading and
        // showEmpty are silent no-ops.
        if (loadingProgressBar != null) {
            loadingProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showEmpty(boolean visible) {
        if (emptyView != null) {
            emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showAddedToCollection(String title) {
        // The title fills the placeholder in the string resource; the four collection messages
        // differ only in which resource they format.
        String msg = getString(R.string.tidal_added_to_my_collection, title);
        showSnackbar(msg);
    }

    @Override
    public void showRemovedFromCollection(String title) {
        String msg = getString(R.string.tidal_removed_from_my_collection, title);
        showSnackbar(msg);
    }

    @Override
    public void showFailedToAddToMyCollection(String title) {
        String msg = getString(R.string.tidal_failed_to_add_to_my_collection, title);
        showSnackbar(msg);
    }

    @Override
    public void showFailedToRemoveFromMyCollection(String title) {
        String msg = getString(R.string.tidal_failed_to_remove_from_my_collection, title);
        showSnackbar(msg);
    }

    private void showSnackbar(String msg) {
        // The snackbar is anchored on the host's view and given the host's callback, so the host
        // can react when it is shown or dismissed.
        Snackbar.make(snackbarHostInterface.getViewForSnackbar(), msg, Snackbar.LENGTH_LONG).addCallback(snackbarHostInterface.getCallback()).show();
    }
}
