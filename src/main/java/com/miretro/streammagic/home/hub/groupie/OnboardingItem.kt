/*
 * Displays a dismissible onboarding card on the hub. Bind loads a background image with Picasso
 * and turns taps on the close icon into an emission of this item on the caller's subject. Click
 * subscriptions collect in a CompositeDisposable that unbind clears.
 */
package com.miretro.streammagic.home.hub.groupie

import android.view.Gravity
import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemHubOnboardingBinding
import com.jakewharton.rxbinding3.view.clicks
import com.squareup.picasso.Picasso
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class OnboardingItem(
    private val removeItemPublishSubject: PublishSubject<Item<*>>
): BindableItem<ItemHubOnboardingBinding>() {
    private val compositeDisposable = CompositeDisposable()

    override fun initializeViewBinding(view: View) = ItemHubOnboardingBinding.bind(view)

    override fun bind(viewBinding: ItemHubOnboardingBinding, position: Int) {

        // random() throws on an empty list, so at least one URL must stay here.
        val imageArray = arrayListOf(
            "https://images.example/onboarding/background-01.jpg",
        )

        // Pick a random background image on each bind
        Picasso.get()
            .load(imageArray.random())
            .fit()
            .centerCrop(Gravity.END or Gravity.BOTTOM)
            .into(viewBinding.onboardingHubBackgroundImage)

        compositeDisposable.add(
            viewBinding.onboardingHubIconClose.clicks().subscribe {
                // The item emits itself, matching the subject's Item<*> type.
                removeItemPublishSubject.onNext(this)
            }
        )
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemHubOnboardingBinding>) {
        super.unbind(viewHolder)
        // clear(), unlike dispose(), leaves the container usable, so the next bind can add a new
        // subscription.
        compositeDisposable.clear()
    }

    override fun getLayout() = R.layout.item_hub_onboarding
}
