/*
 * Pairs a service id with its list of recent search queries.
 */
package com.miretro.streammagic.library.airable.search.history

data class SearchHistory(val id: String, var searches: ArrayList<String> = ArrayList())
