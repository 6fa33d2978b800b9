/*
 * Shows one input source as a hub card using the same item_hub_source layout as HubServiceItem,
 * titled with source.name and given an icon chosen from its inputClass. Taps are passed on through
 * the caller's PublishSubject.
 */
package com.miretro.streammagic.home.hub.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemHubSourceBinding
import com.miretro.streammagic.model.data.InputSource
import com.miretro.streammagic.utils.InputSourceUtils
import com.xwray.groupie.viewbinding.BindableItem
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class HubSourceItem(
    val source: InputSource,
    internal val sourceClickedPublishSubject: PublishSubject<InputSource>
): BindableItem<ItemHubSourceBinding>() {

    override fun initializeViewBinding(view: View) = ItemHubSourceBinding.bind(view)

    override fun bind(viewBinding: ItemHubSourceBinding, position: Int) {
        viewBinding.hubSourceTitleTextView.setText(source.name)
        // The icon depends only on inputClass, so sources of the same class share it.
        viewBinding.hubSourceImageButton.setImageResource(InputSourceUtils.inputClassToNowPlayingDrawable(source.inputClass))
        viewBinding.hubSourceCard.setOnClickListener {
            // Each tap gets a fresh main-dispatcher coroutine that waits 200 ms and then emits, so
            // repeated taps each produce an emission.
            CoroutineScope(Dispatchers.Main).launch {
                delay(200)
                sourceClickedPublishSubject.onNext(source)
            }
        }
    }

    override fun getLayout() = R.layout.item_hub_source
}
