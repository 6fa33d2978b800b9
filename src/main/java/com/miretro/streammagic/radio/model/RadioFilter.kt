/*
 * Shared shape for filter entries: id, title and optional counts.
 */
package com.miretro.streammagic.radio.model

interface RadioFilter {

	val id: String
	val title: String
	val numberOfChildren: Int?
	val numberOfStations: Int?

}
