/*
 * Sends analytics to Firebase through one shared instance: init must run first, and each logEvent
 * overload funnels into the vararg one, which packs non-null pairs into a Bundle under the enum
 * name. Before init, calls only reach the debug log.
 */
package com.miretro.streammagic.analytics

import android.content.Context
import android.os.Bundle
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.analytics.model.KeyVal
import com.miretro.streammagic.utils.Log
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsHelper {
    const val TAG = "AnalyticsHelper"
    private var firebaseAnalytics: FirebaseAnalytics? = null

    fun init(context: Context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context.applicationContext)
    }

    fun logEvent(eventType: AnalyticsEventType, vararg args: KeyVal<*>?) {
        Log.d(TAG, "logEvent $eventType, ${args.contentToString()}")
        val bundle = Bundle()
        for (kv in args.filterNotNull()) {
            // Keys and values must be String or null, or this cast throws ClassCastException.
            bundle.putString(kv.key as String?, kv.value as String?)
        }
        firebaseAnalytics?.logEvent(eventType.toString(), bundle)
    }

    fun logEvent(eventType: AnalyticsEventType, paramName: String?, paramValue: String?) {
        logEvent(eventType, KeyVal(paramName, paramValue))
    }

    fun logEvent(eventType: AnalyticsEventType) {
        // The null travels as a one-element vararg that filterNotNull drops, so an empty bundle is
        // sent.
        logEvent(eventType, null)
    }

    fun setUserProperty(userProperty: String, value: String) {
        Log.d(TAG, "setUserProperty $userProperty, $value")
        firebaseAnalytics?.setUserProperty(userProperty, value)
    }

}
