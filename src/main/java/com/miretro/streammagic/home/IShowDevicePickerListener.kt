/*
 * Single request for the implementer to show its device picker.
 */
package com.miretro.streammagic.home

interface IShowDevicePickerListener {
    fun showDevicePicker()
}
