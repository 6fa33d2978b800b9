/*
 * Holds genre identifiers as compile-time string constants, so they can be used in annotations and
 * are inlined at each use, and are always handled as strings rather than numbers.
 */
package com.miretro.streammagic.radio.model

object GenreIds {

	const val ROCK = "2330930586904287"
	const val URBAN = "3190917816944420"
	const val FOLK = "4517083698417992"
	const val TOP_40 = "1286603173706680"
	const val HIP_HOP = "2109087887220084"
	const val JAZZ = "5755660091526807"
	const val SPORT = "4507463201414794"
	const val TALK = "6897709364537150"
	const val POP = "7708312818314881"
	const val COUNTRY = "4549569578841329"
	const val CLASSICAL = "1980926793999970"
	const val DANCE_AND_ELECTRONIC = "5615540951956064"
	const val DECADES = "3531998843420297"
}
