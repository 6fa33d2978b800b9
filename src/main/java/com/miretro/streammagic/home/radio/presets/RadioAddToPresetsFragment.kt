/*
 * Gives the shared add-to-presets screen a radio presenter: newInstance stores the station id in
 * the fragment arguments, and getPresenter reads it back.
 */
package com.miretro.streammagic.home.radio.presets

import androidx.core.os.bundleOf

import com.miretro.streammagic.home.presets.AddToPresetsFragment
import com.miretro.streammagic.home.presets.AddToPresetsPresenter

class RadioAddToPresetsFragment : AddToPresetsFragment() {

    override fun getPresenter(): AddToPresetsPresenter =
        RadioAddToPresetsPresenter(arguments?.getString(RADIO_STATION_ID))

    companion object {
        private const val RADIO_STATION_ID = "STATION_ID"

        fun newInstance(stationId: String): AddToPresetsFragment {
            val radioAddToPresetsFragment = RadioAddToPresetsFragment()
            val bundle = bundleOf(Pair(RADIO_STATION_ID, stationId))
            radioAddToPresetsFragment.arguments = bundle
            return radioAddToPresetsFragment
        }
    }
}
