/*
 * Holds the Bundle keys attached to events; each is a plain String, so it fits logEvent's
 * paramName or a KeyVal key.
 */
package com.miretro.streammagic.analytics.model

/**
 * Analytics parameter names constants
 * Note: These are the names used to log certain events to firebase
 */
object AnalyticsParamNames {

    /**
     * Firebase parameter names allow at most 40 characters and are case-sensitive, so Locale and
     * locale would be reported as different parameters.
     */
    const val LOCALE = "Locale"
    const val UNIT_SOURCE = "UnitSource"

    const val MENU_SELECTION = "MenuSelection"
    const val QUERY = "Query"
    const val ERROR = "Error"
    const val EXCEPTION = "Exception"
    const val ERROR_CODE = "ErrorCode"
    const val TARGET = "Target"
    const val ARTICLE_ID = "ArticleID"

    const val ARTICLE_TYPE = "ArticleType"
    const val PATH = "Path"
    const val SERVICE_STATUS = "ServiceStatus"
    const val TIDAL_ACTION = "TidalAction"
    const val QOBUZ_ACTION = "QobuzAction"
    const val SERVICE = "Service"

    const val SMOIP_ACTION = "SmoipAction"
    const val DISCOVERY_TYPE = "DiscoveryType"
    const val SERVER_TYPE = "ServerType"

    const val SECTION = "Section"
    const val UDID = "UDID"
}
