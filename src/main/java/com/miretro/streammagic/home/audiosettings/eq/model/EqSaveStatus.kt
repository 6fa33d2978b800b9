/*
 * Outcomes of saving a custom preset. EqSaveDialog forwards the three FAIL values to its listener.
 */
package com.miretro.streammagic.home.audiosettings.eq.model

enum class EqSaveStatus {
    SUCCESS, FAIL, FAIL_LIMIT_REACHED, FAIL_DUPLICATE_NAME
}
