/*
 * Keeps the article feed and the list of read article ids in memory, and republishes both, plus an
 * unread count, through BehaviorSubjects. Articles come from the Retrofit feed call each time the
 * associated unit changes. Read ids load from the signed-in user's Firestore document and are
 * written back on every mark. Any change to either list recomputes the unread count, which also
 * treats articles dated at or before account creation, or at or before a fixed reset instant, as
 * read.
 */
package com.miretro.streammagic.data.whatsnew

import com.miretro.streammagic.MusicApplication
import com.miretro.streammagic.data.whatsnew.model.WhatsNewArticle
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import com.miretro.streammagic.utils.buildWithLogging
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import com.google.gson.GsonBuilder

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.ArrayList
import java.util.Calendar

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object WhatsNewRepository  : IWhatsNewRepository {
    const val TAG = "WhatsNewRepository"

    /**
     * The relative path feed in IWhatsNewApi resolves against this base URL, which ends in a slash
     * as Retrofit requires.
     */
    private val whatsNewApi: IWhatsNewApi = Retrofit.Builder()
        .baseUrl("https://www.vendor.example/gbr/en/api/streammagic/")
        .client(OkHttpClient().buildWithLogging())
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(IWhatsNewApi::class.java)

    private var sortedArticles = emptyList<WhatsNewArticle>()
    /**
     * Ids are article date values; markArticlesRead keeps this list deduplicated and sorted newest
     * first.
     */
    private var readArticleIdList = ArrayList<Long>()

    private val readArticleIdsBehaviorSubject = BehaviorSubject.create<List<Long>>()
    private val articlesBehaviorSubject = BehaviorSubject.create<List<WhatsNewArticle>>()
    private val unreadCountBehaviorSubject = BehaviorSubject.create<Int>()
    private val compositeDisposable = CompositeDisposable()

    /**
     * Runs on first access of the object, after the fields above are set, so the subjects exist
     * before any callback publishes to them.
     */
    init {
        readFromRemoteStorage()
        monitorAssociatedUnit()
    }

    override fun markArticleRead(id: Long) = markArticlesRead(listOf(id))

    override fun markAllArticlesRead() {
        // Ids are article dates, so every article in the current feed becomes read.
        val ids = sortedArticles.map { it.date } + readArticleIdList
        markArticlesRead(ids)
    }

    private fun markArticlesRead(ids: List<Long>) {
        ids.forEach {
            if (!readArticleIdList.contains(it)) readArticleIdList.add(it)
        }
        // Replaced by a sorted copy, e.g. ids 5, 9, 7 become 9, 7, 5, before being published and
        // stored.
        readArticleIdList = ArrayList(readArticleIdList.sortedDescending())
        updateReadArticleIDs(readArticleIdList)

        val creationAccountDates = hashMapOf("creation_dates" to readArticleIdList)
        // Without a signed-in user the change stays in memory only; set overwrites the whole
        // document with the full list.
        FirebaseAuth.getInstance().currentUser?.uid?.let {
            // The catch covers only errors thrown while starting the write; a failure of the
            // returned Task is not observed.
            try {
                FirebaseFirestore.getInstance()
                    .collection("users/${it}/whats_new")
                    .document("read_articles")
                    .set(creationAccountDates)
            } catch (e: Exception) {
            }
        }
    }

    private fun monitorAssociatedUnit() {
        compositeDisposable.add(StreamMagicHome.associatedUnit.onUnitChanged().subscribe {
            Log.d(TAG, "onUnitChanged ${it.name}")
            fetchArticles()
        })
    }

    private fun fetchArticles() {
        // A null model is omitted from the query. Playlist is the installed music apps joined by
        // commas, locale is omitted and limit stays 10.
        compositeDisposable.add(whatsNewApi.whatsNew(StreamMagicHome.associatedUnit.getUnit()?.model,
            MusicApplication.musicApplication.getInstalledMusicApps().joinToString(","))
            .subscribeOn(Schedulers.io())
            .subscribe({ whatsNew ->
                whatsNew.articles?.let {
                    // Runs on an io thread, so subject subscribers get updates there unless they
                    // switch threads. A null article list leaves the previous feed in place.
                    updateSortedArticles(it)
                }
            }, {
                Log.logThrowable(TAG, "whatsNew", it)
            }))
    }

    private fun readFromRemoteStorage() {
        try {
            FirebaseAuth.getInstance().currentUser?.uid?.let {
                // Source.SERVER skips the local cache. On success, a missing field gives an empty
                // list, which replaces the in-memory ids.
                FirebaseFirestore.getInstance()
                    .collection("users/${it}/whats_new")
                    .document("read_articles")
                    .get(Source.SERVER)
                    .addOnSuccessListener { doc ->
                        updateReadArticleIDs(doc.get("creation_dates") as List<Long>? ?: emptyList())
                        Log.d(TAG, "readArticleIds $readArticleIdList")
                    }
                    .addOnFailureListener { e ->
                        Log.logThrowable(TAG, "readFromRemoteStorage", e)
                    }
            }
        } catch (e: Exception) {
            Log.logThrowable(TAG, "readFromRemoteStorage", e)
        }
    }

    private fun updateReadArticleIDs(newArticles: List<Long>) {
        // Copies the input so later marks do not change the caller's list.
        readArticleIdList = ArrayList<Long>(newArticles)
        readArticleIdsBehaviorSubject.onNext(readArticleIdList)
        updateUnreadCount()
    }

    private fun updateSortedArticles(articles: List<WhatsNewArticle>) {
        sortedArticles = articles.sortedByDescending { it.date }
        articlesBehaviorSubject.onNext(sortedArticles)
        updateUnreadCount()
    }

    private fun updateUnreadCount() {
        // Example: with three articles, one whose date is in the read list and one dated before
        // account creation, the published count is 1.
        var unreadCount = 0
        sortedArticles.forEach {
            if (!isArticleRead(it)) unreadCount ++
        }
        unreadCountBehaviorSubject.onNext(unreadCount)
    }

    override fun isArticleRead(article: WhatsNewArticle): Boolean {
        // work out if the article is from the syncs from the firebase account or our last reset date.
        // as automatically if we're a new user, we dont want all new articles to flagged as new
        val articleTime = article.date * 1000
        // Firebase reports creation in milliseconds, hence date * 1000 above. With no user this is
        // 0, so the test only matches dates at or below zero.
        val userCreationTime = FirebaseAuth.getInstance().currentUser?.metadata?.creationTimestamp ?: 0L
        // Built in the device's default time zone on every call; Calendar months are zero-based.
        val lastResetTime = Calendar.getInstance().also {
            it.set(2024, 7, 31, 0, 0, 0)
            it.set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val isOnOrBeforeCreationTime = articleTime <= userCreationTime
        val isOnOrBeforeLastReset = articleTime <= lastResetTime
        // The id match uses the raw date, not the millisecond value.
        return readArticleIdList.contains(article.date) || isOnOrBeforeCreationTime || isOnOrBeforeLastReset
    }

    override fun unreadCountObservable(): Observable<Int> = unreadCountBehaviorSubject

    override fun articlesObservable(): Observable<List<WhatsNewArticle>> = articlesBehaviorSubject

    /**
     * Last value published, or empty before the first successful fetch.
     */
    override val articles: List<WhatsNewArticle>
        get() = articlesBehaviorSubject.value ?: emptyList()

    override fun readArticleIdsObservable(): Observable<List<Long>> = readArticleIdsBehaviorSubject

    /**
     * Last value published, or empty until the remote load or a mark publishes.
     */
    override val readArticleIds: List<Long>
        get() = readArticleIdsBehaviorSubject.value ?: listOf()

}
