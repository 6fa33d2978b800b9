/*
 * Fills a radio group row with radio buttons supplied by the caller, checks one by list position
 * and passes on the group's checked changes. Bind adds the buttons, checks the one at
 * checkedIndex, then subscribes. Unbind clears the subscription and removes the buttons so they
 * can be added again on the next bind.
 */
package com.miretro.streammagic.library.sortby.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemSortByRadioGroupBinding
import com.google.android.material.radiobutton.MaterialRadioButton
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

open class SortByRadioGroupItem(private val buttons: ArrayList<MaterialRadioButton>?, private val checkedIndex: Int): BindableItem<ItemSortByRadioGroupBinding>() {

    private val compositeDisposable = CompositeDisposable()
    private val onCheckedChangesPublishSubject: PublishSubject<Int> = PublishSubject.create()

    override fun initializeViewBinding(view: View): ItemSortByRadioGroupBinding {
        return ItemSortByRadioGroupBinding.bind(view)
    }

    override fun bind(viewBinding: ItemSortByRadioGroupBinding, position: Int) {
        // A view can have only one parent, so addView would throw if these buttons were still
        // attached from an earlier bind.
        buttons?.forEach { button ->
            viewBinding.sortByRadioGroup.addView(button)
        }
        // When buttons is non-null, checkedIndex must be a valid position or get throws; index 1,
        // for example, checks the second button by its view id.
        buttons?.get(checkedIndex)?.let { button ->
            viewBinding.sortByRadioGroup.check(button.id)
        }
        compositeDisposable.add(
            viewBinding.sortByRadioGroup
                .checkedChanges()
                .subscribe {
                    // Emits checked view ids, not list positions; the first value, sent on
                    // subscribe, is the id checked just above.
                    onCheckedChangesPublishSubject.onNext(it)
                }
        )
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemSortByRadioGroupBinding>) {
        super.unbind(viewHolder)
        compositeDisposable.clear()
        // Buttons are added on every bind, so detach them again here
        viewHolder.binding?.sortByRadioGroup?.removeAllViews()
    }

    fun onCheckedChanges(): Observable<Int> {
        return onCheckedChangesPublishSubject
    }

    override fun getLayout(): Int {
        return R.layout.item_sort_by_radio_group
    }
}
