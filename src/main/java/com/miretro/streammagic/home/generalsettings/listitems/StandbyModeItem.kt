package com.miretro.streammagic.home.generalsettings.listitems

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemEditSourcesSourceBinding
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Row showing the current standby mode, kept live from the unit's power state while bound.
 */
class StandbyModeItem : GeneralSettingsListItem() {
    companion object {
        const val TAG = "StandbyModeItem"
    }

    private val compositeDisposable = CompositeDisposable()

    override val image: Int
        get() = R.drawable.ic_no_album_standby
    override val title: Int
        get() = R.string.general_settings_standby_mode
    override val subTitle: String?
        get() = null

    override fun bind(viewBinding: ItemEditSourcesSourceBinding, position: Int) {
        super.bind(viewBinding, position)
        // Make room to display the current standby mode (which will be added as subtitle)
        viewBinding.sourceSubtitleTextView.visibility = View.VISIBLE

        // Only want to bind once..
        if (compositeDisposable.size() == 0) {
            // Only one power subscription is kept per bind and unbind cycle.
            monitorSystemPower(viewBinding)
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemEditSourcesSourceBinding>) {
        super.unbind(viewHolder)
        compositeDisposable.clear()
    }

    /**
     * Monitor SystemPower to display the current standby mode as subtitle.
     */
    private fun monitorSystemPower(viewBinding: ItemEditSourcesSourceBinding) {
        // Observed on the main thread because the subtitle view is written. A null standby mode
        // shows empty text.
        compositeDisposable.add(StreamMagicHome.associatedUnit.systemPower()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe ( { systemPower ->
                // Display the current standby mode in the subtitle
                viewBinding.sourceSubtitleTextView.text = systemPower.standbyMode?.getDisplayString(viewBinding.root.context) ?: ""
            })
       )
    }
}
