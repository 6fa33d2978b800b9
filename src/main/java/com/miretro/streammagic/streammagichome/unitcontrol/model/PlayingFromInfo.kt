/*
 * Where playback comes from, as a type plus optional text; the Boolean constructor gives an empty
 * OTHER entry.
 */
package com.miretro.streammagic.streammagichome.unitcontrol.model

data class PlayingFromInfo(
    var playingFromType: PlayingFromType,
    var text: String?
) {
    var empty: Boolean = false

    constructor(empty: Boolean) : this(PlayingFromType.OTHER, null) {
        this.empty = empty
    }
}
