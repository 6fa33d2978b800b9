/*
 * Drives the sort bottom sheet. On register it asks the view for a header and a radio group built
 * from the Sort's values, and records which generated button id stands for which value. It then
 * watches checked changes. When the checked button changes, it swaps the Sort's replace text in
 * the URL path for the chosen value and hands the new path to the view.
 */
package com.miretro.streammagic.library.airable.sortby

import com.miretro.streammagic.airable.model.Sort
import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.library.airable.utils.AirableUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class AirableSortByPresenter(private val sort: Sort): BasePresenter<AirableSortByPresenter.View>() {
    /**
     * Button id to sort value; rebuilt each time addItems runs.
     */
    private val buttonIdMap = HashMap<Int, String>()

    override fun register(view: View) {
        super.register(view)
        addItems()
        // Subscribing comes after addItems, since onCheckedChanges is null until the radio group
        // exists.
        addToUnsubscribe(checkedChangesDisposable())
    }

    private fun checkedChangesDisposable(): Disposable? {
        // the first emission is ignored
        return view.onCheckedChanges()?.skip(1)?.subscribe {
            // An unmapped id gives null, which becomes an empty string in the path.
            val sortValue = buttonIdMap[it]
            var path = AirableUtils.pathFromUrl(sort.url)
            // For example, a path ending sort=name, with replace "name" and chosen value "date",
            // becomes one ending sort=date.
            path = path.replace(sort.replace ?: "", sortValue ?: "", ignoreCase = false)
            view.notifySortOrderChangedAndDismiss(path)
        }
    }

    private fun addItems() {
        view.addHeaderItem()

        sort.values?.also {valuesList ->
            var selectedItem = valuesList.map { it.value }.indexOf(sort.current)
            // If the current value is not among the values, indexOf gives -1 and the first button
            // is checked.
            selectedItem = selectedItem.coerceAtLeast(0)
            val radioIds = view.addRadioGroup(valuesList.map {it.title}, selectedItem)
            buttonIdMap.clear()
            valuesList.forEachIndexed { index, sortValue ->
                buttonIdMap[radioIds[index]] = sortValue.value ?: ""
            }
        }
    }

    interface View: BasePresenterView {
        fun addHeaderItem()
        fun addRadioGroup(titles: List<String?>, checkedIndex: Int): ArrayList<Int>
        fun onCheckedChanges(): Observable<Int>?
        fun notifySortOrderChangedAndDismiss(path: String)
    }
}
