/*
 * Shows the hub card used when no unit is associated: a change chip that reports CHANGE on the
 * shared PublishSubject, and a Lottie animation started on each bind.
 */
package com.miretro.streammagic.home.hub.listeningon

import android.view.View
import com.airbnb.lottie.LottieDrawable
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemListeningOnNoDeviceBinding
import com.xwray.groupie.viewbinding.BindableItem
import io.reactivex.subjects.PublishSubject

class ListeningOnNoDeviceItem(
    private val clickPublishSubject: PublishSubject<ListeningOnButtonId>
) : BindableItem<ItemListeningOnNoDeviceBinding>() {

    override fun getLayout() = R.layout.item_listening_on_no_device

    override fun initializeViewBinding(view: View): ItemListeningOnNoDeviceBinding {
        return ItemListeningOnNoDeviceBinding.bind(view)
    }

    override fun bind(viewBinding: ItemListeningOnNoDeviceBinding, position: Int) {
        viewBinding.listeningOnNoDeviceChangeChip.setOnClickListener {
            clickPublishSubject.onNext(ListeningOnButtonId.CHANGE)
        }
        viewBinding.listeningOnNoDeviceLottie.apply {
            // An INFINITE repeat count keeps the animation looping after playAnimation instead of
            // playing it once.
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }
    }
}
