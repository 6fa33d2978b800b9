/*
 * Wraps a list of CustomEqInfo entries, and @Keep stops shrinking tools from removing or renaming
 * it.
 */
package com.miretro.streammagic.home.audiosettings.eq.model

import androidx.annotation.Keep

@Keep
data class CustomEqInfoList(var infoList: ArrayList<CustomEqInfo> = ArrayList())
