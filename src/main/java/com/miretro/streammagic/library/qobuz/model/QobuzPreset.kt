package com.miretro.streammagic.library.qobuz.model

import java.io.Serializable

/**
 * This model object defines a Qobuz preset.
 *
 * @property id The unique identifier of the preset
 * @property itemType The type of item that the preset refers to.
 * @property name The name of the preset.
 * @property artUrl Image URL which represents the preset.
 */
data class QobuzPreset(var id: String, var itemType: QobuzItemType, var name: String, var artUrl: String) : Serializable
