/*
 * Treats an app as installed only if its launch intent resolves to an activity. A null package
 * manager gives false, and a null name is looked up as an empty string.
 */
package com.miretro.streammagic.utils

import android.content.pm.PackageManager

object PackageUtils {
    fun isInstalled(packageManager: PackageManager?, packageName: String?): Boolean {
        val launchIntent = packageManager?.getLaunchIntentForPackage(packageName.orEmpty())
        if (launchIntent?.resolveActivity(packageManager) != null) {
            return true
        }
        return false
    }
}
