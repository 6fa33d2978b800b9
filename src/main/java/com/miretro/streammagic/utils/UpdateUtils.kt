/*
 * After a delay given in milliseconds, sends an early-update request with the UPDATE action to the
 * unit through the shared HTTP API and logs the reply or the error.
 */
package com.miretro.streammagic.utils

import com.miretro.streammagic.smoip.model.SystemUpdate
import com.miretro.streammagic.streammagichome.StreamMagicHome
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Utility object to trigger a system update on the unit
 **/
object UpdateUtils {
    private const val TAG = "UpdateUtils"

    fun triggerUpdate(delay: Long) {
        // Each call creates a new scope that no lifecycle owns, so the request still goes out if
        // the caller is gone before the delay ends.
        CoroutineScope(Dispatchers.Main).launch {
            delay(delay)
            // When no HTTP API is available, the call chain stops at null and nothing is sent or
            // logged.
            StreamMagicHome.httpApi()?.setEarlyUpdate(true, SystemUpdate.Action.UPDATE)
                ?.subscribeOn(Schedulers.io())
                ?.subscribe({
                    Log.d(TAG, "SUCCESS ${it.data}")
                }, {
                    Log.logThrowable(TAG, "setEarlyUpdate", it)
                })
        }
    }
}
