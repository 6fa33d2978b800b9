/*
 * Maps onboarding article IDs to their Android string and drawable resources. The ten ONBOARDING_
 * constants are the keys that both functions switch on, so adding an article needs an entry in
 * each when block. Both functions return 0 for an unknown ID, and 0 is not a valid resource ID, so
 * callers must check for it before loading anything.
 */
package com.miretro.streammagic.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.miretro.streammagic.R

/**
 * The when blocks below match these values exactly and case-sensitively, so "spotify" maps to 0.
 */
const val ONBOARDING_SPOTIFY = "SPOTIFY"
const val ONBOARDING_AIRPLAY = "AIRPLAY"
const val ONBOARDING_BLUETOOTH = "BLUETOOTH"
const val ONBOARDING_IR = "IR"
const val ONBOARDING_CAST = "CAST"
const val ONBOARDING_ROON = "ROON"
const val ONBOARDING_QOBUZ = "QOBUZ"
const val ONBOARDING_TIDAL = "TIDAL"
const val ONBOARDING_MEDIA_PLAYER = "MEDIA_PLAYER"
const val ONBOARDING_BT_DONGLE = "BT_DONGLE"

@StringRes
fun getArticleStringResource(id: String): Int {
    return when (id) {
        ONBOARDING_BLUETOOTH -> R.string.onboarding_article_bluetooth
        ONBOARDING_AIRPLAY -> R.string.onboarding_article_airplay
        ONBOARDING_SPOTIFY -> R.string.onboarding_article_spotify
        ONBOARDING_IR -> R.string.onboarding_article_internet_radio
        ONBOARDING_CAST -> R.string.onboarding_article_cast
        ONBOARDING_ROON -> R.string.onboarding_article_roon
        ONBOARDING_QOBUZ -> R.string.onboarding_article_qobuz
        ONBOARDING_TIDAL -> R.string.onboarding_article_tidal
        ONBOARDING_MEDIA_PLAYER -> R.string.onboarding_article_media_player
        ONBOARDING_BT_DONGLE -> R.string.onboarding_article_bluetooth_dongle
        else -> 0
    }
}

@DrawableRes
fun getArticleDrawableResource(id: String): Int {
    return when (id) {
        ONBOARDING_BLUETOOTH -> R.drawable.ic_input_bluetooth
        ONBOARDING_AIRPLAY -> R.drawable.ic_input_airplay
        ONBOARDING_SPOTIFY -> R.drawable.ic_input_spotify
        ONBOARDING_IR -> R.drawable.ic_input_radio
        ONBOARDING_CAST -> R.drawable.ic_input_cast
        ONBOARDING_ROON -> R.drawable.ic_input_roon
        ONBOARDING_QOBUZ -> R.drawable.ic_input_qobuz
        ONBOARDING_TIDAL -> R.drawable.ic_input_tidal
        ONBOARDING_MEDIA_PLAYER -> R.drawable.ic_input_media
        // The dongle shares the Bluetooth icon
        ONBOARDING_BT_DONGLE -> R.drawable.ic_input_bluetooth
        else -> 0
    }
}
