package com.miretro.streammagic.library.upnp.containers

import com.miretro.streammagic.library.upnp.UpnpDirectoryBrowseResult
import io.reactivex.subjects.PublishSubject
import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.message.UpnpResponse
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.support.contentdirectory.callback.Browse
import org.fourthline.cling.support.model.BrowseFlag
import org.fourthline.cling.support.model.DIDLContent

/**
 * Browse Cling Upnp call and marshall the result through a Publish Subject
 * @param startAt state of the series of calls needed for a 'lazy' implementation of Browse
 */
class UpnpContainerBrowse(
    service: Service<*, *>?,
    containerId: String?,
    startAt: Long = 0,
    pageSize: Long,
    private val statusPublishSubject: PublishSubject<Browse.Status>,
    private val pagePublishSubject: PublishSubject<UpnpDirectoryBrowseResult>
) : Browse(
    service,
    containerId,
    BrowseFlag.DIRECT_CHILDREN,
    "*",
    startAt,
    pageSize
) {

    override fun received(actionInvocation: ActionInvocation<*>?, didl: DIDLContent?) {
        // Cling may deliver nulls here, but the result type needs both values, so a null
        // invocation or DIDL throws here instead of emitting an empty page.
        pagePublishSubject.onNext(UpnpDirectoryBrowseResult(didl!!, actionInvocation!!))
    }

    /**
     * Null statuses are dropped, so subscribers only ever see real Browse.Status values.
     */
    override fun updateStatus(status: Status?) {
        status?.let {
            statusPublishSubject.onNext(it)
        }
    }

    @Suppress("UNUSED")
    override
    /**
     * Any failure is reported as NO_CONTENT on the status subject, and nothing is emitted on the
     * page subject.
     */
    fun failure(invocation: ActionInvocation<*>?, operation: UpnpResponse?, defaultMsg: String?) {
        // If something failed along the way, make sure the status is no longer 'loading'
        statusPublishSubject.onNext(Status.NO_CONTENT)
    }
}
