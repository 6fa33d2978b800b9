package com.miretro.streammagic.library.tidal.sortby

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.library.tidal.TidalUtils
import com.miretro.streammagic.tidal.model.SortOrder
import com.miretro.streammagic.tidal.model.SortOrderDirection
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.GsonBuilder

import io.reactivex.Observable

/**
 * Presenter that handles the sorting options of the sort-by sheet
 */

open class TidalSortByPresenter : BasePresenter<TidalSortByPresenter.View>() {

    // Protected slots
    protected var sortOrder = SortOrder.DATE
    /**
     * These are the defaults until a subclass overrides them: DATE, DESCENDING, with DATE and NAME
     * offered.
     */
    protected var sortOrderDirection = SortOrderDirection.DESCENDING
    protected var sortOrders = arrayListOf(SortOrder.DATE , com.miretro.streammagic.tidal.model.SortOrder.NAME)
    /**
     * This path is relative to users/<uid>/. Subclasses point it at their own list.
     */
    protected var firestorePath = "tidal/sort/fav_artists"

    // Gson instance
    private val gson = GsonBuilder().create()

    override fun register(view: View) {
        super.register(view)
        // Items are added on every register.
        addItems()
    }

    // We use a map object to have the correct sortorder from the radio list
    private var buttonIdMap = HashMap<Int, SortOrder>()

    /**
     * Add the appropriate elements
     */
    private fun addItems() {
        // Header
        view?.addHeaderItem(sortOrderDirection)

        // Radio group
        val strings = ArrayList<Int>()
        sortOrders.forEach {
            strings.add(TidalUtils.sortOrderToResId(it))
        }
        // This falls back to the first option when the current order is not offered. For example,
        // with [DATE, NAME] and any other order, index 0 is checked.
        val defaultSelection = if (sortOrders.contains(sortOrder)) sortOrders.indexOf(sortOrder) else 0
        view?.let { createButtonIdMap(it.addRadioGroup(strings, defaultSelection)) }

        // Apply button
        view?.addApplyButtonItem()

        // Subscribe to the events
        addToUnsubscribe(view?.onAscendingClicked()?.subscribe() {
            setDirection(SortOrderDirection.ASCENDING)
        })
        addToUnsubscribe(view?.onDescendingClicked()?.subscribe() {
            setDirection(SortOrderDirection.DESCENDING)
        })
        addToUnsubscribe(view?.onApplyClicked()?.subscribe() {
            applyChanges()
        })
        // An id missing from the map falls back to DATE.
        addToUnsubscribe(view?.onCheckedChanges()?.subscribe { id ->
            sortOrder = buttonIdMap[id] ?: SortOrder.DATE
        })
    }

    /**
     * Maps each generated radio button id to its sort order
     */
    private fun createButtonIdMap(ids: ArrayList<Int>) {
        // This relies on ids arriving in sortOrders order. For example, ids[0] maps to DATE and
        // ids[1] maps to NAME.
        buttonIdMap.clear()
        var i = 0
        sortOrders.forEach {
            buttonIdMap[ids[i]] = it
            i++
        }
    }

    /**
     * Event triggered when the apply changes button is fired
     */
    open fun applyChanges() {
        // Write to network the changes
        writeToRemoteStorage()
        // Trigger an event to notify the tab
        view?.notifySortOrderChangedAndDismiss()
    }

    /**
     * Sets the sort direction
     */
    private fun setDirection(direction: SortOrderDirection) {
        sortOrderDirection = direction
        view?.setSortOrderDirection(direction)
    }

    /**
     * Write to firestore the option chosen
     */
    private fun writeToRemoteStorage() {
        // Without a signed-in user nothing is written, but the view is still notified and
        // dismissed.
        val uid = FirebaseAuth.getInstance().currentUser?.uid
        uid?.let {
            // Create a map to put on the firestore
            val map = hashMapOf("ascending" to (sortOrderDirection == SortOrderDirection.ASCENDING),
                    "order" to gson.toJson(sortOrder))
            // write it to firebase
            val db = FirebaseFirestore.getInstance()
            // This overwrites sort_info with {"ascending": Boolean, "order": the enum as a Gson
            // JSON string}.
            db.collection("users/$it/$firestorePath").document("sort_info").set(map)
        }
    }

    /**
     * View
     */
    interface View : BasePresenterView {
        /**
         * Each event stream may be null when its item has not been added.
         */
        fun onAscendingClicked(): Observable<Unit>?
        fun onDescendingClicked(): Observable<Unit>?
        fun onApplyClicked(): Observable<Unit>?
        fun onCheckedChanges(): Observable<Int>? // the integer is the View id
        fun addHeaderItem(direction: SortOrderDirection)
        fun addApplyButtonItem()
        fun addRadioGroup(textResIds: ArrayList<Int>, checkedIndex: Int): ArrayList<Int> // returns a list of ids generated on the fly
        fun setSortOrderDirection(direction: SortOrderDirection)
        fun notifySortOrderChangedAndDismiss()
    }
}
