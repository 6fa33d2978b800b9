package com.miretro.streammagic.library.qobuz

import android.content.res.AssetManager
import com.miretro.streammagic.library.qobuz.browsing.QobuzMenuTree

/**
 * Qobuz library entry point; initialises the Qobuz menu tree from the given assets.
 */
object QobuzLibraryPackage {
    /**
     * Must run before the Qobuz menu tree is used, as the tree is built from these assets.
     */
    fun init(assetManager: AssetManager) {
        QobuzMenuTree.init(assetManager)
    }
}
