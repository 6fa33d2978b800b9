/*
 * True when any resource's protocol-info additional field equals "mqa", ignoring case; otherwise
 * false.
 */
package com.miretro.streammagic.library.upnp.extensions

import org.fourthline.cling.support.model.DIDLObject

fun DIDLObject.isMQA(): Boolean {
    return resources.forEach { res ->
        if (res.protocolInfo.additionalInfo.equals("mqa", true)) return true
    }.let { false }
}
