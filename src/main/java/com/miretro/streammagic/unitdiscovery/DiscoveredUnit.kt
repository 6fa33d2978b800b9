/*
 * Pairs a found unit with the discovery method that produced it.
 */
package com.miretro.streammagic.unitdiscovery

import com.miretro.streammagic.model.data.SMoIPUnit

data class DiscoveredUnit(
    val unit: SMoIPUnit,
    val discoveryType: DiscoveryType,
)
