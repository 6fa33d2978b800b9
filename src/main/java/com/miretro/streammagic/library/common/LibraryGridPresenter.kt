/*
 * Keeps the grid/list choice in ViewTypeStorage and tells the view which layout and which toggle
 * menu item to show. On register it subscribes to menu creation, menu clicks and layout changes.
 * Each click stores the new type, resets the position and reapplies both menu and layout. The
 * scroll position is captured on unregister and passed to the next layout rebuild.
 */
package com.miretro.streammagic.library.common

import android.view.MenuItem
import com.miretro.streammagic.R
import com.miretro.streammagic.library.viewtype.ViewType
import com.miretro.streammagic.library.viewtype.ViewTypeStorage
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlin.Unit

open class LibraryGridPresenter : LibraryBasePresenter<LibraryGridPresenter.View>() {

    /**
     * Saved on unregister, reset to 0 on a grid/list toggle, and passed to
     * showGridView/showListView.
     */
    private var listPosition = 0

    override fun register(view: View) {
        super.register(view)

        addToUnsubscribe(
            view.onOptionsMenuCreated()
                .subscribe { updateMenuItems() }
        )
        addToUnsubscribe(menuItemSelectedDisposable())
        addToUnsubscribe(
            view.onLayoutChanged()?.subscribe { updateListView() }
        )
    }

    override fun unregister() {
        // Falls back to 0 when no view is attached.
        listPosition = getView()?.getListPosition() ?: 0
        super.unregister()
    }

    private fun menuItemSelectedDisposable(): Disposable? {
        return getView()
            ?.onMenuItemSelected()
            ?.subscribe {
                when (it.itemId) {
                    R.id.grid_view -> ViewTypeStorage.type = ViewType.GRID
                    R.id.list_view -> ViewTypeStorage.type = ViewType.LIST
                }

                // A position taken from the old layout is discarded, so the new layout starts at
                // the top.
                listPosition = 0
                updateMenuItems()
                updateListView()
            }
    }

    /**
     * Offers the mode not currently in use: in list view the grid item is shown and the list item
     * hidden. Both are hidden when toggling is unavailable.
     */
    private fun updateMenuItems() {
        if (isViewToggleAvailable()) {
            if (isListView()) {
                getView()?.showGridMenuItem(true)
                getView()?.showListMenuItem(false)
            } else {
                getView()?.showGridMenuItem(false)
                getView()?.showListMenuItem(true)
            }
        } else {
            getView()?.showGridMenuItem(false)
            getView()?.showListMenuItem(false)
        }
    }

    private fun updateListView() {
        if (isListView()) {
            getView()?.showListView(listPosition)
        } else {
            getView()?.showGridView(listPosition)
        }
    }

    protected fun refreshView() {
        updateMenuItems()
        updateListView()
    }

    open fun isListView(): Boolean {
        return ViewTypeStorage.type == ViewType.LIST
    }

    /**
     * Subclasses returning false hide both toggle items.
     */
    open fun isViewToggleAvailable(): Boolean {
        return true
    }

    interface View : LibraryBasePresenter.View {
        fun showGridView(position: Int)
        fun showListView(position: Int)
        fun showListMenuItem(show: Boolean)
        fun showGridMenuItem(show: Boolean)
        fun onOptionsMenuCreated(): Observable<Unit>
        fun onMenuItemSelected(): Observable<MenuItem>
        fun onRepopulate(): Observable<Unit>
        fun getListPosition(): Int
        fun onLayoutChanged(): Observable<Int>?
        fun showPath()
    }
}
