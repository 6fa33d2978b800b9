/*
 * Id and index of the queue item now playing.
 */
package com.miretro.streammagic.streammagichome.unitcontrol.model

data class QueueNowPlayingInfo(
    var id: Long,
    var index: Int
)
