/*
 * Describes what a container holds as up to three nested ContainsType levels, parsed from a list
 * of strings.
 */
package com.miretro.streammagic.library.airable.model

data class Contains(
    val type: ContainsType = ContainsType.UNKNOWN,
    val subtype: ContainsType = ContainsType.UNKNOWN,
    val subSubType: ContainsType = ContainsType.UNKNOWN
) {
    companion object {
        fun fromList(containList: List<String>?): Contains {
            // A null or empty list, or one with more than three entries, gives all levels UNKNOWN,
            // not the first three parsed.
            return when (containList?.size ?: 0) {
                // The list is non-null in these branches. The ?. calls are still needed because
                // the size check does not smart-cast containList.
                1 -> Contains(ContainsType.fromString(containList?.get(0)))
                2 -> Contains(
                    ContainsType.fromString(containList?.get(0)),
                    ContainsType.fromString(containList?.get(1))
                )
                3 -> Contains(
                    ContainsType.fromString(containList?.get(0)),
                    ContainsType.fromString(containList?.get(1)),
                    ContainsType.fromString(containList?.get(2))
                )
                else -> Contains()
            }
        }
    }
}
