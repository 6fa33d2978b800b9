/*
 * Pairs an integer code with an integer event value, and both can be changed after creation.
 */
package com.miretro.streammagic.volume.adjust.model

data class KeyCodeEvent(var code: Int, var event: Int)
