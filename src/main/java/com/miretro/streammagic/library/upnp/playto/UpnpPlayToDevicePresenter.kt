/*
 * Turns a menu choice on the play-to sheet into an action on the associated unit. It either opens
 * the add-to-presets dialog or queues a UPnP track or container through the unit's HTTP API.
 * Requests run on the IO scheduler and report back on the main thread. The view is told of success
 * or error by the item's title, and each subscription is handed to addToUnsubscribe.
 */
package com.miretro.streammagic.library.upnp.playto

import android.view.Menu
import android.view.MenuItem
import com.miretro.streammagic.R
import com.miretro.streammagic.home.playto.PlayToDevicePresenter
import com.miretro.streammagic.library.upnp.UpnpUtils
import com.miretro.streammagic.library.upnp.model.UPNPContainer
import com.miretro.streammagic.library.upnp.model.UPNPEnqueueItem
import com.miretro.streammagic.library.upnp.model.UPNPTrack
import com.miretro.streammagic.library.upnp.model.UpnpItem
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UpnpPlayToDevicePresenter(menu: Menu, payloadObject: Any?) :
    PlayToDevicePresenter(menu, payloadObject) {

    companion object {
        const val TAG = "UPNPPlayToDevicePresenter"
    }

    override fun handleSelectedAction(menuItem: MenuItem, payloadObject: Any?) {
        Log.d(TAG, "Action: $menuItem Payload: $payloadObject")
        val unit = StreamMagicHome.associatedUnit.getUnit()
        // With no associated unit, every action is ignored and the view gets no feedback.
        if (unit != null) {
            when (menuItem.itemId) {
                R.id.add_to_presets -> {
                    (view as View).showAddToPresets(UpnpUtils.objectToUpnpItem(payloadObject))
                }

                // All four queue actions share one path, and the chosen menu item goes into
                // UPNPEnqueueItem, whose action value is sent to the API.
                R.id.queue_add_to_queue, R.id.queue_play_next, R.id.queue_play_now, R.id.queue_replace_queue -> {
                    handleQueueItem(payloadObject, menuItem)
                }

                R.id.queue_play_from_here -> {
                    handlePlayFromHere(payloadObject as UPNPTrack, menuItem)
                }

                else -> {
                }
            }
        }
    }

    /**
     * Queues the enclosing container's XML with this track's id as the play-from id, so the queue
     * starts at this track within its container. A track without container XML gets an error
     * instead.
     */
    private fun handlePlayFromHere(payloadObject: UPNPTrack, menuItem: MenuItem) {
        val containerXML = payloadObject.containerXML
        if (containerXML != null) {
            addToQueue(
                UPNPEnqueueItem(
                    menuItem,
                    payloadObject.title,
                    containerXML,
                    payloadObject.serverUDN,
                    payloadObject.id
                )
            )
        } else {
            view.showError(payloadObject.title)
        }
    }

    private fun handleQueueItem(payloadObject: Any?, menuItem: MenuItem) {
        // Tracks and containers are queued whole with no play-from id. Any other payload type is
        // skipped silently.
        when (payloadObject) {
            is UPNPTrack -> {
                addToQueue(
                    UPNPEnqueueItem(
                        menuItem,
                        payloadObject.title,
                        payloadObject.didlXml,
                        payloadObject.serverUDN,
                        null
                    )
                )
            }

            is UPNPContainer -> {
                addToQueue(
                    UPNPEnqueueItem(
                        menuItem,
                        payloadObject.title,
                        payloadObject.didlXml,
                        payloadObject.serverUDN,
                        null
                    )
                )
            }
        }
    }

    /**
     * If the unit, its control point or its api is null, the safe-call chain makes no request and
     * passes null to addToUnsubscribe.
     */
    private fun addToQueue(item: UPNPEnqueueItem) {
        addToUnsubscribe(
            StreamMagicHome.associatedUnit.getUnit()?.httpControlPoint?.api?.queueAddUPNP(
                item.action.value,
                item.playFromId,
                item.didlxml,
                item.serverUDN
            )
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    Log.d(TAG, it.toString())
                    view.showSuccess(item.title)
                }, {
                    Log.logThrowable(it)
                    view.showError(item.title)
                })
        )
    }

    /**
     * Extends the base sheet view with the add-to-presets callback that the fragment implements.
     */
    interface View : PlayToDevicePresenter.View {
        fun showAddToPresets(upnpItem: UpnpItem?)
    }
}
