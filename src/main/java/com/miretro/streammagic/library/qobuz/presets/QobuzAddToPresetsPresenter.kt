/*
 * Saves a Qobuz album, track or playlist into a preset slot on the associated unit. savePreset
 * maps the item type to a queue request type and calls queueAddPreset on the unit's HTTP API,
 * passing the current Qobuz access token. The call runs on the io scheduler, and loading, success
 * or error is reported to the view on the main thread. The subscription is registered for later
 * disposal.
 */
package com.miretro.streammagic.library.qobuz.presets

import com.miretro.streammagic.home.presets.AddToPresetsPresenter
import com.miretro.streammagic.library.qobuz.model.QobuzItemType
import com.miretro.streammagic.library.qobuz.model.QobuzPreset
import com.miretro.streammagic.qobuz.QobuzAuthManager
import com.miretro.streammagic.smoip.model.Preset
import com.miretro.streammagic.smoip.model.request.QueueAddRequest
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class QobuzAddToPresetsPresenter(private val qobuzPreset: QobuzPreset)
    : AddToPresetsPresenter() {

    companion object {
        const val TAG = "QobuzAddToPresetsPresenter"
    }

    override fun getNameForConfirmDialog(): String? = qobuzPreset.name

    override fun savePreset(preset: Preset) {
        Log.d(TAG, "savePreset ${preset.id} qobuzPreset")
        // If no unit is associated, or it has no HTTP control point or API, the whole chain is
        // null: nothing is sent and the view shows no loading state.
        val request = StreamMagicHome.associatedUnit.getUnit()
            ?.httpControlPoint?.api?.queueAddPreset(
                type = qobuzTypeToTypeString(qobuzPreset.itemType),
                id = qobuzPreset.id,
                accessToken = QobuzAuthManager.accessToken ?: "",
                preset = preset.id,
                presetName = qobuzPreset.name,
                artUrl = qobuzPreset.artUrl
            )?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.doOnSubscribe{
                view.showLoading(true)
            }
            ?.subscribe({
                view.showLoading(false)
                // Success reports the slot as text; for example, preset id 3 is shown as "3".
                view.showSuccess(preset.id.toString())
            }, {
                view.showLoading(false)
                view.showError()
                Log.logThrowable(it)
            })

        addToUnsubscribe(request)
    }

    private fun qobuzTypeToTypeString(qobuzItemType: QobuzItemType): String
            = when(qobuzItemType) {
                QobuzItemType.ALBUM -> QueueAddRequest.Type.QOBUZ_ALBUM.value
                QobuzItemType.TRACK -> QueueAddRequest.Type.QOBUZ_TRACK.value
                QobuzItemType.PLAYLIST -> QueueAddRequest.Type.QOBUZ_PLAYLIST.value
            }
}
