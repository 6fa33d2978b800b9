/*
 * Holds owner flags as user property names for setUserProperty; Firebase caps these at 24
 * characters, and the longest here, EVO_150_SE_OWNER, has 16.
 */
package com.miretro.streammagic.analytics.model

object ModelPropertyNames {
    const val CXNV2_OWNER = "CXNV2_OWNER"
    const val CXN_OWNER = "CXN_OWNER"
    const val CXR_OWNER = "CXR_OWNER"
    const val CXN100_OWNER = "CXN100_OWNER"
    const val MXN10_OWNER = "MXN10_OWNER"
    const val AZUR851N_OWNER = "AZUR851N_OWNER"
    const val AXN10_OWNER = "AXN10_OWNER"
    const val EXN100_OWNER = "EXN100_OWNER"
    const val EDGENQ_OWNER = "EDGENQ_OWNER"
    const val EVO_150_OWNER = "EVO_150_OWNER"
    const val EVO_150_SE_OWNER = "EVO_150_SE_OWNER"
    const val EVO_75_OWNER = "EVO_75_OWNER"
    const val EVO_ONE_OWNER = "EVO_ONE_OWNER"
}
