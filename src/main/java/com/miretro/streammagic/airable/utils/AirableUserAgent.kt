package com.miretro.streammagic.airable.utils

import android.os.Build

import com.miretro.streammagic.streammagichome.StreamMagicHome

/**
 * Builds the User-Agent string sent to Airable, describing both the associated unit and this
 * phone. Missing unit details are reported as "none" rather than left empty.
 */
object AirableUserAgent {

    private const val NONE: String = "none"

    fun get(): String {
        // HW-Model: model identifier of the associated unit
        val modelName: String = StreamMagicHome.associatedUnit.getUnit()?.model ?: NONE

        // HW-FW: firmware version (service pack) of the associated unit
        val fwVersion: String = StreamMagicHome.associatedUnit.servicePack ?: NONE

        // Friendly name: name of the associated unit
        val friendlyName: String = escapedName(StreamMagicHome.associatedUnit.getUnit()?.name ?: NONE)

        // SW/OS-Firmware: OS platform release string
        val osPlatform: String = Build.VERSION.RELEASE

        // Hardware: the device make and model
        val deviceModel: String = Build.MANUFACTURER + " " + Build.MODEL

        // "CambridgeAudio(hw="{HW-Model}"; fw="{HW-FW}"; fn="{Friendly name}")
        // +Companion(app="{APP version}"; os="{SW/OS-Firmware}"; hw="{Hardware}")"
        return "CambridgeAudio(hw=\"$modelName\"; fw=\"$fwVersion\"; fn=\"$friendlyName\")" +
                " +Companion(app=\"4.2.0-zh (2120)\"; os=\"$osPlatform\"; hw=\"$deviceModel\")"
    }

    /**
     * The user has input a unit name in UTF-8. We need to escape this into 7-bit US-ASCII.
     * Characters outside of it are escaped as their UNICODE code point.
     */
    private fun escapedName(unescaped: String): String {
        var escaped = ""

        for (unescapedCharacter in unescaped) {
            var escapedPart: String = unescapedCharacter.toString()

            // The name sits inside a quoted field, so a bare quote would end the field early; it
            // becomes \" instead.
            if (unescapedCharacter == '"') {
                // Escape the double quote itself
                escapedPart = "\\" + unescapedCharacter
            } else if ( unescapedCharacter.toInt() !in 0x01..0x7F ) {
                // If character is not 7-bit US-ASCII (or is NUL), escape it
                escapedPart = String.format("\\u%04x", unescapedCharacter.toInt())
            }

            escaped += escapedPart
        }

        return escaped
    }

}
