/*
 * Declares the playback surface of a unit: standby, now-playing metadata, button states, timing
 * and transport commands. Many fields come as an observable plus a synchronous getter, such as
 * titleObservable and getTitle, so callers can either follow changes or read the current value
 * once. The command methods return nothing, so their effect shows up only through the observables.
 * Most getters return nullable values; getAirableStreamId and the Boolean getters return non-null
 * values.
 */
package com.miretro.streammagic.streammagichome.unitcontrol

import com.miretro.streammagic.smoip.model.Mqa
import com.miretro.streammagic.smoip.model.ZoneNowPlaying
import com.miretro.streammagic.streammagichome.model.PromptInfo
import com.miretro.streammagic.streammagichome.unitcontrol.model.AlbumArt
import com.miretro.streammagic.streammagichome.unitcontrol.model.ButtonState
import com.miretro.streammagic.streammagichome.unitcontrol.model.PhysicalInputMetadata
import com.miretro.streammagic.streammagichome.unitcontrol.model.PlayingFromInfo
import com.miretro.streammagic.streammagichome.unitcontrol.model.RepeatButtonState

import io.reactivex.Observable

interface IPlaybackController {
    /**
     * Returns nothing; the resulting standby state arrives through standbyModeObservable.
     */
    fun toggleStandby()
    fun standbyModeObservable(): Observable<Boolean>
    fun standbyMode(): Boolean
    fun miniPlayerVisibleObservable(): Observable<Boolean>
    fun playControlsAvailable(): Boolean
    fun playControlsAvailableObservable(): Observable<Boolean>
    fun seekVisibleObservable(): Observable<Boolean>
    fun isSeekableObservable(): Observable<Boolean>
    fun playingFromInfoObservable(): Observable<PlayingFromInfo>
    fun contextObservable(): Observable<String>
    fun hasSignalObservable(): Observable<Boolean>
    fun getPlayingFromInfo(): PlayingFromInfo?
    fun albumArtObservable(): Observable<AlbumArt>
    fun getAlbumArt(): AlbumArt?
    fun titleObservable(): Observable<String>
    fun getTitle(): String?
    fun getQobuzTrackId(): Int?
    fun artistObservable(): Observable<String>
    fun getArtist(): String?
    fun airableStreamIdObservable(): Observable<String>
    fun getAirableStreamId(): String
    fun albumObservable(): Observable<String>
    fun titleArtistObservable(): Observable<String>
    fun promptInfoObservable(): Observable<PromptInfo>
    fun physicalInputObservable(): Observable<PhysicalInputMetadata>
    fun getNowPlayingInfo(): ZoneNowPlaying?
    fun nowPlayingObservable(): Observable<ZoneNowPlaying>
    fun playButtonStateObservable(): Observable<ButtonState>
    /**
     * Emits an Int rather than a ButtonState, so the caller uses the value directly as the icon
     * for the play button.
     */
    fun playButtonIconResIdObservable(): Observable<Int>
    fun shuffleButtonStateObservable(): Observable<ButtonState>
    fun skipPreviousButtonStateObservable(): Observable<ButtonState>
    fun skipNextButtonStateObservable(): Observable<ButtonState>
    fun repeatButtonStateObservable(): Observable<RepeatButtonState>
    fun trackDurationObservable(): Observable<Int>
    fun elapsedTimeObservable(): Observable<Int>
    fun presettableObservable(): Observable<Boolean>
    fun trackDetailsAvailableObservable(): Observable<Boolean>
    fun getTrackDetailsAvailable(): Boolean
    fun mqaObservable(): Observable<Mqa>
    fun bitrateCodecObservable(): Observable<String>
    /**
     * Availability of these commands is reported by the matching button state observables above.
     */
    fun skipPrevious()
    fun skipNext()
    /**
     * Takes an Int position; the track length to compare against comes from
     * trackDurationObservable.
     */
    fun seekTo(position: Int)
    fun togglePlaying()
    fun stop()
    fun toggleShuffle()
    fun toggleRepeat()
}
