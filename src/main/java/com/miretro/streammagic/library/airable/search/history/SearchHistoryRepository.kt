/*
 * Keeps recent queries per service in one list, loaded from SharedPrefs on first use and written
 * back after every change. searches returns the live list, so the other methods edit the history
 * in place.
 */
package com.miretro.streammagic.library.airable.search.history

import com.miretro.streammagic.utils.SharedPrefs

object SearchHistoryRepository : ISearchHistoryRepository {
    const val TAG = "SearchHistoryRepository"
    private const val SEARCH_HISTORY_MAX = 5

    /**
     * If nothing is stored yet, an empty history is created and saved at once.
     */
    private var history: SearchHistoryList? =
        SharedPrefs.getSearchHistory() ?: SearchHistoryList().also {
            SharedPrefs.setSearchHistory(it)
        }

    override fun add(service: String, query: String) {
        if (searches(service) == null) {
            history?.searchList?.add(SearchHistory(service))
        }
        searches(service)?.apply {
            this.remove(query) // move to front if in list
            add(0, query)
            // Keeps the five newest queries; adding a sixth drops the last, oldest one.
            while (size > SEARCH_HISTORY_MAX) {
                removeAt(size - 1)
            }
        }
        writeHistory()
    }

    override fun remove(service: String, query: String) {
        searches(service)?.let {
            // Writes only when the query was actually present.
            if (it.remove(query)) writeHistory()
        }
    }

    override fun removeAll(service: String) {
        searches(service)?.clear()
        writeHistory()
    }

    override fun searches(service: String) = history?.searchList?.find { it.id == service }?.searches

    private fun writeHistory() {
        SharedPrefs.setSearchHistory(history)
    }
}
