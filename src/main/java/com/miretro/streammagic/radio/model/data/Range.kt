// Written for the missing radio.model.data.Range: the r query value of the radios search.
package com.miretro.streammagic.radio.model.data

/**
 * Retrofit writes a query object with toString, so this decides the text sent: "start-end", e.g.
 * Range(0, 10) is sent as r=0-10.
 */
class Range(private val start: Int, private val end: Int) {
    /**
     * Swapping start and end changes the sent text; for example, Range(10, 0) sends r=10-0.
     */
    override fun toString(): String {
        return "$start-$end"
    }
}
