/*
 * Browses the direct children of one UPnP object id and republishes cling's Browse callbacks as Rx
 * streams. Status changes and every failure go to statusPublishSubject. Parsed DIDL content goes
 * to contentPublishSubject, paired with its action invocation. PublishSubject does not replay, so
 * subscribers must attach before the browse runs or they miss emissions.
 */
package com.miretro.streammagic.library.upnp.albums

import com.miretro.streammagic.library.upnp.UpnpDirectoryBrowseResult

import io.reactivex.subjects.PublishSubject

import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.message.UpnpResponse
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.support.contentdirectory.callback.Browse
import org.fourthline.cling.support.model.BrowseFlag
import org.fourthline.cling.support.model.DIDLContent

@Suppress("DEPRECATION")
class UpnpAlbumBrowse(service: Service<*, *>, id: String) :
        Browse(service, id, BrowseFlag.DIRECT_CHILDREN) {

    var statusPublishSubject: PublishSubject<Status> = PublishSubject.create()
    var contentPublishSubject: PublishSubject<UpnpDirectoryBrowseResult> = PublishSubject.create()


    override fun updateStatus(status: Status) = statusPublishSubject.onNext(status)

    /**
     * actionInvocation is asserted non-null, so a null invocation throws a NullPointerException
     * here instead of emitting.
     */
    override fun received(actionInvocation: ActionInvocation<*>?, didl: DIDLContent) =
        contentPublishSubject.onNext(UpnpDirectoryBrowseResult(didl, actionInvocation!!))

    /**
     * Each failure becomes Status.NO_CONTENT whatever the response or message. No content is
     * emitted, and neither subject is completed.
     */
    override fun failure(
        invocation: ActionInvocation<*>?,
        operation: UpnpResponse,
        defaultMsg: String
    ) = statusPublishSubject.onNext(Status.NO_CONTENT)
}
