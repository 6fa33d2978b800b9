/*
 * LibraryMetadata subclass for "md.track.qobuz" objects that adds a nullable stream_id number.
 */
package com.miretro.streammagic.smoip.model.metadata

import com.google.gson.annotations.SerializedName

class QobuzMetadata : LibraryMetadata(){

    @SerializedName("stream_id")
    var streamId: Int? = null
}
