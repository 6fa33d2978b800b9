/*
 * Footer row for the device picker that forwards taps on its set-up and enter-address buttons into
 * two PublishSubjects owned by the caller. showPrompt decides whether the prompt text and the
 * enter-address button appear. Click subscriptions made in bind are kept in compositeDisposable
 * and cleared in unbind, so a recycled view stops forwarding taps into these subjects.
 */
package com.miretro.streammagic.home.hub.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemDevicesFooterBinding
import com.jakewharton.rxbinding3.view.clicks
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class DevicePickerFooterItem(
        private val setupDevicePublishSubject: PublishSubject<Unit>,
        private val enterAddressPublishSubject: PublishSubject<Unit>,
        private val showPrompt: Boolean)
    : BindableItem<ItemDevicesFooterBinding>() {

    /**
     * Holds the click subscriptions of the current binding. clear(), unlike dispose(), leaves the
     * container usable for the next bind.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun initializeViewBinding(view: View): ItemDevicesFooterBinding {
        return ItemDevicesFooterBinding.bind(view)
    }

    override fun bind(viewBinding: ItemDevicesFooterBinding, position: Int) {
        // The prompt text and the enter-address button share one flag, so they always appear or
        // hide together.
        viewBinding.devicesFooterPromptText.visibility = if (showPrompt) View.VISIBLE else View.GONE
        viewBinding.devicesEnterAddressButton.visibility = if (showPrompt) View.VISIBLE else View.GONE
        // RxBinding's clicks() emits once per tap, and each tap becomes one Unit on the matching
        // subject.
        compositeDisposable.add(viewBinding.devicesEnterAddressButton.clicks().subscribe {
            enterAddressPublishSubject.onNext(Unit)
        })
        compositeDisposable.add(viewBinding.devicesSetUpDeviceButton.clicks().subscribe {
            setupDevicePublishSubject.onNext(Unit)
        })
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemDevicesFooterBinding>) {
        // Dropping the click subscriptions before the view is released prevents a later owner of
        // the view from triggering this footer's subjects.
        compositeDisposable.clear()
        super.unbind(viewHolder)
    }

    override fun getLayout(): Int = R.layout.item_devices_footer
}
