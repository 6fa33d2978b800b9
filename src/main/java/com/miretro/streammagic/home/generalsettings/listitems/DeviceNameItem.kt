/*
 * Settings row whose subtitle shows the associated unit's name, kept current from a unit-info
 * stream. bind forces the subtitle visible even though the name starts null, then subscribes only
 * if nothing is subscribed yet. unbind clears the subscription, so a later bind subscribes again
 * with the new view binding.
 */
package com.miretro.streammagic.home.generalsettings.listitems

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemEditSourcesSourceBinding
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class DeviceNameItem : GeneralSettingsListItem() {
    companion object {
        const val TAG = "DeviceNameItem"
    }

    // Store the latest device name as we receive it
    private var deviceName: String? = null

    /**
     * Holds the unit-info subscription; its size doubles as the already-subscribed flag checked in
     * bind.
     */
    private val compositeDisposable = CompositeDisposable()

    override val image: Int
        get() = R.drawable.ic_device_name
    override val subTitle: String?
        get() = deviceName
    override val title: Int
        get() = R.string.general_settings_device_name

    override fun bind(viewBinding: ItemEditSourcesSourceBinding, position: Int) {
        super.bind(viewBinding, position)

        // Make room to display the device name (as subtitle)
        viewBinding.sourceSubtitleTextView.visibility = View.VISIBLE

        // Only want to bind once..
        if (compositeDisposable.size() == 0) {
            monitorUnitInfo(viewBinding)
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemEditSourcesSourceBinding>) {
        super.unbind(viewHolder)
        // Clearing disposes and empties the container, so the next bind sees size 0 and
        // resubscribes.
        compositeDisposable.clear()
    }

    /**
     * Each valid-unit-info event re-reads the unit's name on the main thread.
     */
    private fun monitorUnitInfo(viewBinding: ItemEditSourcesSourceBinding) {
        compositeDisposable.add(StreamMagicHome.associatedUnit.onUnitInfoValid()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Unit info is valid: refresh the displayed device name
                deviceName = StreamMagicHome.associatedUnit.getUnit()?.name ?: ""
                // A missing unit yields an empty string, clearing any earlier name.
                viewBinding.sourceSubtitleTextView.text = deviceName
            })
    }
}
