/*
 * Callback contract for delivering a parsed Qobuz HTTP error body.
 */
package com.miretro.streammagic.library.qobuz

import com.miretro.streammagic.qobuz.model.response.QobuzErrorBody

interface IQobuzErrorListener {
    fun onQobuzHttpError(errorBody: QobuzErrorBody)
}
