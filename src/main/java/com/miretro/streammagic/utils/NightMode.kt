/*
 * Maps the app's DarkTheme setting onto AppCompat's default night mode, and reads whether the
 * current configuration is actually in night mode.
 */
package com.miretro.streammagic.utils

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import com.miretro.streammagic.model.DarkTheme

object NightMode {

    fun setDefaultNightMode(darkTheme: DarkTheme) {
        // Above API 28, AUTOMATIC follows the system dark theme. On API 28 and lower it follows
        // battery saver instead. LIGHT and DARK map the same way on every version.
        val mode = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            when (darkTheme) {
                DarkTheme.AUTOMATIC -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                DarkTheme.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
                DarkTheme.DARK -> AppCompatDelegate.MODE_NIGHT_YES
            }
        } else {
            when (darkTheme) {
                DarkTheme.AUTOMATIC -> AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
                DarkTheme.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
                DarkTheme.DARK -> AppCompatDelegate.MODE_NIGHT_YES
            }
        }

        AppCompatDelegate.setDefaultNightMode(mode)
    }

    fun isNightMode(context: Context): Boolean {
        // Only the night bits of uiMode are compared, so UI_MODE_NIGHT_NO and
        // UI_MODE_NIGHT_UNDEFINED both give false.
        return (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration
            .UI_MODE_NIGHT_YES
    }
}
