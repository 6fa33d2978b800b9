/*
 * Holds the chosen star count for the feedback screen and reacts to the view's click streams. On
 * register it pushes the current count to the view, then subscribes to star and Continue clicks.
 * Continue updates the store-review timestamp and saves the rating both locally and through the
 * Firebase API on an IO thread. It then picks the next screen from the count. The count lives in
 * the presenter, so it carries over from one register to the next.
 */
package com.miretro.streammagic.home.more.feedback

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.firebase.FirebaseCloudControlPoint
import com.miretro.streammagic.firebase.model.SaveRating
import com.miretro.streammagic.utils.Log
import com.miretro.streammagic.utils.SharedPrefs
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class FeedbackPresenter : BasePresenter<FeedbackPresenter.View>() {
    companion object {
        const val TAG = "FeedbackPresenter"
        /**
         * Shared by nextScreen, where 4 or more counts as positive, and updateStoreReviewTrigger,
         * where only 5 exceeds it.
         */
        private const val POSITIVE_MIN_STARS = 4
    }

    //----------------------------------------------------------------------------------------------
    // INSTANCE VARIABLES
    //----------------------------------------------------------------------------------------------

    private var starCount = 0
    private val compositeDisposable = CompositeDisposable()
    private val controlPoint = FirebaseCloudControlPoint()

    //----------------------------------------------------------------------------------------------
    // INSTANCE METHODS - SUPERCLASS INTERFACE
    //----------------------------------------------------------------------------------------------

    override fun register(view: View) {
        super.register(view)

        view.updateStars(starCount)
        // With no star chosen yet (count 0), Continue stays disabled; after re-registering it is
        // enabled again if a star was picked earlier.
        view.enableContinueButton(starCount > 0)

        // Both helpers read view with !!, so they are called only after super.register above.
        addToUnsubscribe(starClickedDisposable())
        addToUnsubscribe(continueClickedDisposable())
    }

    private fun starClickedDisposable(): Disposable =
            view!!.onStarClicked().subscribe { starCount ->
                this.starCount = starCount
                view?.updateStars(starCount)
                view?.enableContinueButton(true)
            }

    private fun continueClickedDisposable(): Disposable =
            view!!.onContinueClicked().subscribe {
                updateStoreReviewTrigger()
                // The review trigger and both saves run before navigation, all using the count
                // from the last star click.
                saveRating()
                nextScreen()
            }

    //----------------------------------------------------------------------------------------------
    // PRIVATE METHODS
    //----------------------------------------------------------------------------------------------

    // Only ratings above the positive threshold record a timestamp; everything else resets it
    private fun updateStoreReviewTrigger() {
        SharedPrefs.setFeedbackSentOn(if (starCount > POSITIVE_MIN_STARS) System.currentTimeMillis() else 0L)
    }

    private fun saveRating() {
        Log.d(TAG, "saveRating $starCount")

        SharedPrefs.setFeedbackStars(starCount)

        // The upload only logs its response or error, so a failure does not block nextScreen. Its
        // Disposable is held in compositeDisposable, apart from the view subscriptions.
        compositeDisposable.add(controlPoint.api.saveRating(SaveRating(starCount, "4.2.0-zh (2120)"))
                .subscribeOn(Schedulers.io())
                .subscribe({ body ->
                    Log.d(TAG, body.toString())
                }, { throwable ->
                    Log.logThrowable(TAG, "saveRating", throwable)
                }))
    }

    private fun nextScreen() {
        // For example, 4 or 5 stars go to the positive screen and 0 to 3 to the negative one.
        if (starCount >= POSITIVE_MIN_STARS) {
            view?.showPositiveFeedback()
        } else {
            view?.showNegativeFeedback()
        }
    }

    //----------------------------------------------------------------------------------------------
    // SUBTYPES
    //----------------------------------------------------------------------------------------------

    interface View : BasePresenterView {
        fun onStarClicked(): Observable<Int>
        fun onContinueClicked(): Observable<Unit>
        fun updateStars(stars: Int)
        fun showNegativeFeedback()
        fun showPositiveFeedback()
        fun enableContinueButton(enable: Boolean)
    }
}
