package com.miretro.streammagic.library.upnp.containers

import com.miretro.streammagic.library.upnp.UpnpDirectoryBrowseResult
import com.miretro.streammagic.utils.Log
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import org.fourthline.cling.controlpoint.ControlPoint
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.support.contentdirectory.callback.Browse
import org.fourthline.cling.support.model.DIDLContent

/**
 * Organises loading a container object
 */
class UpnpContainerLoader(
    /**
     * The content directory service
     */
    private val contentDirectoryService: Service<*, *>,
    /**
     * The control point to use for loading the container
     */
    private val controlPoint: ControlPoint,
    /**
     * The ID of the container to load
     */
    private val containerID: String
) {

    /**
     * Composite disposable for handling rx subscriptions
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Broadcasts the status of the load
     */
    private val statusPublishSubject = PublishSubject.create<Browse.Status>()

    /**
     * Broadcasts the results of a paged browse action
     */
    private val pagePublishSubject = PublishSubject.create<UpnpDirectoryBrowseResult>()

    /**
     * Broadcasts the content of each loaded page
     */
    private val didlContentPublishSubject = PublishSubject.create<DIDLContent>()

    /**
     * Broadcasts status updates
     */
    private val containerBrowseStatusPublishSubject =
        PublishSubject.create<UpnpContainerBrowseStatus>()

    /**
     * Tracking the number of results returned so far
     */
    private var numResults = 0L

    /**
     * The total number of matches from the initial request
     */
    private var totalMatches: Long? = null

    /**
     * While true, incoming pages are dropped without being counted, and no further page is
     * requested, so paging stops.
     */
    private var isPaused = false

    /**
     * Create disposables to handle results from the load
     */
    init {
        // Both subscriptions are made before any page is requested, so the first status and page
        // events reach a subscriber.
        compositeDisposable.add(pageDisposable())
        compositeDisposable.add(statusDisposable())
    }

    /**
     * Callback for page loading actions
     */
    private fun pageDisposable(): Disposable = pagePublishSubject.subscribe {
        handlePagedBrowseResult(it)
    }


    /**
     * Callback for status changes
     */
    private fun statusDisposable(): Disposable = statusPublishSubject.subscribe {
        // The subject is typed as non-null, so this check only matters if a null is pushed from
        // Java code.
        if (it != null) {
            containerBrowseStatusPublishSubject.onNext(
                UpnpContainerBrowseStatus(
                    it,
                    totalMatches,
                    numResults
                )
            )
        }
    }

    /**
     * Deal with a paged result from the control point
     */
    private fun handlePagedBrowseResult(browseResult: UpnpDirectoryBrowseResult) {
        // A page that arrives while paused is discarded, and nothing requests the next page, so
        // resuming does not restart loading.
        if (isPaused) return

        // Update results so far
        numResults += browseResult.browseResult.countLong
        // The total is taken from the first page only; later pages cannot change it.
        if (totalMatches == null) totalMatches = browseResult.browseResult.totalMatchesLong

        Log.d(TAG, "PROGRESS $numResults/$totalMatches")

        // When the first page has no total, this treats the total as zero, so the first page
        // becomes the last. An empty page is the last one too, since the offset did not move.
        if (browseResult.browseResult.countLong > 0 && numResults < (totalMatches ?: 0L)) {

            // Add these results
            didlContentPublishSubject.onNext(browseResult.didlContent)

            // Browse the next page
            loadPage(
                contentDirectoryService,
                controlPoint,
                containerID,
                numResults
            )
        } else {

            // Last page, no more to load

            didlContentPublishSubject.onNext(browseResult.didlContent)
            // After completion the subject accepts no more content, so a second call to
            // loadContainer emits nothing new.
            didlContentPublishSubject.onComplete()

        }
    }

    /**
     * Pause
     */
    fun onPause() {
        isPaused = true
    }

    /**
     * Resume
     */
    fun onResume() {
        isPaused = false
    }

    /**
     * Load em up!
     */
    fun loadContainer(): Observable<DIDLContent> {

        // The first page starts at numResults, which is zero unless pages were already counted.
        // Each later page starts where the running count ends, for example 0, 100, 200.
        loadPage(contentDirectoryService, controlPoint, containerID, numResults)

        // This is a hot subject, so pages emitted before the caller subscribes are lost.
        return didlContentPublishSubject
    }

    fun loadStatus(): Observable<UpnpContainerBrowseStatus> = containerBrowseStatusPublishSubject

    /**
     * Load a chunk of the container and add to the results list
     */
    private fun loadPage(
        service: Service<*, *>,
        controlPoint: ControlPoint,
        id: String,
        startAt: Long
    ) {
        Log.d(TAG, "loadPage $startAt")

        // The browse reports into the shared subjects, and the page handler requests the next page
        // from there.
        controlPoint.execute(
            UpnpContainerBrowse(
                service,
                id,
                startAt,
                PAGE_SIZE,
                statusPublishSubject,
                pagePublishSubject
            )
        )

    }

    /**
     * Returns whether the container has fully loaded or not
     */
    fun hasLoaded(): Boolean = numResults == totalMatches

    companion object {
        /**
         * This is the number of results requested per browse call.
         */
        private const val PAGE_SIZE: Long = 100L

        private const val TAG = "ContainerLoader"
    }

}
