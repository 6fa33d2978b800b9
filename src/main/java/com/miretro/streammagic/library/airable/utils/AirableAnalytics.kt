/*
 * Reports Airable API results and playback actions to AnalyticsHelper. logSuccessFail judges an
 * already parsed Directory: an ERROR content type in its id is a failure, anything else a success.
 * logApiError reports thrown request errors with an HTTP code when there is one. Path strings
 * become a Service key through getService, and a null path becomes ROOT through getPath.
 * logAddToQueueEvent turns a queue action into an event type and a directory, then hands both to
 * logPlayToEvent.
 */
package com.miretro.streammagic.library.airable.utils

import com.miretro.streammagic.airable.model.Directory
import com.miretro.streammagic.airable.utils.AirableUDID
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.analytics.model.KeyVal
import com.miretro.streammagic.library.airable.model.AirableId
import com.miretro.streammagic.library.airable.model.ContentType
import com.miretro.streammagic.library.airable.model.ParentChildDirectory
import com.miretro.streammagic.smoip.model.request.QueueAddRequest
import com.miretro.streammagic.utils.Log
import java.net.ConnectException
import java.util.Locale
import retrofit2.HttpException

object AirableAnalytics {

    private const val TAG = "AirableAnalytics"

    private const val CONTAINER = "CONTAINER"
    private const val ROOT = "ROOT"

    fun logSuccessFail(tag: String = TAG, path: String? = null, directory: Directory) {
        // The response's id list is parsed to find its content type; a response that parsed but
        // carries an ERROR type still counts as a failure.
        val airableId = AirableId.fromList(directory.id)
        if (airableId.contentType == ContentType.ERROR) {
            // Joins the raw id list with the message id, or with an empty list when there is no
            // message.
            val error = "${directory.id} ${directory.message?.id ?: listOf()}"
            Log.d(tag, "logSuccessFail $error")
            AnalyticsHelper.logEvent(
                AnalyticsEventType.AIRABLE_API_FAIL,
                KeyVal("Service", path.getService()),
                KeyVal("Path", path.getPath()),
                KeyVal("Locale", Locale.getDefault().toLanguageTag()),
                KeyVal("Error", error)
            )
        }
        else {
            AnalyticsHelper.logEvent(AnalyticsEventType.AIRABLE_API_SUCCESS)
        }
    }

    fun logApiError(tag: String = TAG, path: String?, throwable: Throwable) {
        // Connection failures produce no event and no log line.
        if (throwable is ConnectException) {
            return
        }
        val service = path.getService()
        val locale = Locale.getDefault().toLanguageTag()
        // Retrofit's HttpException carries the HTTP status; any other throwable is reported as
        // code 0.
        val responseCode = when (throwable) {
            is HttpException -> throwable.code()
            else -> 0
        }

        Log.d(tag, "logApiError path=$path service=$service locale=$locale code=$responseCode")

        AnalyticsHelper.logEvent(
            AnalyticsEventType.AIRABLE_API_FAIL,
            KeyVal("Service", service),
            KeyVal("Path", path.getPath()),
            KeyVal("ErrorCode", responseCode.toString()),
            KeyVal("Locale", locale),
            KeyVal("Exception", "$throwable path=${path.getPath()} udid=${AirableUDID.udid}")
        )
    }

    /**
     * Example: "/qobuz/albums/1" loses its leading slash, is cut at the next slash to "qobuz", and
     * becomes "QOBUZ"; "tidal" with no slash becomes "TIDAL"; null or "" gives ROOT.
     */
    private fun String?.getService(): String = if (this.isNullOrEmpty()) ROOT else this
        .removePrefix("/")
        .substringBefore("/")
        .uppercase()

    fun logPlayToEvent(eventType: AnalyticsEventType, directory: Directory?) {
        val id = AirableId.fromList(directory?.id)
        // A tracks container is reported as CONTAINER rather than by its own content type.
        val isTracks = AirableUtils.isTracks(directory)
        AnalyticsHelper.logEvent(
            eventType,
            KeyVal("Target", if (isTracks) CONTAINER else id.contentType.toString()),
            KeyVal("Service", id.serviceId.toString())
        )
    }

    fun logAddToQueueEvent(
        action: QueueAddRequest.Action,
        parentChild: ParentChildDirectory?,
        playFromHereEventType: AnalyticsEventType = AnalyticsEventType.PLAY_FROM_HERE_MENU
    ) {
        // PLAY_FROM_HERE reports the parent directory and every other action reports the child. A
        // null parentChild passes a null directory on, which logPlayToEvent accepts.
        val directory = when (action) {
            QueueAddRequest.Action.PLAY_FROM_HERE -> parentChild?.parent
            else -> parentChild?.child
        }

        // No else branch: the when must stay exhaustive over Action, so a new Action value needs
        // an entry here before the code compiles.
        val eventType = when (action) {
            QueueAddRequest.Action.PRESET -> AnalyticsEventType.ADD_TO_PRESETS
            QueueAddRequest.Action.PLAY_NOW -> AnalyticsEventType.PLAY_NOW
            QueueAddRequest.Action.PLAY_NEXT -> AnalyticsEventType.PLAY_NEXT
            QueueAddRequest.Action.APPEND -> AnalyticsEventType.ADD_TO_QUEUE
            QueueAddRequest.Action.PLAY_FROM_HERE -> playFromHereEventType
            QueueAddRequest.Action.REPLACE -> AnalyticsEventType.REPLACE_QUEUE
        }

        logPlayToEvent(eventType, directory)
    }

    private fun String?.getPath(): String = this ?: ROOT
}
