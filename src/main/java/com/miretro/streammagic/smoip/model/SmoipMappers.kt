/*
 * Converts SMOIP response models into the app's data types. A zone's play-control spec becomes a
 * set of PlayControl capabilities, a Source becomes an InputSource with scaled trim, and a zone
 * play state becomes a shuffle flag. Each function depends only on its argument.
 */
package com.miretro.streammagic.smoip.model

import com.miretro.streammagic.model.data.InputSource
import com.miretro.streammagic.model.data.PlayControl
import com.miretro.streammagic.model.data.PlayControlCapabilities
import com.miretro.streammagic.model.data.Trim
import com.miretro.streammagic.smoip.model.response.ZonePlayControlSpecResponse

object SmoipMappers {

    /**
     * Returns an empty PlayControlCapabilities when there is no data or no action values. The
     * extra controls below are checked only inside that branch, so writable repeat with no actions
     * still yields nothing.
     */
    fun playControlSpecResponseMapper(zonePlayControlSpecResponse: ZonePlayControlSpecResponse): PlayControlCapabilities {
        val playControlCapabilities = PlayControlCapabilities()
        val playControlSpec = zonePlayControlSpecResponse.data ?: return playControlCapabilities

        if (playControlSpec.action?.enumeration?.isNotEmpty() == true) {
            // Action strings other than toggle, play, stop and pause are skipped.
            playControlSpec.action.enumeration.forEach { playControl ->
                when (playControl) {
                    "toggle" -> {
                        playControlCapabilities.playControlSpec.add(PlayControl.TOGGLE)
                    }
                    "play" -> {
                        playControlCapabilities.playControlSpec.add(PlayControl.PLAY)
                    }
                    "stop" -> {
                        playControlCapabilities.playControlSpec.add(PlayControl.STOP)
                    }
                    "pause" -> {
                        playControlCapabilities.playControlSpec.add(PlayControl.PAUSE)
                    }
                }
            }

            // REPEAT and SHUFFLE need their mode entry to be present and not read-only. A null
            // entry makes the comparison false.
            if (playControlSpec.modeRepeat?.isReadonly == false) {
                playControlCapabilities.playControlSpec.add(PlayControl.REPEAT)
            }

            if (playControlSpec.modeShuffle?.isReadonly == false) {
                playControlCapabilities.playControlSpec.add(PlayControl.SHUFFLE)
            }
            // A queue index or a skip-track entry on its own is enough to offer SKIP.
            if (playControlSpec.queueIndex != null || playControlSpec.skipTrack != null) {
                playControlCapabilities.playControlSpec.add(PlayControl.SKIP)
            }
            if (playControlSpec.position?.isReadonly == false) {
                playControlCapabilities.playControlSpec.add(PlayControl.SEEK)
            }
        }
        return playControlCapabilities
    }

    fun sourceToInputSource(source: Source): InputSource {
        val inputSource = InputSource()
        inputSource.id = source.id
        inputSource.setUiSelectable(source.isUiSelectable)
        inputSource.name = source.name
        inputSource.setNameable(source.isNameable)
        inputSource.description = source.description
        inputSource.descriptionLocalised = source.descriptionLocalised
        inputSource.inputClass = source.inputClass
        inputSource.defaultName = source.defaultName
        // Trim is copied only when present. Its current, maximum and minimum are each divided by
        // 10, so 30 becomes 3. The !! operator throws if any of them is null.
        source.trim?.let { trim ->
            inputSource.trim =
                Trim(
                    trim.current!! / 10,
                    trim.maximum!! / 10,
                    trim.minimum!! / 10
                )
        }
        inputSource.tvOptimised = source.tvOptimised
        inputSource.powerControl = source.powerControl
        inputSource.homeTheatreBypass = source.homeTheatreBypass
        inputSource.normalisation = source.normalisation
        return inputSource
    }

    /**
     * Returns true only for the exact value "all". A null or any other value gives false.
     */
    fun zonePlayStateToShuffleState(zonePlayState: ZonePlayState): Boolean {
        return zonePlayState.modeShuffle == "all"
    }
}
