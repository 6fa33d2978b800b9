/*
 * Drives a sort sheet: on register it asks the view for a direction header, a radio group built
 * from sortOrders and an apply button, then subscribes to the streams those items expose.
 * Direction clicks update sortOrderDirection and the header at once. Radio changes update
 * sortOrder through a map from generated button id to order. Apply writes both values to Firestore
 * under the signed-in user, then tells the view to notify and dismiss. Subclasses can change
 * sortOrders, the defaults and firestorePath to reuse it for other lists.
 */
package com.miretro.streammagic.library.sortby

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.tidal.model.SortOrder
import com.miretro.streammagic.tidal.model.SortOrderDirection
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.reactivex.Observable

open class SortByPresenter() : BasePresenter<SortByPresenter.View>() {

    /**
     * The current choice, shown checked when the sheet opens and written on apply; subclasses may
     * preset it.
     */
    protected var sortOrder = SortOrder.DATE
    protected var sortOrderDirection = SortOrderDirection.DESCENDING
    protected var sortOrders = arrayListOf(SortOrder.DATE, SortOrder.NAME)
    /**
     * Appended to users/<uid>/ to form the Firestore collection that holds the sort_info document.
     */
    protected var firestorePath = "tidal/sort/fav_artists"

    private val gson = GsonBuilder().create()
    /**
     * Filled from the ids addRadioGroup returns and cleared on each register, so ids from an
     * earlier build cannot match.
     */
    private val buttonIdMap = HashMap<Int, SortOrder>()

    interface View : BasePresenterView {
        fun addHeaderItem(direction: SortOrderDirection)
        fun addApplyButtonItem()
        fun addRadioGroup(textResIds: ArrayList<Int>, checkedIndex: Int): ArrayList<Int>
        fun onAscendingClicked(): Observable<Unit>?
        fun onDescendingClicked(): Observable<Unit>?
        fun onApplyClicked(): Observable<Unit>?
        fun onCheckedChanges(): Observable<Int>?
        fun setSortOrderDirection(direction: SortOrderDirection)
        fun notifySortOrderChangedAndDismiss()
    }

    override fun register(view: SortByPresenter.View) {
        super.register(view)
        addItems()
    }

    private fun addItems() {
        // The header must be added before onAscendingClicked and onDescendingClicked are asked
        // for, since the view returns null streams for missing items and ?.subscribe then skips
        // them.
        view?.addHeaderItem(sortOrderDirection)

        val intArray = arrayListOf<Int>()
        sortOrders.forEach {
            intArray.add(SortByUtils.sortOrderToResId(it))
        }
        // The checked index is sortOrder's position in sortOrders, or 0 when it is absent: with
        // [DATE, NAME], NAME gives 1 and LENGTH gives 0.
        createButtonIdMap(
            view!!.addRadioGroup(
                intArray,
                if (sortOrders.contains(sortOrder)) sortOrders.indexOf(sortOrder) else 0
            )
        )

        view!!.addApplyButtonItem()

        addToUnsubscribe(
            view!!.onAscendingClicked()?.subscribe {
                setDirection(SortOrderDirection.ASCENDING)
            }
        )

        addToUnsubscribe(
            view!!.onDescendingClicked()?.subscribe {
                setDirection(SortOrderDirection.DESCENDING)
            }
        )

        addToUnsubscribe(
            view!!.onApplyClicked()?.subscribe {
                applyChanges()
            }
        )

        // A checked id not in buttonIdMap falls back to DATE.
        addToUnsubscribe(
            view!!.onCheckedChanges()?.subscribe { id ->
                sortOrder = (buttonIdMap[id] ?: SortOrder.DATE)
            }
        )
    }

    private fun createButtonIdMap(ids: ArrayList<Int>) {
        buttonIdMap.clear()
        // Pairs ids and sortOrders by position, relying on addRadioGroup returning one id per text
        // resource in the same order.
        sortOrders.forEachIndexed { i, sortOrder ->
            buttonIdMap[ids[i]] = sortOrder
        }
    }

    open fun applyChanges() {
        // The write is started but not awaited; the view is notified straight after.
        writeToRemoteStorage()
        view?.notifySortOrderChangedAndDismiss()
    }

    private fun setDirection(direction: SortOrderDirection) {
        sortOrderDirection = direction
        view?.setSortOrderDirection(direction)
    }

    private fun writeToRemoteStorage() {
        // With no signed-in user nothing is written. Otherwise it stores "ascending" as a boolean
        // and "order" as Gson's JSON text for the enum, the two fields SortOrders reads back.
        val firebaseCurrentUser = FirebaseAuth.getInstance().currentUser
        (firebaseCurrentUser?.uid)?.let { uid ->
            val sortInfoMap = hashMapOf(
                "ascending" to (sortOrderDirection == SortOrderDirection.ASCENDING),
                "order" to gson.toJson(sortOrder)
            )
            try {
                FirebaseFirestore.getInstance().let { firestore ->
                    firestore.collection("users/$uid/$firestorePath")
                        .document("sort_info")
                        .set(sortInfoMap)
                }
            } catch (e: Exception) {
                // ignored
            }
        }
    }
}
