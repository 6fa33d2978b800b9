/*
 * Lets the user move an existing preset to another slot, reusing the base class's add-to-presets
 * slot picker with its own title, subtitle and presenter. newInstance stores the preset in the
 * fragment arguments, getPresenter reads it back to build a MovePresetPresenter, and a finished
 * move is passed on to the parent fragment when that parent implements IPresetChangesListener.
 */
package com.miretro.streammagic.home.presets

import android.content.Context
import androidx.core.os.bundleOf
import com.miretro.streammagic.R
import com.miretro.streammagic.smoip.model.Preset

class MovePresetFragment : AddToPresetsFragment(), MovePresetPresenter.View {

    override fun getTitle(): Int = R.string.presets_move_preset
    override fun getSubtitle(): String = getString(R.string.presets_move_choose_a_slot)

    private var presetChangesListener: IPresetChangesListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is the parent fragment, not the activity; if the parent does not implement
        // the interface the cast gives null and change notifications are dropped.
        presetChangesListener = parentFragment as? IPresetChangesListener
    }

    override fun getPresenter(): AddToPresetsPresenter {
        // Requires the PRESET argument that newInstance puts in the bundle.
        val sourcePreset: Preset = arguments?.getParcelable<Preset>(PRESET)!!
        return MovePresetPresenter(sourcePreset)
    }

    override fun notifyPresetsChanged() {
        presetChangesListener?.onPresetsChanged()
    }

    companion object {
        private const val TAG = "MovePresetFragment"
        private const val PRESET = "PRESET"

        fun newInstance(preset: Preset): AddToPresetsFragment {
            val fragment = MovePresetFragment()
            val args = bundleOf(PRESET to preset)
            fragment.arguments = args
            return fragment
        }
    }
}
