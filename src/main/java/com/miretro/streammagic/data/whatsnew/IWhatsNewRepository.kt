/*
 * Contract for the article feed and its read state. Each list is offered both as an Observable for
 * updates and as a property holding the current value.
 */
package com.miretro.streammagic.data.whatsnew

import com.miretro.streammagic.data.whatsnew.model.WhatsNewArticle

import io.reactivex.Observable

interface IWhatsNewRepository {
    fun unreadCountObservable(): Observable<Int>
    fun articlesObservable(): Observable<List<WhatsNewArticle>>
    val articles: List<WhatsNewArticle>
    fun readArticleIdsObservable(): Observable<List<Long>>
    val readArticleIds: List<Long>

    fun markArticleRead(id: Long)
    fun markAllArticlesRead()
    fun isArticleRead(article: WhatsNewArticle): Boolean
}
