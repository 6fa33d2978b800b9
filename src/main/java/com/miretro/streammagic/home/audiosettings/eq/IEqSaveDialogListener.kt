/*
 * Callback through which EqSaveDialog reports failed preset saves to its host.
 */
package com.miretro.streammagic.home.audiosettings.eq

import com.miretro.streammagic.home.audiosettings.eq.model.EqSaveStatus

interface IEqSaveDialogListener {
    fun showSaveError(status: EqSaveStatus)
}
