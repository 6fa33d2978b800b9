/*
 * Exposes the root of the Qobuz menu tree; callers must handle a null root.
 */
package com.miretro.streammagic.library.qobuz.browsing

import com.miretro.streammagic.library.qobuz.model.QobuzMenuItem

interface IQobuzMenuTree {
    fun getTopMenuItem(): QobuzMenuItem?
}
