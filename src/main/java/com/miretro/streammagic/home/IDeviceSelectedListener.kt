/*
 * Single callback that hands the implementer the selected SMoIPUnit.
 */
package com.miretro.streammagic.home

import com.miretro.streammagic.model.data.SMoIPUnit

interface IDeviceSelectedListener {
    fun onDeviceSelected(unit: SMoIPUnit)
}
