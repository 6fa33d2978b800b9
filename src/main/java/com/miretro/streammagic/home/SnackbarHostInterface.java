/*
 * Contract for a screen that hosts snackbars: it gives the view to anchor them on and a callback
 * for their events.
 */
package com.miretro.streammagic.home;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

public interface SnackbarHostInterface {
    BaseTransientBottomBar.BaseCallback<Snackbar> getCallback();

    /**
     *
     * @return to show snackbar
     */
    View getViewForSnackbar();
}
