/*
 * Shows a five-star rating screen and exposes its clicks as Rx streams to FeedbackPresenter, which
 * decides how many stars are filled, when Continue is enabled and which follow-up screen opens.
 * Star clicks go through one PublishSubject carrying the star number, while Continue clicks come
 * from RxBinding on the button. The presenter subscribes in onResume and unregisters in onPause,
 * so the views must exist by then. Navigation requests are forwarded to the parent fragment when
 * it implements IBrowseMoreMenuListener.
 */
package com.miretro.streammagic.home.more.feedback

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.FragmentFeedbackBinding
import com.miretro.streammagic.home.IToolbarListener
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class FeedbackFragment : Fragment(), FeedbackPresenter.View {
    //----------------------------------------------------------------------------------------------
    // INSTANCE VARIABLES
    //----------------------------------------------------------------------------------------------

    private var toolbarListener: IToolbarListener? = null
    private var browseFeedbackListener: IBrowseMoreMenuListener? = null
    private val presenter = FeedbackPresenter()
    /**
     * Held as a field, independent of the views, so a subscription made in onResume receives star
     * numbers 1 to 5. Being a PublishSubject, it drops clicks that arrive with no subscriber
     * instead of replaying them.
     */
    private val starClickedPublishSubject: PublishSubject<Int> = PublishSubject.create<Int>()
    private var binding: FragmentFeedbackBinding? = null

    //----------------------------------------------------------------------------------------------
    // INTERFACE OVERRIDES
    //----------------------------------------------------------------------------------------------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFeedbackBinding.inflate(inflater, container, false)

        binding!!.apply {
            feedbackStar1.setOnClickListener { starClickedPublishSubject.onNext(1) }
            feedbackStar2.setOnClickListener { starClickedPublishSubject.onNext(2) }
            feedbackStar3.setOnClickListener { starClickedPublishSubject.onNext(3) }
            feedbackStar4.setOnClickListener { starClickedPublishSubject.onNext(4) }
            feedbackStar5.setOnClickListener { starClickedPublishSubject.onNext(5) }
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view hierarchy go after destroy; every later access uses a
        // safe call.
        binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        toolbarListener = if (context is IToolbarListener) { context } else { null }
        browseFeedbackListener = if (parentFragment is IBrowseMoreMenuListener) { parentFragment as IBrowseMoreMenuListener } else { null }
    }

    override fun onResume() {
        super.onResume()

        presenter.register(this)

        toolbarListener?.let {
            it.setToolbarTitle(R.string.title_activity_user_feedback)
            it.showToolbarBack(true)
        }
    }

    override fun onPause() {
        super.onPause()

        presenter.unregister()
    }

    //----------------------------------------------------------------------------------------------
    // INTERFACE OVERRIDES - FeedbackPresenter.View
    //----------------------------------------------------------------------------------------------

    override fun onStarClicked(): Observable<Int> = starClickedPublishSubject

    /**
     * With no binding this returns an empty Observable, which completes at once, so the
     * presenter's subscription then receives no Continue clicks.
     */
    override fun onContinueClicked(): Observable<Unit> = binding?.feedbackContinueButton?.let { it.clicks() } ?: Observable.empty()

    override fun updateStars(stars: Int) {
        binding?.let {
            // Star i (1-based) is filled when stars is at least i: for stars = 3, stars 1 to 3 are
            // filled and 4 and 5 are outlined, and 0 leaves all five outlined.
            listOf(
                    it.feedbackStar1,
                    it.feedbackStar2,
                    it.feedbackStar3,
                    it.feedbackStar4,
                    it.feedbackStar5).forEachIndexed { index, view ->
                view.setImageResource(if (stars >= (index + 1)) R.drawable.ic_star_filled else R.drawable.ic_star_outline)
            }
        }
    }

    override fun showNegativeFeedback() {
        browseFeedbackListener?.showNegativeFeedback()
    }

    override fun showPositiveFeedback() {
        browseFeedbackListener?.showPositiveFeedback()
    }

    override fun enableContinueButton(enable: Boolean) {
        binding?.feedbackContinueButton?.isEnabled = enable
    }
}
