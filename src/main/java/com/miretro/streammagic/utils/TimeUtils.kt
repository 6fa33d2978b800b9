/*
 * Formats a duration in seconds through string resources as hours and minutes, as minutes only, or
 * as seconds only, with null seconds counted as 0.
 */
package com.miretro.streammagic.utils

import android.content.Context
import com.miretro.streammagic.R

object TimeUtils {
    fun secondsToHoursMinutesString(seconds: Int?, context: Context?): String? {
        val hours = (seconds ?: 0) / 3600
        // Example: 3725 gives 1 hour and 2 minutes; 59 gives 0 and 0, so the seconds branch is
        // used.
        val minutes = (seconds ?: 0) % 3600 / 60
        var time: String? = null
        time = if (hours > 0) {
            context?.getString(R.string.misc_hours,hours) + " " + context?.getString(R.string.misc_minutes,minutes)
        } else if (minutes > 0) {
            context?.getString(R.string.misc_minutes,minutes)
        } else {
            context?.getString(R.string.misc_seconds,seconds)
        }
        return time
    }
}
