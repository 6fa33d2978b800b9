/*
 * Sets up edge-to-edge handling on Android 15 (API 35) and later; on older versions every public
 * entry point returns without changing anything. For an activity, a window-insets listener on the
 * decor view reads the status and navigation bar sizes. It then posts a check that measures the
 * laid-out toolbar and the bottom navigation or content root against insets re-read from
 * rootWindowInsets. It shifts the toolbar down or pads the content root only when that check
 * reports overlap. For a dialog, the content root is padded on every insets pass, with no check.
 */
package com.miretro.streammagic.utils

import android.app.Activity
import android.app.Dialog
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import com.miretro.streammagic.R

/**
 * Utility for Android 15+ (API 35+) system bar edge-to-edge compatibility fixes
 */
object SystemBarUtils {
    private const val TAG = "SystemBarUtils"

    /**
     * Get the toolbar view from a root view by checking all known toolbar IDs
     */
    private fun getToolbarView(view: View): View? {
        // Returns the first match in this fixed order, so a layout holding two of these ids always
        // resolves to the earlier one; returns null when none is present.
        return view.findViewById(R.id.toolbar)
            ?: view.findViewById(R.id.settings_toolbar)
            ?: view.findViewById(R.id.home_toolbar)
            ?: view.findViewById(R.id.now_playing_toolbar)
            ?: view.findViewById(R.id.login_toolbar)
            ?: view.findViewById(R.id.manage_sources_toolbar)
            ?: view.findViewById(R.id.unit_setup_toolbar)
            ?: view.findViewById(R.id.unit_onboarding_toolbar)
            ?: view.findViewById(R.id.eq_toolbar)
            ?: view.findViewById(R.id.balance_toolbar)
            ?: view.findViewById(R.id.room_compensation_toolbar)
            ?: view.findViewById(R.id.speaker_placement_toolbar)
            ?: view.findViewById(R.id.audio_settings_toolbar)
            ?: view.findViewById(R.id.add_remove_sources_toolbar)
            ?: view.findViewById(R.id.manage_presets_toolbar)
            ?: view.findViewById(R.id.add_to_playlist_toolbar)
            ?: view.findViewById(R.id.qobuz_edit_playlist_toolbar)
            ?: view.findViewById(R.id.tidal_pre_login_toolbar)
            ?: view.findViewById(R.id.amazon_pre_login_toolbar)
            ?: view.findViewById(R.id.amazon_auth_unit_toolbar)
            ?: view.findViewById(R.id.library_pre_login_toolbar)
            ?: view.findViewById(R.id.whats_new_toolbar)
            ?: view.findViewById(R.id.manage_source_toolbar)
            ?: view.findViewById(R.id.queue_toolbar)
    }

    /**
     * Check if the app is failing Android 15+ compatibility checks for navigation bar overlap
     */
    private fun hasNavigationBarOverlayIssue(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return false
        }
        val window = activity.window
        val decorView = window.decorView
        val insets = decorView.rootWindowInsets
        val bottomInset = insets?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                it.getInsets(WindowInsets.Type.navigationBars()).bottom
            } else {
                0
            }
        } ?: 0
        // With no navigation bar inset, or with insets not yet attached (rootWindowInsets null
        // gives 0), there is nothing to overlap.
        if (bottomInset <= 0) {
            return false
        }
        val rootView = decorView.findViewById<View>(android.R.id.content)
        val bottomNavView = rootView.findViewById<View>(R.id.home_bottom_navigation_view)
        return if (bottomNavView != null) {
            val location = Rect()
            bottomNavView.getGlobalVisibleRect(location)
            val screenHeight = activity.resources.displayMetrics.heightPixels
            // Example: heightPixels 2400 and bottomInset 48 give navBarTop 2352; a bottom
            // navigation whose visible bottom is 2400 overlaps by 48, which exceeds the 10 px
            // tolerance.
            val navBarTop = screenHeight - bottomInset
            val tolerance = 10
            val bottomNavBottom = location.bottom
            val overlap = bottomNavBottom - navBarTop
            // Reports an issue when the bottom navigation reaches past the bar's top by more than
            // 10 px.
            overlap > tolerance
        } else {
            // Without a bottom navigation view, the content root counts as overlapping until its
            // bottom padding reaches the inset, e.g. padding 0 against an inset of 48.
            rootView.paddingBottom < bottomInset
        }
    }

    /**
     * Check if the app is failing Android 15+ compatibility checks for status bar overlap
     */
    private fun hasStatusBarOverlayIssue(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return false
        }
        val decorView = activity.window.decorView
        val insets = decorView.rootWindowInsets
        val topInset = insets?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                it.getInsets(WindowInsets.Type.statusBars()).top
            } else {
                0
            }
        } ?: 0
        if (topInset <= 0) {
            return false
        }
        val rootView = decorView.findViewById<View>(android.R.id.content)
        // Check for various toolbar IDs used across activities
        val toolbarView = getToolbarView(rootView)

        // A zero height means the toolbar is not laid out yet or is gone, so no issue is reported.
        if (toolbarView != null && toolbarView.height > 0) {
            return checkToolbarStatusBarOverlay(toolbarView, topInset, toolbarView.id.toString())
        }
        return false
    }

    /**
     * Check if a specific toolbar has status bar overlap
     */
    private fun checkToolbarStatusBarOverlay(toolbarView: View, topInset: Int, viewIdString: String): Boolean {
        val toolbarLayoutParams = toolbarView.layoutParams as? ViewGroup.MarginLayoutParams
        val marginTop = toolbarLayoutParams?.topMargin ?: 0
        val tolerance = 10
        // A toolbar without margin layout params counts as margin 0. Example: topInset 63 gives a
        // threshold of 53, so a margin of 0 is an issue and a margin of 60 is not.
        return marginTop < topInset - tolerance
    }

    /**
     * Apply status bar insets to the layout
     */
    private fun applyStatusBarInsets(rootView: View, topInset: Int) {
        val toolbarView = getToolbarView(rootView)
        if (toolbarView != null) {
            val layoutParams = toolbarView.layoutParams as ViewGroup.MarginLayoutParams
            // Replaces any existing top margin instead of adding to it; assigning layoutParams
            // back makes the toolbar lay out again.
            layoutParams.topMargin = topInset
            toolbarView.layoutParams = layoutParams
        }
    }

    /**
     * Apply navigation bar insets to the layout
     */
    private fun applyNavigationBarInsets(rootView: View, bottomInset: Int) {
        // Keeps the left, top and right padding and overwrites only the bottom.
        rootView.setPadding(rootView.paddingLeft, rootView.paddingTop, rootView.paddingRight, bottomInset)
    }

    /**
     * Setup proper edge-to-edge handling for an Activity
     */
    fun setupActivityWindowInsets(activity: Activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return
        }
        activity.window?.let { window ->
            window.setDecorFitsSystemWindows(true)
            // Runs after the work already queued on the decor view, so the content root is looked
            // up and marked later rather than at once.
            window.decorView.post {
                window.decorView.findViewById<View>(android.R.id.content).fitsSystemWindows = true
            }
            window.decorView.setOnApplyWindowInsetsListener { view, insets ->
                val topInset = insets.getInsets(WindowInsets.Type.statusBars()).top
                val bottomInset = insets.getInsets(WindowInsets.Type.navigationBars()).bottom
                // Posting defers the overlap checks until after the current insets pass, so they
                // measure the views' updated layout. Those checks take their insets from
                // rootWindowInsets, not from this callback's values.
                view.post {
                    val hasStatusBarIssue = hasStatusBarOverlayIssue(activity)
                    val hasNavigationBarIssue = hasNavigationBarOverlayIssue(activity)
                    // Both a detected overlap and a positive inset are needed; otherwise the
                    // layout is left as it is.
                    if (hasStatusBarIssue && topInset > 0) {
                        val rootView = activity.window.decorView.findViewById<View>(android.R.id.content)
                        applyStatusBarInsets(rootView, topInset)
                    }
                    if (hasNavigationBarIssue && bottomInset > 0) {
                        val rootView = activity.window.decorView.findViewById<View>(android.R.id.content)
                        applyNavigationBarInsets(rootView, bottomInset)
                    }
                }
                // Setting a listener replaces the decor view's own insets handling, so that
                // handling is called here explicitly.
                view.onApplyWindowInsets(insets)
                // The incoming insets are returned unconsumed, so the decor view's children still
                // receive them.
                insets
            }
        }
    }

    /**
     * Setup proper edge-to-edge handling for a Dialog
     */
    fun setupDialogWindowInsets(dialog: Dialog?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return
        }
        dialog?.window?.let { window ->
            window.setDecorFitsSystemWindows(true)
            // On each insets pass, the content root gets the current bar sizes as top and bottom
            // padding, and its left and right padding is reset to 0.
            window.decorView.setOnApplyWindowInsetsListener { view, insets ->
                val topInset = insets.getInsets(WindowInsets.Type.statusBars()).top
                val bottomInset = insets.getInsets(WindowInsets.Type.navigationBars()).bottom
                val rootView = view.findViewById<View>(android.R.id.content)
                rootView.setPadding(0, topInset, 0, bottomInset)
                insets
            }
        }
    }
}
