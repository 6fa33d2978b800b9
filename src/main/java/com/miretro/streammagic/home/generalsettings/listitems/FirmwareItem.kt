package com.miretro.streammagic.home.generalsettings.listitems

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemEditSourcesSourceBinding
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class FirmwareItem : GeneralSettingsListItem() {
    companion object {
        const val TAG = "FirmwareItem"
    }

    private val compositeDisposable = CompositeDisposable()

    override val image: Int
        get() = R.drawable.ic_download_firmware
    override val title: Int
        get() = R.string.general_settings_firmware
    override val subTitle: String?
        get() = null

    override fun bind(viewBinding: ItemEditSourcesSourceBinding, position: Int) {
        Log.d(TAG, "bind")
        super.bind(viewBinding, position)

        // Make room to display the status (as subtitle)
        viewBinding.sourceSubtitleTextView.visibility = View.VISIBLE

        // Only want to bind once..
        if (compositeDisposable.size() == 0) {
            // Subscribes only when nothing is held, so repeated binds without an unbind keep one
            // subscription.
            monitorSystemUpdate(viewBinding)
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemEditSourcesSourceBinding>) {
        Log.d(TAG, "unbind")
        super.unbind(viewHolder)
        // Stops updates into this view binding once the row is recycled.
        compositeDisposable.clear()
    }

    /**
     * Monitor SystemUpdate to determine if it should display a notification badge & text with
     * updated firmware details (available or not).
     */
    private fun monitorSystemUpdate(viewBinding: ItemEditSourcesSourceBinding) {
        Log.d(TAG, "monitorSystemUpdate")
        // Both subtitle and badge are set from the same emission on the main thread. A null
        // updateAvailable counts as no update and hides the badge.
        compositeDisposable.add(StreamMagicHome.associatedUnit.systemUpdate()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { systemUpdate ->
                Log.d(TAG, "systemUpdate: $systemUpdate")

                // Determine and display firmware-related text
                viewBinding.sourceSubtitleTextView.setText(
                    if (systemUpdate.updateAvailable == true)
                        R.string.general_settings_update_available
                    else R.string.general_settings_no_firmware_update_available
                )

                // Determine whether we should display the notification badge (ie. whether updated
                // firmware is available)
                viewBinding.sourceNotificationBadge.visibility =
                        if (systemUpdate.updateAvailable == true) View.VISIBLE else View.GONE
            }
        )
    }
}
