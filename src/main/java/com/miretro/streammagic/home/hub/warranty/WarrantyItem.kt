/*
 * Builds the Groupie list row for the warranty card. Tapping its close icon pushes the item itself
 * onto a shared subject, so the owner can remove that exact item. Click subscriptions are
 * collected on bind and cleared on unbind, so a recycled view stops reporting for this item.
 */
package com.miretro.streammagic.home.hub.warranty

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemWarrantyBinding
import com.jakewharton.rxbinding3.view.clicks
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class WarrantyItem(private val removeItemPublishSubject: PublishSubject<Item<*>>) :
    BindableItem<ItemWarrantyBinding>() {

    private val compositeDisposable = CompositeDisposable()

    override fun initializeViewBinding(view: View): ItemWarrantyBinding {
        return ItemWarrantyBinding.bind(view)
    }

    override fun bind(viewBinding: ItemWarrantyBinding, position: Int) {
        compositeDisposable.add(viewBinding.warrantyCloseIcon.clicks().subscribe {
            removeItemPublishSubject.onNext(this)
        })
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemWarrantyBinding>) {
        super.unbind(viewHolder)
        // clear() rather than dispose() leaves the set usable, so the next bind can add a new
        // subscription.
        compositeDisposable.clear()
    }

    override fun getLayout(): Int = R.layout.item_warranty
}
