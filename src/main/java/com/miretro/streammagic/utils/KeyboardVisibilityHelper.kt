/*
 * Hides the host screen's tab bar and mini player while a SearchView has focus and shows them
 * again when it loses focus. setupKeyboardVisibilityHandling installs the listeners, and
 * closeKeyboard dismisses the soft keyboard, clears focus and disables the view. Both paths go
 * through handleKeyboardVisibilityChange, which does nothing unless the fragment's activity is a
 * HomeActivity.
 */
package com.miretro.streammagic.utils

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import com.miretro.streammagic.home.HomeActivity

object KeyboardVisibilityHelper {

    fun setupKeyboardVisibilityHandling(
        fragment: Fragment,
        searchView: SearchView,
        onFocusChange: ((Boolean) -> Unit)? = null
    ) {
        searchView.isFocusable = true
        searchView.isFocusableInTouchMode = true
        searchView.isEnabled = true

        searchView.setOnClickListener {
            searchView.isEnabled = true
            searchView.requestFocus()
        }

        searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
            onFocusChange?.invoke(hasFocus)
            handleKeyboardVisibilityChange(fragment, hasFocus)
        }
    }

    private fun handleKeyboardVisibilityChange(fragment: Fragment, hasFocus: Boolean) {
        val homeActivity = fragment.activity as? HomeActivity ?: return

        if (hasFocus) {
            homeActivity.hideTabBarAndMiniPlayer()
        } else {
            homeActivity.showTabBarAndMiniPlayer()
        }
    }

    fun closeKeyboard(fragment: Fragment, searchView: SearchView) {
        val imm: InputMethodManager? = fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as?
                InputMethodManager
        fragment.view?.let { view ->
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
            searchView.clearFocus()
            searchView.isEnabled = false
        }

        // Sits outside the let, so the bars are restored even when the fragment has no view.
        handleKeyboardVisibilityChange(fragment, false)
    }
}
