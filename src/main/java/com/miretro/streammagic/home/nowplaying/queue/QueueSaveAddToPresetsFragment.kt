/*
 * Passes a preset name through fragment arguments. newInstance stores the name under PRESET_NAME,
 * and getPresenter reads it back to build a QueueSaveAddToPresetsPresenter, using an empty string
 * when the argument is missing.
 */
package com.miretro.streammagic.home.nowplaying.queue

import androidx.core.os.bundleOf
import com.miretro.streammagic.home.presets.AddToPresetsFragment
import com.miretro.streammagic.home.presets.AddToPresetsPresenter

class QueueSaveAddToPresetsFragment : AddToPresetsFragment() {

    override fun getPresenter(): AddToPresetsPresenter = QueueSaveAddToPresetsPresenter(arguments?.getString(
            PRESET_NAME)
            ?: "")

    companion object {
        private const val PRESET_NAME = "PRESET_NAME"

        fun newInstance(name: String): AddToPresetsFragment {
            val frag = QueueSaveAddToPresetsFragment()
            frag.arguments = bundleOf(PRESET_NAME to name)
            return frag
        }
    }

}
