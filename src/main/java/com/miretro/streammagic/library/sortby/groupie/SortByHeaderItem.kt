/*
 * Shows a header row with ascending and descending image buttons and passes on taps on each as
 * separate Unit streams. The direction given drives both selection and visibility: a null
 * direction hides both buttons, otherwise both show with the matching one selected. Click
 * subscriptions are made on each bind and cleared on unbind, while the two subjects last for the
 * item's lifetime so subscribers survive rebinds.
 */
package com.miretro.streammagic.library.sortby.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemSortByHeaderBinding
import com.miretro.streammagic.tidal.model.SortOrderDirection
import com.jakewharton.rxbinding3.view.clicks
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

open class SortByHeaderItem(var direction: SortOrderDirection?): BindableItem<ItemSortByHeaderBinding>() {

    private val ascendingClickedPublishSubject: PublishSubject<Unit> = PublishSubject.create()
    private val descendingClickedPublishSubject: PublishSubject<Unit> = PublishSubject.create()
    private val compositeDisposable = CompositeDisposable()

    override fun initializeViewBinding(view: View): ItemSortByHeaderBinding {
        return ItemSortByHeaderBinding.bind(view)
    }

    override fun bind(viewBinding: ItemSortByHeaderBinding, position: Int) {
        // With a null direction the selected flags are left as they were, since both buttons are
        // hidden below.
        if (direction != null) {
            // For example, ASCENDING selects the ascending button and deselects the descending
            // one.
            viewBinding.sortByAscendingImageButton.isSelected = direction == SortOrderDirection.ASCENDING
            viewBinding.sortByDescendingImageButton.isSelected = direction == SortOrderDirection.DESCENDING
        }
        viewBinding.sortByAscendingImageButton.apply {
            visibility = if (direction != null) View.VISIBLE else View.GONE
            compositeDisposable.add(
                this
                    .clicks()
                    .subscribe {
                        ascendingClickedPublishSubject.onNext(Unit)
                    }
            )
        }
        viewBinding.sortByDescendingImageButton.apply {
            // Same rule as the ascending button, written with the test inverted.
            visibility = if (direction == null) View.GONE else View.VISIBLE
            compositeDisposable.add(
                this
                    .clicks()
                    .subscribe {
                        descendingClickedPublishSubject.onNext(Unit)
                    }
            )
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemSortByHeaderBinding>) {
        super.unbind(viewHolder)
        compositeDisposable.clear()
    }

    fun onAscendingClicked(): Observable<Unit> {
        return ascendingClickedPublishSubject
    }

    fun onDescendingClicked(): Observable<Unit> {
        return descendingClickedPublishSubject
    }

    override fun getLayout(): Int {
        return R.layout.item_sort_by_header
    }
}
