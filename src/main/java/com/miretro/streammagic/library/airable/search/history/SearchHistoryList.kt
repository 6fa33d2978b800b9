/*
 * Wraps all per-service search histories so they persist as one value.
 */
package com.miretro.streammagic.library.airable.search.history

data class SearchHistoryList(var searchList: ArrayList<SearchHistory> = ArrayList())
