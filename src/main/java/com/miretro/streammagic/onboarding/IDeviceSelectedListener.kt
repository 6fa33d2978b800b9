/*
 * Callback that the host activity implements to receive the device the user tapped in
 * DeviceListFragment.
 */
package com.miretro.streammagic.onboarding

import com.miretro.streammagic.onboarding.model.Device

interface IDeviceSelectedListener {
    fun onDeviceSelected(device: Device)
}
