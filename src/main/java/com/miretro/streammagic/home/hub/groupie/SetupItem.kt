/*
 * A hub card that prompts product setup and can be dismissed. bind sets the background image and
 * turns taps on the close icon, observed through RxBinding, into emissions of this item on a
 * shared subject, so that the subject's observer can remove the card. unbind clears the click
 * subscription.
 */
package com.miretro.streammagic.home.hub.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemHubSetupBinding
import com.jakewharton.rxbinding3.view.clicks
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * The owner of the subject receives the item to remove.
 */
class SetupItem(private val removeItemPublishSubject: PublishSubject<Item<*>>) : BindableItem<ItemHubSetupBinding>() {

    val compositeDisposable = CompositeDisposable()

    override fun initializeViewBinding(view: View): ItemHubSetupBinding {
        return ItemHubSetupBinding.bind(view)
    }

    override fun bind(viewBinding: ItemHubSetupBinding, position: Int) {
        viewBinding.setupHubBackgroundImage.setImageResource(R.drawable.ic_setup_new_product)

        // One subscription is made per bind and cleared in unbind, so rebinding does not stack
        // duplicate emissions.
        compositeDisposable.add(
            viewBinding.setupHubIconClose.clicks().subscribe {
                // Emits this item instance itself, so the receiver can find it in its list.
                removeItemPublishSubject.onNext(this)
            }
        )
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemHubSetupBinding>) {
        super.unbind(viewHolder)
        compositeDisposable.clear()
    }

    override fun getLayout() = R.layout.item_hub_setup
}
