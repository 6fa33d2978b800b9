/*
 * Builds the add-to-presets screen for an Airable item by reading the preset from the fragment
 * arguments and handing it to an AirableAddToPresetsPresenter.
 */
package com.miretro.streammagic.library.airable.presets

import androidx.core.os.bundleOf
import com.miretro.streammagic.home.presets.AddToPresetsFragment
import com.miretro.streammagic.home.presets.AddToPresetsPresenter
import com.miretro.streammagic.library.airable.model.AirablePreset

class AirableAddToPresetsFragment : AddToPresetsFragment()
{
    override fun getPresenter(): AddToPresetsPresenter
    {
        // This relies on the arguments bundle that newInstance stores under AIRABLE_PRESET, so
        // create the fragment through newInstance.
        val preset = arguments?.getSerializable(AIRABLE_PRESET) as AirablePreset

        return AirableAddToPresetsPresenter(preset)
    }

    companion object
    {
        private const val AIRABLE_PRESET = "AIRABLE_PRESET"

        // Packs the preset into the arguments bundle, so it is restored when the fragment is
        // recreated.
        fun newInstance(airablePreset: AirablePreset): AddToPresetsFragment
        {
            val fragment = AirableAddToPresetsFragment()
            fragment.arguments = bundleOf(AIRABLE_PRESET to airablePreset)
            return fragment
        }
    }
}
