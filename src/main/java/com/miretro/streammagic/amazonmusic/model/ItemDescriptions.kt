/*
 * Wraps a mutable map from string keys to item descriptions.
 */
package com.miretro.streammagic.amazonmusic.model

data class ItemDescriptions(var descriptions: HashMap<String, ItemDescription>)
