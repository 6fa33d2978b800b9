/*
 * Source name, signal presence and sample-rate text for a physical input; the Boolean constructor
 * gives an empty instance with no signal.
 */
package com.miretro.streammagic.streammagichome.unitcontrol.model

data class PhysicalInputMetadata(
    var sourceName: String?,
    var signalPresent: Boolean,
    var sampleRateString: String?
) {
    var empty: Boolean = false

    constructor(empty: Boolean) : this(null, false, null) {
        this.empty = empty
    }
}
