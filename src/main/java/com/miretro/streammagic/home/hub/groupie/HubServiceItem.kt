/*
 * Shows one streaming service as a hub card with its name and now-playing icon, and reports taps
 * through a shared PublishSubject. The name and icon come from ServiceUtils; the caller supplies
 * and observes the subject.
 */
package com.miretro.streammagic.home.hub.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemHubSourceBinding
import com.miretro.streammagic.smoip.model.Service
import com.miretro.streammagic.utils.ServiceUtils
import com.xwray.groupie.viewbinding.BindableItem
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class HubServiceItem(
    val service: Service,
    internal val serviceClickedPublishSubject: PublishSubject<Service>
): BindableItem<ItemHubSourceBinding>() {

    override fun initializeViewBinding(view: View) = ItemHubSourceBinding.bind(view)

    override fun bind(viewBinding: ItemHubSourceBinding, position: Int) {
        viewBinding.hubSourceTitleTextView.setText(ServiceUtils.getName(service))
        viewBinding.hubSourceImageButton.setImageResource(ServiceUtils.getNowPlayingDrawable(service))
        viewBinding.hubSourceCard.setOnClickListener {
            // Each tap starts its own main-thread coroutine, so two quick taps emit twice; each
            // emission comes 200 ms after its tap.
            CoroutineScope(Dispatchers.Main).launch {
                delay(200)
                serviceClickedPublishSubject.onNext(service)
            }
        }
    }

    override fun getLayout() = R.layout.item_hub_source
}
