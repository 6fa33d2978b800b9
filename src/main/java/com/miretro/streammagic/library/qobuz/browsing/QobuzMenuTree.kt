/*
 * Holds the root of the Qobuz menu as a singleton, loaded from a JSON asset by init. Until init or
 * setTopMenuItem runs, getTopMenuItem returns null.
 */
package com.miretro.streammagic.library.qobuz.browsing

import android.content.res.AssetManager

import com.miretro.streammagic.library.qobuz.model.QobuzMenuItem
import com.miretro.streammagic.utils.Utils

object QobuzMenuTree : IQobuzMenuTree {

    private const val MENU_FILE = "QobuzMenuTree.json"

    private var topMenuItem: QobuzMenuItem? = null

    fun init(assetManager: AssetManager) {
        // The parsed result replaces any root set before.
        val menuItem = Utils.jsonAssetFileToObject(assetManager, MENU_FILE, QobuzMenuItem::class.java)
        setTopMenuItem(menuItem)
    }

    override fun getTopMenuItem(): QobuzMenuItem? {
        return topMenuItem
    }

    fun setTopMenuItem(qobuzMenuItem: QobuzMenuItem?) {
        topMenuItem = qobuzMenuItem
    }
}
