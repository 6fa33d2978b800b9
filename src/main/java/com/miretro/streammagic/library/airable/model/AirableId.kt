/*
 * Holds a three-part identifier made of service, content type and optional content id, parsed from
 * a list of strings.
 */
package com.miretro.streammagic.library.airable.model

data class AirableId(
    val serviceId: AirableServiceId,
    val contentType: ContentType,
    val contentId: ContentId?
) {
    companion object {
        /**
         * A non-null list must have at least three elements, or indexing it[2] throws; a null list
         * yields all three parts as UNKNOWN.
         */
        fun fromList(id: List<String>?): AirableId {
            return id?.let {
                AirableId(
                    AirableServiceId.fromString(it[0]),
                    ContentType.fromString(it[1]),
                    ContentId.fromString(it[2])
                )
            } ?: AirableId(AirableServiceId.UNKNOWN, ContentType.UNKNOWN, ContentId.UNKNOWN)
        }
    }
}
