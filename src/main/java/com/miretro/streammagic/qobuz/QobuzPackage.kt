/*
 * Starts the control point first, then restores auth and user state.
 */
package com.miretro.streammagic.qobuz

import java.io.File

object QobuzPackage {
    fun init(cacheDir: File) {
        QobuzControlPoint.init(cacheDir)
        QobuzAuthManager.init()
        QobuzUser.init()
    }
}
