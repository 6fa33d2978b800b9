/*
 * Bluetooth output screen backed by BluetoothOutputPresenter, which scans on registration; it
 * keeps the display awake while shown and uses Bluetooth instructions.
 */
package com.miretro.streammagic.home.audiooutput

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.miretro.streammagic.R

class BluetoothOutputFragment : AudioOutputBaseFragment() {

    override fun getPresenter() = BluetoothOutputPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val vw = super.onCreateView(inflater, container, savedInstanceState)
        // Skipped when the base returns no view.
        vw?.keepScreenOn = true
        return vw
    }

    override fun getHeaderSubTitle(): Int {
        return R.string.audio_output_bluetooth_instruction_text
    }
}
