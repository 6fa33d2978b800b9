/*
 * Gson maps the params of a Bluetooth scan reply here, turning the JSON "data" object into
 * BluetoothDevices.
 */
package com.miretro.streammagic.smoip.model.response

import com.miretro.streammagic.smoip.model.BluetoothDevices
import com.miretro.streammagic.smoip.model.base.SMoIPMessage
import com.google.gson.annotations.SerializedName

/**
 * The class for [systembluetooth_scan][com.miretro.streammagic.smoip.SMoIPConstants.RESPONSE_SYSTEMBLUETOOTH_SCAN]
 * response to requesting [getBluetoothProgress][com.miretro.streammagic.protocol.SMoIPClient.getSystemBluetoothProgress] and
 * [getBluetoothDevices][com.miretro.streammagic.protocol.SMoIPClient.getSystemBluetoothDevices].
 */
class SystemBluetoothScanResponse : SMoIPMessage.Params() {

    @SerializedName("data")
    var data: BluetoothDevices? = null
        /**
         * Callers can only read it because Gson writes it through reflection; it stays null when
         * the reply has no "data".
         */
        private set
}
