/*
 * Pairs three integer values with the analytics event type for one cast app.
 */
package com.miretro.streammagic.model.data

import com.miretro.streammagic.analytics.model.AnalyticsEventType

data class CastApp(
    val name: Int,
    val packageName: Int,
    val icon: Int,
    val analyticsEventType: AnalyticsEventType
)
