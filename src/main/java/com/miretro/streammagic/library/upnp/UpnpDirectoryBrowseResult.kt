/*
 * Pairs parsed DIDL content with a BrowseResult rebuilt from a UPnP Browse action invocation. The
 * constructor reads the Result, NumberReturned, TotalMatches and UpdateID outputs by name, so
 * browseResult is set once construction finishes.
 */
package com.miretro.streammagic.library.upnp

import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes
import org.fourthline.cling.support.model.BrowseResult
import org.fourthline.cling.support.model.DIDLContent

class UpnpDirectoryBrowseResult(
    var didlContent: DIDLContent,
    actionInvocation: ActionInvocation<*>
) {
    var browseResult: BrowseResult
    init {
        val result = actionInvocation.getOutput("Result").value.toString()
        // Each cast throws ClassCastException if the output value is not an
        // UnsignedIntegerFourBytes.
        val numberReturned: UnsignedIntegerFourBytes =
            actionInvocation.getOutput("NumberReturned").value as UnsignedIntegerFourBytes
        val totalMatches: UnsignedIntegerFourBytes =
            actionInvocation.getOutput("TotalMatches").value as UnsignedIntegerFourBytes
        val updateID: UnsignedIntegerFourBytes =
            actionInvocation.getOutput("UpdateID").value as UnsignedIntegerFourBytes
        browseResult = BrowseResult(result, numberReturned, totalMatches, updateID)
    }
}
