/*
 * Album art given by a URL or a placeholder. The empty flag is outside the primary constructor, so
 * equals, hashCode and copy ignore it.
 */
package com.miretro.streammagic.streammagichome.unitcontrol.model

data class AlbumArt(
    val artURL: String?,
    val placeholder: Int?
) {
    var empty: Boolean = false

    constructor(empty: Boolean) : this(null, null) {
        this.empty = empty
    }
}
