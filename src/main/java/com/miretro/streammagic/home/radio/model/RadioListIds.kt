/*
 * Holds the id string for the local radio list.
 */
package com.miretro.streammagic.home.radio.model

object RadioListIds {
    const val LOCAL = "0"
}
