/*
 * Adds nothing to the associated-device Play To row; it passes the possibly-null unit on to the
 * parent.
 */
package com.miretro.streammagic.library.qobuz.groupie

import com.miretro.streammagic.home.playto.groupie.PlayToDeviceAssociatedDeviceItem
import com.miretro.streammagic.model.data.SMoIPUnit

class QobuzPlayToDeviceAssociatedDeviceItem(
    unit: SMoIPUnit?
) : PlayToDeviceAssociatedDeviceItem(unit)
