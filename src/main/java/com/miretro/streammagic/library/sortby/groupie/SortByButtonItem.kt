/*
 * Wraps a single sort-by button as a Groupie list row and turns its taps into Unit events. Each
 * bind subscribes to the button's clicks and forwards them into a subject that lives as long as
 * the item. Callers subscribe once through onButtonClicked and keep getting taps across rebinds,
 * while unbind clears the click subscriptions so a recycled view stops feeding this item.
 */
package com.miretro.streammagic.library.sortby.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemSortByButtonBinding
import com.jakewharton.rxbinding3.view.clicks
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

open class SortByButtonItem : BindableItem<ItemSortByButtonBinding>() {

    private val buttonClickedPublishSubject: PublishSubject<Unit> = PublishSubject.create()
    private val compositeDisposable = CompositeDisposable()

    override fun initializeViewBinding(view: View): ItemSortByButtonBinding {
        return ItemSortByButtonBinding.bind(view)
    }

    override fun bind(viewBinding: ItemSortByButtonBinding, position: Int) {
        compositeDisposable.add(
            viewBinding.sortByButton
                .clicks()
                .subscribe {
                    buttonClickedPublishSubject.onNext(Unit)
                }
        )
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemSortByButtonBinding>) {
        super.unbind(viewHolder)
        // clear disposes the current subscriptions but leaves the container usable, which the next
        // bind needs when it adds a new one.
        compositeDisposable.clear()
    }

    fun onButtonClicked(): Observable<Unit> {
        return buttonClickedPublishSubject
    }

    override fun getLayout(): Int {
        return R.layout.item_sort_by_button
    }
}
