/*
 * Opens the preset picker for a Qobuz item. newInstance stores the QobuzPreset in the arguments
 * bundle, and getPresenter reads it back to build a QobuzAddToPresetsPresenter.
 */
package com.miretro.streammagic.library.qobuz.presets

import androidx.core.os.bundleOf
import com.miretro.streammagic.home.presets.AddToPresetsFragment
import com.miretro.streammagic.home.presets.AddToPresetsPresenter
import com.miretro.streammagic.library.qobuz.model.QobuzPreset

class QobuzAddToPresetsFragment : AddToPresetsFragment() {

    companion object {
        private const val QOBUZ_PRESET = "QOBUZ_PRESET"

        fun newInstance(qobuzPreset: QobuzPreset): AddToPresetsFragment {
            return QobuzAddToPresetsFragment().apply {
                arguments = bundleOf(
                    QOBUZ_PRESET to qobuzPreset
                )
            }
        }
    }

    /**
     * The cast throws if the fragment was not created through newInstance, because the argument is
     * then absent.
     */
    override fun getPresenter(): AddToPresetsPresenter
            = QobuzAddToPresetsPresenter(arguments?.getSerializable(QOBUZ_PRESET) as QobuzPreset)
}
