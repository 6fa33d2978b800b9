/*
 * Drives the radio home screen, switching among search-history chips, search results and genre
 * sections based on search focus and the current query. register subscribes to the view's event
 * streams; focus, query and clear-history events all run through handleSearchBarChanges to choose
 * what to show. The section order is read from a per-user Firestore document and sorted by its
 * numeric values, falling back to a built-in default order. Each section's stations are then
 * fetched through RadioControlPoint with retries and pushed into the view as they arrive. State
 * shared across calls: orderedRadioLists, isFetchingOrder, a cache timestamp in SharedPrefs and
 * the single live search subscription.
 */
package com.miretro.streammagic.home.radio

import com.miretro.streammagic.R
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.extensions.ObservableExtensions.retryWhenError
import com.miretro.streammagic.home.radio.model.FirestoreRadioSectionNames
import com.miretro.streammagic.home.radio.model.RadioAndSectionName
import com.miretro.streammagic.home.radio.model.RadioList
import com.miretro.streammagic.library.airable.search.history.SearchHistoryRepository
import com.miretro.streammagic.radio.RadioControlPoint
import com.miretro.streammagic.radio.model.data.Radio
import com.miretro.streammagic.utils.Log
import com.miretro.streammagic.utils.Log.logThrowable
import com.miretro.streammagic.utils.SharedPrefs
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class RadioPresenter : BasePresenter<RadioPresenter.View>() {

    /**
     * The Observable-returning methods are event sources that the presenter subscribes to in
     * register; the rest are rendering commands it calls in response.
     */
    interface View : BasePresenterView {
        fun addRadioListSection(radioList: RadioList)
        fun updateRadioListSection(radioList: RadioList)
        fun addBlankItem()
        fun clear()
        fun onSearchFocusChange(): Observable<Boolean>
        fun onSearch(): Observable<CharSequence>
        fun onStationClick(): Observable<RadioAndSectionName>
        fun closeKeyboard()
        fun hasSearchFocus(): Boolean
        fun currentQuery(): String?
        fun showProgressBar(show: Boolean)
        fun setNoResultsPrompt(query: String)
        fun showNoResultsPrompt(show: Boolean)
        fun showSearchResults(radios: List<Radio>)
        fun showRadioPlayTo(radio: Radio)
        fun updateHistory(searches: List<String>?)
        fun showHistory(show: Boolean)
        fun onSearchHistoryClicks(): Observable<String>
        fun updateSearchText(query: String)
        fun onClearHistoryClicks(): Observable<Unit>
    }

    companion object {
        const val TAG = "RadioPresenter"

        // retry when rxJava request fails
        private const val RETRY_COUNT = 5
        /**
         * Both values are passed to every retryWhenError call in this class: local, genre and
         * search requests.
         */
        private const val RETRY_DELAY_MS = 1000L

        /**
         * 1000 × 60 × 60 × 24 = 86,400,000 ms. showRadioLists compares this with the time elapsed
         * since the order timestamp stored in SharedPrefs.
         */
        private const val CACHE_EXPIRY_MS = 1000L * 60L * 60L * 24L // 24 hours in ms
    }

    /**
     * Kept as a field because the default list and the server-ordered list both use this same
     * instance. Stations loaded for the local section therefore stay attached after a reorder, and
     * getLocalRadioDisposable writes its results here.
     */
    private val localRadioList =
        RadioList(FirestoreRadioSectionNames.LOCAL, R.string.radio_genre_local)

    /**
     * Used when no user is signed in, when the Firestore read fails or throws, or when the order
     * document has no data. These instances are reused on every fallback, so stations loaded
     * earlier stay on them.
     */
    private val defaultOrderRadioLists = arrayListOf(
        localRadioList,
        RadioList(FirestoreRadioSectionNames.POP, R.string.radio_genre_pop),
        RadioList(FirestoreRadioSectionNames.TOP_40, R.string.radio_genre_top_40),
        RadioList(FirestoreRadioSectionNames.DECADES, R.string.radio_genre_decades),
        RadioList(FirestoreRadioSectionNames.TALK, R.string.radio_genre_talk),
        RadioList(FirestoreRadioSectionNames.SPORT, R.string.radio_genre_sport),
        RadioList(FirestoreRadioSectionNames.DANCE_AND_ELECTRONIC, R.string.radio_genre_dance_and_electronic),
        RadioList(FirestoreRadioSectionNames.ROCK, R.string.radio_genre_rock),
        RadioList(FirestoreRadioSectionNames.HIP_HOP, R.string.radio_genre_hip_hop),
        RadioList(FirestoreRadioSectionNames.RNB, R.string.radio_genre_rnb),
        RadioList(FirestoreRadioSectionNames.JAZZ, R.string.radio_genre_jazz),
        RadioList(FirestoreRadioSectionNames.COUNTRY, R.string.radio_genre_country),
        RadioList(FirestoreRadioSectionNames.CLASSICAL, R.string.radio_genre_classical)
    )

    /**
     * Cleared in showRadioLists before each fetch; the server path and the default path both
     * append to it.
     */
    private var orderedRadioLists = arrayListOf<RadioList>()

    /**
     * Set in showRadioLists and cleared only in the success listener and in
     * useDefaultOrderAndAddSections. While it is true, further showRadioLists calls do not start a
     * second fetch.
     */
    private var isFetchingOrder = false

    override fun register(view: View) {
        // super.register has to run first, because the subscription helpers below read view!!.
        super.register(view)
        view.clear()
        addToUnsubscribe(onStationClickDisposable())
        addToUnsubscribe(onSearchDisposable())
        addToUnsubscribe(searchFocusChangeDisposable())
        monitorHistoryClicks()
        monitorClearClicks()
    }

    /**
     * Analytics are logged only when focus is gained, but the screen state is re-evaluated for
     * gains and losses alike.
     */
    private fun searchFocusChangeDisposable(): Disposable =
        view!!.onSearchFocusChange().subscribe { focus ->
            if(focus) {
                AnalyticsHelper.logEvent(AnalyticsEventType.RADIO_SEARCH_INTENT)
            }
            handleSearchBarChanges()
        }

    private fun onStationClickDisposable() =
        view!!.onStationClick().subscribe { radioInfo ->
            when(radioInfo.sectionName){
                // NOT_A_SECTION marks a click on a search result; any other value is a suggestion
                // section whose name is sent with the event.
                FirestoreRadioSectionNames.NOT_A_SECTION -> {
                    AnalyticsHelper.logEvent(AnalyticsEventType.RADIO_SEARCH_SELECT_STATION)
                }
                else -> {
                    AnalyticsHelper.logEvent(AnalyticsEventType.RADIO_SUGGESTION_SELECT_STATION, "Section", radioInfo.sectionName.value)
                }
            }
            // add selected radio search to history
            val term = radioInfo.radio.title
            // Stored under the "Radio" key, which handleSearchBarChanges reads back to build the
            // history chips.
            SearchHistoryRepository.add("Radio", term)
            view!!.closeKeyboard()
            view!!.showRadioPlayTo(radioInfo.radio)
        }

    private fun onSearchDisposable() =
        view!!.onSearch().subscribe { query ->
            if (query != null) {
                // The search in flight is disposed first, so results for an older query cannot
                // arrive after the newer query's results.
                cancelSearch()
                handleSearchBarChanges()
            }
        }

    /**
     * Checks the current state of the search input and takes the necessary action such as showing/hiding history strip
     * Updates history chips.
     */
    private fun handleSearchBarChanges() {
        // Reads the query and focus back from the view instead of using the emitted values, so
        // every trigger sees the same current state.
        val query = view?.currentQuery() ?: ""
        val focus = view?.hasSearchFocus() ?: false


        // With focus: an empty query shows history if any exists, otherwise the sections; a
        // non-empty query starts a search.
        if (focus) {
            if (query.isEmpty()) {
                val searches = SearchHistoryRepository.searches("Radio")
                if (!searches.isNullOrEmpty()) {
                    view?.clear()
                    view?.updateHistory(searches)
                    view?.showHistory(true)
                } else {
                    view?.clear()
                    view?.showHistory(false)
                    showRadioLists()
                }
            } else {
                view?.showHistory(false)
                searchRadio(query)
            }
        } else {
            // Without focus, only an empty query changes anything (the sections are shown). A
            // non-empty query leaves the current results on screen.
            when {
                query.isEmpty() -> {
                    view?.clear()
                    view?.showHistory(false)
                    showRadioLists()
                }

            }
        }
    }

    private fun showRadioLists() {
        view?.clear()
        view?.showNoResultsPrompt(false)
        view?.showProgressBar(false)
        // Example: a timestamp stored 25 hours ago gives 90,000,000 > 86,400,000, so the cache is
        // expired and a refetch starts.
        val isCacheExpired =
            System.currentTimeMillis() - SharedPrefs.getRadioOrderTimestamp() > CACHE_EXPIRY_MS
        // Cached sections are reused only when every section already has stations and the cache
        // has not expired.
        if (isDownloaded(orderedRadioLists) && !isCacheExpired) {
            addRadioListSections(orderedRadioLists)
        } else if (!isFetchingOrder) {
            isFetchingOrder = true
            orderedRadioLists.clear()
            setupSectionOrderFromServer()
        }
    }

    /**
     * Create disposable to get the order of the radio sections from Firestore
     * This is then used to determine the order of the lists in the view
     */
    private fun setupSectionOrderFromServer() {
        // Only a signed-in user has an order document, which is read from users/<uid>/radio/order.
        val userId = FirebaseAuth.getInstance().currentUser?.uid
        if (userId != null) {
            try {
                val db = FirebaseFirestore.getInstance()
                val docRef = db.collection("users/$userId/radio")
                    .document("order")
                    .get(Source.DEFAULT)
                docRef
                    .addOnSuccessListener(setOrderFromServer())
                    .addOnFailureListener { err ->
                        Log.d(TAG, "Error getting radio section order", err)
                        useDefaultOrderAndAddSections()
                    }
            } catch (e: Exception) {
                logThrowable(TAG, "setupSectionOrderFromServer", e)
                useDefaultOrderAndAddSections()
            }
        } else {
            // user not logged in: fall back to the default order
            useDefaultOrderAndAddSections()
        }
        // Runs as soon as the fetch is started, before the asynchronous result arrives, and on the
        // fallback paths too.
        SharedPrefs.setRadioOrderTimestamp(System.currentTimeMillis())
    }

    /**
     * Returns a lambda that is registered as the Firestore success listener.
     */
    private fun setOrderFromServer() = { result: DocumentSnapshot ->
        isFetchingOrder = false
        result.data?.let { data ->
            val sortedList = data.toList()
                .sortedWith(compareByDescending { (_, value) -> value as Long }) // sort by descending order on value
            for ((key, _) in sortedList) {
                var list: RadioList? = null
                // Keys that match no case leave list null and are skipped. Every genre key creates
                // a new RadioList with no stations, so only the local section keeps stations
                // loaded earlier.
                when (key) {
                    FirestoreRadioSectionNames.LOCAL.value -> list = localRadioList
                    FirestoreRadioSectionNames.POP.value -> list =
                        RadioList(FirestoreRadioSectionNames.POP, R.string.radio_genre_pop)
                    FirestoreRadioSectionNames.TOP_40.value -> list =
                        RadioList(FirestoreRadioSectionNames.TOP_40, R.string.radio_genre_top_40)
                    FirestoreRadioSectionNames.DECADES.value -> list =
                        RadioList(FirestoreRadioSectionNames.DECADES, R.string.radio_genre_decades)
                    FirestoreRadioSectionNames.TALK.value -> list =
                        RadioList(FirestoreRadioSectionNames.TALK, R.string.radio_genre_talk)
                    FirestoreRadioSectionNames.SPORT.value -> list =
                        RadioList(FirestoreRadioSectionNames.SPORT, R.string.radio_genre_sport)
                    FirestoreRadioSectionNames.DANCE_AND_ELECTRONIC.value -> list = RadioList(
                        FirestoreRadioSectionNames.DANCE_AND_ELECTRONIC,
                        R.string.radio_genre_dance_and_electronic
                    )
                    FirestoreRadioSectionNames.ROCK.value -> list =
                        RadioList(FirestoreRadioSectionNames.ROCK, R.string.radio_genre_rock)
                    FirestoreRadioSectionNames.HIP_HOP.value -> list =
                        RadioList(FirestoreRadioSectionNames.HIP_HOP, R.string.radio_genre_hip_hop)
                    FirestoreRadioSectionNames.RNB.value -> list =
                        RadioList(FirestoreRadioSectionNames.RNB, R.string.radio_genre_rnb)
                    FirestoreRadioSectionNames.JAZZ.value -> list =
                        RadioList(FirestoreRadioSectionNames.JAZZ, R.string.radio_genre_jazz)
                    FirestoreRadioSectionNames.COUNTRY.value -> list =
                        RadioList(FirestoreRadioSectionNames.COUNTRY, R.string.radio_genre_country)
                    FirestoreRadioSectionNames.CLASSICAL.value -> list =
                        RadioList(FirestoreRadioSectionNames.CLASSICAL, R.string.radio_genre_classical)
                }
                list?.let { orderedRadioLists.add(it) }
            }
            // If the document has no data, for example because it does not exist, the default
            // order is used instead.
            addRadioListSections(orderedRadioLists)
        } ?: useDefaultOrderAndAddSections()
    }

    private fun useDefaultOrderAndAddSections() {
        isFetchingOrder = false
        // Appends to the list; it was emptied in showRadioLists before the fetch began.
        orderedRadioLists.addAll(defaultOrderRadioLists)
        addRadioListSections(orderedRadioLists)
    }

    // given an ordered list of the radio sections
    // add each of them to the view
    // then get the actual stations for that genre or from local radio
    // and update the view with the actual stations
    private fun addRadioListSections(orderedLists: List<RadioList>) {
        // Each section is added to the view right away, possibly empty. Stations are requested
        // only for sections whose stations are null, and each reply later updates its section
        // through updateRadioListSection.
        orderedLists.forEach { radioList ->
            view?.addRadioListSection(radioList)
            if (radioList.stations == null) {
                when (radioList.sectionName) {
                    FirestoreRadioSectionNames.LOCAL -> {
                        // retrieve radios based on IP geolocation
                        addToUnsubscribe(getLocalRadioDisposable())
                    }

                    else -> {
                        // A section with no genre id mapping stays in the view without stations.
                        val genreId = RadioUtils.sectionNameToGenreId(radioList.sectionName)
                        if (genreId != null) {
                            // retrieve radios based on genre ID
                            addToUnsubscribe(getGenreDisposable(radioList, genreId))
                        }
                    }
                }
            }
        }
        // Appended once, after all sections have been added.
        view?.addBlankItem()
    }

    /**
     * Two chained requests: geolocation by IP gives a country, which is then used to fetch popular
     * local stations. The inner subscription is registered for disposal separately.
     */
    private fun getLocalRadioDisposable() =
        RadioControlPoint.getGeoLocationByIP()
            .retryWhenError(
                retryCount = RETRY_COUNT,
                delayInMs = RETRY_DELAY_MS
            )
            .subscribe({ country ->
                addToUnsubscribe(
                    RadioControlPoint.popularLocalRadio(country)
                        .retryWhenError(
                            retryCount = RETRY_COUNT,
                            delayInMs = RETRY_DELAY_MS
                        )
                        .subscribe({ stations ->
                            view?.showProgressBar(false)
                            // Writing into the shared instance is what later lets isDownloaded
                            // treat the local section as loaded.
                            localRadioList.stations = stations
                            view!!.updateRadioListSection(localRadioList)
                        }, { throwable ->
                            logThrowable(TAG, "popularLocalRadio", throwable)
                        })
                )
            }, { throwable ->
                logThrowable(TAG, "getGeoLocationByIP", throwable)
            })

    /**
     * Fills the given RadioList in place, so isDownloaded can see the result on later visits.
     */
    private fun getGenreDisposable(radioList: RadioList, genreId: String) =
        RadioControlPoint.popularByGenreByCountryRadio(genreId)
            .retryWhenError(
                retryCount = RETRY_COUNT,
                delayInMs = RETRY_DELAY_MS
            )
            .subscribe({ stations ->
                view?.showProgressBar(false)
                radioList.stations = stations
                view?.updateRadioListSection(radioList)
            }, { throwable ->
                logThrowable(TAG, "popularByGenreByCountryRadio $genreId", throwable)
            })

    /**
     * Holds only the latest search; cancelSearch disposes it and resets it to null.
     */
    private var searchRadioDisposable: Disposable? = null

    private fun cancelSearch(){
        searchRadioDisposable?.dispose()
        searchRadioDisposable = null
    }

    private fun searchRadio(query: String){

        // doOnSubscribe clears the view and shows the spinner before the request starts. It also
        // sets the no-results text to this query while keeping it hidden until needed.
        searchRadioDisposable = RadioControlPoint.searchRadios(query)
            .retryWhenError(
                TAG,
                retryCount = RETRY_COUNT,
                delayInMs = RETRY_DELAY_MS
            )
            .doOnSubscribe{
                view?.clear()
                view?.showProgressBar(true)
                view?.showNoResultsPrompt(false)
                view?.setNoResultsPrompt(query)
            }
            .doOnTerminate{
                // The spinner is hidden whether the search completes, fails or is disposed by a
                // newer query.
                view?.showProgressBar(false)
            }
            .doOnDispose{
                view?.showProgressBar(false)
            }
            .subscribe({ radios ->
                if (radios.isNotEmpty()) {
                    view!!.showSearchResults(radios)
                } else {
                    // An empty result and an error both show the no-results prompt prepared in
                    // doOnSubscribe.
                    view?.showNoResultsPrompt(true)
                }
            }, { throwable ->
                logThrowable(TAG, "searchRadios", throwable)
                view?.showNoResultsPrompt(true)
            })

        // Also registered for presenter-wide disposal, so a search still running stops when the
        // presenter unsubscribes.
        addToUnsubscribe(searchRadioDisposable)
    }

    /**
     * Check if the list of radio sections has their relative stations downloaded
     * @param list list of radio sections
     * @return true if all the lists have their stations downloaded
     */
    private fun isDownloaded(list: ArrayList<RadioList>): Boolean {
        // An empty list counts as not downloaded, which forces a fetch the first time the sections
        // are shown.
        if (list.isEmpty()) {
            return false
        }
        list.forEach { it ->
            if (it.stations == null) {
                return false
            }
        }
        return true
    }

    //history functionality
    private fun monitorHistoryClicks() {
        // A chip click writes its text into the search field and adds the term to the "Radio"
        // history again.
        addToUnsubscribe(view?.onSearchHistoryClicks()?.subscribe { query ->
            view?.updateSearchText(query)
            //add the clicked search to history again
            SearchHistoryRepository.add("Radio", query)
        })
    }

    private fun monitorClearClicks() {
        addToUnsubscribe(view?.onClearHistoryClicks()?.subscribe {
            // After history is cleared, a focused empty search bar finds no history and shows the
            // sections instead.
            SearchHistoryRepository.removeAll("Radio")
            handleSearchBarChanges()
        })
    }
}
