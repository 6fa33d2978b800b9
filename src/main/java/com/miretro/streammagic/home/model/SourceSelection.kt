/*
 * Pairs a user-facing name with the source configuration item it labels.
 */
package com.miretro.streammagic.home.model

import com.miretro.streammagic.smoip.model.SourceConfigItem

data class SourceSelection(val displayName: String, val sourceConfigItem: SourceConfigItem)
