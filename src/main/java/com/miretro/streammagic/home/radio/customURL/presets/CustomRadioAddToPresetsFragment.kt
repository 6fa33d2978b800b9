/*
 * Passes a custom radio station's name and URL to the shared add-to-presets screen: newInstance
 * stores both in the fragment arguments, and getPresenter reads them back to build the presenter
 * that saves the preset.
 */
package com.miretro.streammagic.home.radio.customURL.presets

import androidx.core.os.bundleOf
import com.miretro.streammagic.home.presets.AddToPresetsFragment
import com.miretro.streammagic.home.presets.AddToPresetsPresenter

class CustomRadioAddToPresetsFragment : AddToPresetsFragment() {

    companion object {
        private const val RADIO_STATION_NAME = "STATION_NAME"
        private const val RADIO_STATION_URL = "STATION_URL"

        fun newInstance(name: String, url: String): AddToPresetsFragment = CustomRadioAddToPresetsFragment().apply {
            arguments = bundleOf(
                RADIO_STATION_NAME to name,
                RADIO_STATION_URL to url
            )
        }
    }

    /**
     * Either value is null if the fragment has no arguments or lacks that key.
     */
    override fun getPresenter(): AddToPresetsPresenter = CustomRadioAddToPresetsPresenter(
        arguments?.getString(RADIO_STATION_NAME),
        arguments?.getString(RADIO_STATION_URL)
    )
}
