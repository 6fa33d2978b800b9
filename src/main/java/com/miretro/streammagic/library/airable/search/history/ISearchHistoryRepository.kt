/*
 * Contract for per-service lists of recent search queries: add, remove one, clear, read.
 */
package com.miretro.streammagic.library.airable.search.history

interface ISearchHistoryRepository {
    fun add(service: String, query: String)
    fun remove(service: String, query: String)
    fun removeAll(service: String)
    fun searches(service: String): ArrayList<String>?
}
