package com.miretro.streammagic.home.generalsettings.firmware.updatemonitor

import com.miretro.streammagic.smoip.http.ISmoipHttpApi
import com.miretro.streammagic.smoip.http.SmoipHttpControlPoint
import com.miretro.streammagic.smoip.model.SystemUpdate
import com.miretro.streammagic.utils.Log
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Written from its caller (FirmwareUpdatePresenter) and IFirmwareUpdateMonitor: follows the unit's
 * /system/update while an update runs. It reports AVAILABLE until the unit starts, UPDATING while
 * it installs, and "$RESTART" once the install is over or the unit stops answering, then ends.
 */
object FirmwareUpdateMonitor : IFirmwareUpdateMonitor {
    private const val TAG = "FirmwareUpdateMonitor"
    /**
     * This sets the polling rate of updateInfo; the first poll runs at once.
     */
    private const val POLL_INTERVAL_SECONDS = 2L

    const val STATE_AVAILABLE = "AVAILABLE"
    const val STATE_UPDATING = "UPDATING"
    /**
     * The dollar sign is escaped, so the state text is literally $RESTART.
     */
    const val STATE_RESTART = "\$RESTART"

    /**
     * This is null until connect gets a non-blank address; a later connect replaces it.
     */
    private var api: ISmoipHttpApi? = null

    /**
     * A blank address returns false and keeps any earlier api.
     */
    override fun connect(ipAddress: String): Boolean {
        Log.d(TAG, "connect $ipAddress")
        if (ipAddress.isBlank()) {
            return false
        }
        api = SmoipHttpControlPoint(ipAddress).api
        return true
    }

    override fun updateInfo(): Observable<FirmwareUpdateInfo> {
        // Without a successful connect, the stream completes at once with no items.
        val api = api ?: return Observable.empty()
        // defer gives each subscriber its own updatingSeen, so a new subscription starts again
        // from AVAILABLE.
        return Observable.defer {
            var updatingSeen = false
            // concatMapSingle sends one request at a time, in order. distinctUntilChanged drops
            // repeated states, and the first RESTART ends the stream.
            Observable.interval(0, POLL_INTERVAL_SECONDS, TimeUnit.SECONDS, Schedulers.io())
                .concatMapSingle { api.systemUpdate() }
                .map { response ->
                    val update = response.data ?: SystemUpdate()
                    // The updating check must come first. Replies of available, updating,
                    // updating, then idle give AVAILABLE, UPDATING, then RESTART.
                    when {
                        update.updating == true -> {
                            updatingSeen = true
                            FirmwareUpdateInfo(STATE_UPDATING, "", -1)
                        }
                        // Done: it stopped after running, or nothing is left to install.
                        updatingSeen || update.updateAvailable != true ->
                            FirmwareUpdateInfo(STATE_RESTART, "", -1)
                        else -> FirmwareUpdateInfo(STATE_AVAILABLE, "", -1)
                    }
                }
                // A unit that no longer answers is restarting into the new firmware.
                .onErrorReturn {
                    Log.d(TAG, "systemUpdate failed: ${it.message}")
                    // onErrorReturn completes the stream after this item, so a single failed
                    // request ends the polling.
                    FirmwareUpdateInfo(STATE_RESTART, "", -1)
                }
                .distinctUntilChanged()
                .takeUntil { it.state == STATE_RESTART }
        }
    }
}
