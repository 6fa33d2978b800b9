/*
 * Shows what a connected unit is playing in a frameless dialog built from child fragments: a
 * two-page pager (metadata and arc volume), plus device, playback-control, metadata, queue and
 * bar-volume slots, each filled only when the current layout has a container for it. A
 * NowPlayingPresenter is created in onCreate, attached in onResume and detached in onPause, which
 * also dismisses the dialog. The presenter drives the screen through the NowPlayingPresenter.View
 * methods below and reads input from the two PublishSubjects and the loudness switch stream. On a
 * configuration change the layout is re-inflated into the same root and rebuilt by setupViews, and
 * only then is the new configuration pushed out.
 */
package com.miretro.streammagic.home.nowplaying

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.miretro.streammagic.R
import com.miretro.streammagic.airable.AirableServices
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.common.VolumeButtonDialogFragment
import com.miretro.streammagic.databinding.FragmentNowPlayingBinding
import com.miretro.streammagic.home.SnackbarHostInterface
import com.miretro.streammagic.home.nowplaying.metadata.MetadataFragment
import com.miretro.streammagic.home.nowplaying.moremenu.NowPlayingMoreFragment
import com.miretro.streammagic.home.nowplaying.queue.QueueFragment
import com.miretro.streammagic.home.nowplaying.volume.VolumeControlArcFragment
import com.miretro.streammagic.home.nowplaying.volume.VolumeControlBarFragment
import com.miretro.streammagic.library.airable.model.AirableServiceId
import com.miretro.streammagic.library.qobuz.tracks.QobuzTrackDetailsFragment
import com.miretro.streammagic.qobuz.model.Track
import com.miretro.streammagic.streammagichome.unitcontrol.model.AlbumArt
import com.miretro.streammagic.streammagichome.unitcontrol.model.PlayingFromInfo
import com.miretro.streammagic.streammagichome.unitcontrol.model.PlayingFromType
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.squareup.picasso.Picasso
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import me.relex.circleindicator.CircleIndicator3
import kotlin.math.abs

class NowPlayingDialogFragment :
    VolumeButtonDialogFragment(),
    NowPlayingPresenter.View,
    SnackbarHostInterface,
    INowPlayingListener {

    companion object {
        const val TAG = "NowPlayingDialogFragment"
        /**
         * Page indexes in the pager; COUNT must equal the number of pages createFragment is meant
         * to serve.
         */
        const val VOLUME_POSITION = 1
        const val METADATA_POSITION = 0
        const val COUNT = 2
        /**
         * Stores the chosen ViewType under INITIAL_VIEW; onCreate reads it back to pick the first
         * pager page.
         */
        fun newInstance(view: ViewType): Fragment {
            val fragment = NowPlayingDialogFragment()
            val args = Bundle()
            args.putSerializable(INITIAL_VIEW, view)
            fragment.arguments = args
            return fragment
        }

        enum class ViewType {
            NOW_PLAYING, VOLUME
        }

        private const val INITIAL_VIEW = "initial_view"
    }

    /**
     * Kept when the fragment has no arguments.
     */
    private var initialView = ViewType.NOW_PLAYING
    /**
     * Null before onCreateView and after onDestroyView, so every view access goes through a safe
     * call.
     */
    private var binding: FragmentNowPlayingBinding? = null
    private lateinit var presenter: NowPlayingPresenter
    /**
     * Toolbar clicks are pushed here and read through onMenuItemSelected; a PublishSubject replays
     * nothing, so clicks with no subscriber are dropped.
     */
    private val menuItemSelectedPublishSubject: PublishSubject<MenuItem> = PublishSubject.create()
    /**
     * Emitted by onConfigurationChanged and exposed through onConfigChanged.
     */
    private val configChangedPublishSubject: PublishSubject<Configuration> = PublishSubject.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.MyTheme_DayNight)
        if (arguments != null) {
            // Arguments built by newInstance always carry this key.
            initialView = requireArguments().getSerializable(INITIAL_VIEW) as ViewType
        }
        // The presenter only learns the starting orientation here; later changes reach it through
        // configChangedPublishSubject.
        presenter = NowPlayingPresenter(resources.configuration.orientation == ORIENTATION_PORTRAIT)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Gives the dialog window the platform dialog enter and exit animation.
        dialog!!.window!!.attributes.windowAnimations = android.R.style.Animation_Dialog
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Null when no view exists yet; then nothing is rebuilt, but the configuration is still
        // emitted.
        val parent = binding?.root as? ViewGroup

        parent?.let {
            // Old children are cleared and the new layout is inflated straight into the same root,
            // so the layout for the new configuration is used without recreating the fragment.
            parent.removeAllViewsInLayout()
            binding = FragmentNowPlayingBinding.inflate(layoutInflater, parent, true)
            // The fresh views need the adapter, menus and child fragments set up again.
            setupViews()
        }
        // Emitted after the rebuild so subscribers see the new views.
        configChangedPublishSubject.onNext(newConfig)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached here; the returned root becomes the dialog's content.
        binding = FragmentNowPlayingBinding.inflate(inflater, container, false)
        setupViews()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setupViews() {
        binding?:return
        // Bound to this fragment, so the pages are child fragments that follow this fragment's
        // lifecycle.
        binding?.nowPlayingContentViewPager2?.adapter = object : FragmentStateAdapter(this@NowPlayingDialogFragment) {
            override fun getItemCount(): Int = COUNT

            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    VOLUME_POSITION -> VolumeControlArcFragment()
                    // Any position other than VOLUME_POSITION yields a metadata page.
                    METADATA_POSITION -> MetadataFragment()
                    else -> MetadataFragment()
                }
            }
        }
        // Keeps both pages alive off screen so swiping does not recreate them.
        binding?.nowPlayingContentViewPager2?.offscreenPageLimit = COUNT
        // The indicator is absent in some layouts, hence the null check.
        val indicator: CircleIndicator3? = binding?.nowPlayingPageIndicator
        if (indicator != null) {
            indicator.setViewPager(binding?.nowPlayingContentViewPager2)
            val adapter: FragmentStateAdapter =
                binding?.nowPlayingContentViewPager2?.adapter as FragmentStateAdapter
            // Keeps the dots in step if the adapter's item count changes.
            adapter.registerAdapterDataObserver(indicator.getAdapterDataObserver())
        }

        // Fades pages by their offset: position 0 gives alpha 1, 0.5 gives 0.5, 0.9 gives max(0.2,
        // 0.1) = 0.2, and anything beyond ±1 gives 0.1.
        binding?.nowPlayingContentViewPager2?.setPageTransformer { page, position ->
            when {
                position < -1 -> {
                    page.alpha = 0.1f
                }
                position <= 1 ->{
                    page.alpha = Math.max(0.2f, (1 - abs(position)))
                }
                else -> {
                    page.alpha = 0.1f
                }
            }
       }

        // Jumps without smooth scrolling; after a rebuild this also returns to the initial page
        // rather than the one last shown.
        when(initialView) {
            ViewType.NOW_PLAYING -> binding?.nowPlayingContentViewPager2?.setCurrentItem(METADATA_POSITION,false)
            ViewType.VOLUME -> binding?.nowPlayingContentViewPager2?.setCurrentItem(VOLUME_POSITION,false)
        }

        binding?.nowPlayingToolbar?.apply {
            // Both menus are inflated into the same toolbar, so their items are combined.
            inflateMenu(R.menu.open_queue)
            inflateMenu(R.menu.more_menu_now_playing)
            setNavigationIcon(R.drawable.ic_close)
            setContentInsetStartWithNavigation(0)

            setNavigationOnClickListener { dismiss() }

            // Returning true marks the click as handled.
            setOnMenuItemClickListener { menuItemSelectedPublishSubject.onNext(it); true }

        }

        // Each slot is filled only if its container exists in the current layout; see
        // replaceFragment.
        replaceFragment(R.id.now_playing_connected_to_fragment, DeviceFragment())
        replaceFragment(R.id.now_playing_transport_controls_fragment, PlaybackControlsFragment())
        replaceFragment(R.id.now_playing_metadata_fragment, MetadataFragment())
        replaceFragment(R.id.now_playing_queue_fragment, QueueFragment.newInstance(true))
        replaceFragment(R.id.now_playing_volume_fragment, VolumeControlBarFragment())
    }

    private fun replaceFragment(fragmentId: Int, fragment: Fragment) {
        // Returns silently when the container id is not in the inflated layout.
        binding?.root?.findViewById<View?>(fragmentId)?:return
        // commit is asynchronous, so the child appears on a later frame.
        childFragmentManager.beginTransaction()
            .replace(fragmentId, fragment).commit()
    }

    // Nudges the pager left and right to hint that it can be swiped
    override fun doDemoSwipe() {
        // Uses the whole display width from system resources, not the dialog's width.
        val width = Resources.getSystem().displayMetrics.widthPixels
        // For example, a 1440 px wide display gives a step of 45 px.
        val demoFrameFragment = width / 32

        // The animation runs from 0 to -33 and then to 33 px. Each frame's change in value is
        // passed to fakeDragBy.
        val animator = ValueAnimator.ofFloat(0f, -demoFrameFragment.toFloat(), demoFrameFragment.toFloat())
        // The fake drag starts when the animation starts, after startDelay, and ends when it ends.
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                binding?.nowPlayingContentViewPager2?.endFakeDrag()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {
                binding?.nowPlayingContentViewPager2?.beginFakeDrag()
            }

        })

        // Holds the previous animated value so each update passes only the change; values 0, -10,
        // -20 give drags of -10 and -10.
        var lastValue = 0f
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            binding?.nowPlayingContentViewPager2?.let { pager ->
                if (pager.isFakeDragging) {
                    pager.fakeDragBy(value - lastValue)
                }
            }
            lastValue = value
        }
        // Waits 600 ms, then runs for 800 ms, easing in and out.
        animator.startDelay = 600L
        animator.duration = 800L
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.start()
    }


    override fun onResume() {
        super.onResume()
        // The presenter drives the view only between onResume and onPause.
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
        // The dialog does not outlive a pause; it must be opened anew.
        dismiss()
    }

    override fun onConfigChanged(): Observable<Configuration> = configChangedPublishSubject

    override fun setPlayingFrom(playingFromInfo: PlayingFromInfo) {
        // Picks a local logo for the source; 0 clears the image.
        this.binding?.nowPlayingToolbarTitleImageView?.let {
            val res = when(playingFromInfo.playingFromType){
                PlayingFromType.SPOTIFY ->R.drawable.ic_spotify_service_logo
                PlayingFromType.QPLAY ->R.drawable.ic_qplay_service_logo
                PlayingFromType.QOBUZ ->R.drawable.ic_qobuz_service_logo
                PlayingFromType.TIDAL, PlayingFromType.TIDAL_CONNECT ->R.drawable.ic_tidal_service_logo
                PlayingFromType.QOBUZ_CONNECT -> R.drawable.ic_qobuz_connect_service_logo
                PlayingFromType.CAST -> 0
                PlayingFromType.NO_DEVICE -> 0
                PlayingFromType.DEEZER -> 0
                PlayingFromType.AMAZON -> 0
                PlayingFromType.OTHER -> 0
            }
            it.setImageResource(res)
        }

        // For these four sources a remote rectangular image replaces the local logo once Picasso
        // loads it; other sources keep the local drawable.
        val imageUrl = when(playingFromInfo.playingFromType){
            PlayingFromType.QOBUZ ->AirableServices.getRectangularImage(AirableServiceId.QOBUZ)
            PlayingFromType.TIDAL ->AirableServices.getRectangularImage(AirableServiceId.TIDAL)
            PlayingFromType.DEEZER->AirableServices.getRectangularImage(AirableServiceId.DEEZER)
            PlayingFromType.AMAZON->AirableServices.getRectangularImage(AirableServiceId.AMAZON)
            else -> null
        }

        imageUrl?.let {
            binding?.nowPlayingToolbarTitleImageView?.let {
                Picasso.get()
                    .load(imageUrl)
                    .fit()
                    .centerInside()
                    .into(it)
            }
        }

        // A missing text becomes an empty string.
        var text: String? = playingFromInfo.text ?: ""
        when (playingFromInfo.playingFromType) {
            PlayingFromType.SPOTIFY,
            PlayingFromType.QPLAY,
            PlayingFromType.QOBUZ,
            PlayingFromType.TIDAL,
            PlayingFromType.TIDAL_CONNECT,
            PlayingFromType.QOBUZ_CONNECT,
            PlayingFromType.DEEZER,
            PlayingFromType.AMAZON->{
                // Null text means the source is shown by its logo instead of text.
                text = null
            }
            // Cast keeps the text it was given.
            PlayingFromType.CAST -> {
            }

            PlayingFromType.NO_DEVICE -> {
                text = getString(R.string.now_playing_no_device)
            }

            PlayingFromType.OTHER -> {
                // The given text is formatted into the playing_from string.
                text = getString(R.string.playing_from, text)
            }
        }
        // Exactly one of logo and text is visible: the logo when text is null or blank, the text
        // otherwise.
        binding?.nowPlayingToolbarTitleImageView?.visibility = if (text == null ||  text.isBlank()) View.VISIBLE else View.GONE

        binding?.nowPlayingToolbarTitleTextview?.visibility = if (text == null ||  text.isBlank()) View.GONE else View.VISIBLE
        binding?.nowPlayingToolbarTitleTextview?.setText(text)

        this.binding?.nowPlayingToolbarTitleTextview?.let { triggerScroll(it) }
    }

    /**
     * Selecting a TextView lets a marquee ellipsize, if the layout sets one, start scrolling.
     */
    private fun triggerScroll(textView: TextView) {
        textView.isSelected = true
    }

    override fun showQueueMenuItem(show: Boolean) {
        // The item only exists after setupViews has inflated the menus.
        binding?.nowPlayingToolbar?.menu?.findItem(R.id.open_queue)?.isVisible = show
    }

    override fun showQueue() {
        AnalyticsHelper.logEvent(AnalyticsEventType.NOW_PLAYING_VIEW_QUEUE)
        // Added by the tag QUEUE with no container id; commitNowAllowingStateLoss runs at once and
        // does not throw if state was already saved.
        childFragmentManager.beginTransaction().add(QueueFragment(), "QUEUE").commitNowAllowingStateLoss()
    }

    override fun getCallback(): BaseTransientBottomBar.BaseCallback<Snackbar> {
        // A default callback with no overrides.
        return object : Snackbar.Callback() {

        }
    }

    /**
     * requireView throws if the view is gone.
     */
    override fun getViewForSnackbar(): View = requireView()

    override fun showQobuzTrackDetails(track: Track) {
        AnalyticsHelper.logEvent(AnalyticsEventType.NOW_PLAYING_TRACK_INFO)
        AnalyticsHelper.logEvent(AnalyticsEventType.QOBUZ_TRACK, "QobuzAction", "TRACK_DETAILS")
        // The tag includes the track id, so each track gets its own tag.
        QobuzTrackDetailsFragment.newInstance(track)
            .show(childFragmentManager, "QOBUZ:TRACK:${track.id}")
    }

    override fun showMoreMenu(path: String) {
        // The tag includes the path, so each path gets its own tag.
        NowPlayingMoreFragment.newInstance(path).show(childFragmentManager, "AIRABLE:MORE_MENU:$path")
    }

    override fun onMenuItemSelected(): Observable<MenuItem> = menuItemSelectedPublishSubject
    override fun setBackgroundBlur(albumArt: AlbumArt) {
        // The background view is null when no view exists.
        NowPlayingUtils.setBackgroundPlain(context, binding?.nowPlayingBackgroundBlur, albumArt)
    }

    override fun showLoudnessItem(show: Boolean) {
        // The switch is an included layout, so its root is what gets hidden.
        binding?.nowPlayingLoudnessSwitch
            ?.root
            ?.visibility = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onLoudnessSwitchChanges(): Observable<Boolean>? {
        // Returns null when no view exists; otherwise RxBinding emits the current checked state
        // first, then each change.
        return binding?.nowPlayingLoudnessSwitch?.switchCompat?.checkedChanges()
    }

    override fun setLoudness(enable: Boolean) {
        // Setting the state here also emits on the checkedChanges stream when the value changes.
        binding?.nowPlayingLoudnessSwitch?.switchCompat?.isChecked = enable
    }

    override fun showSnackBar(text: String?) {
        // A null text is shown as empty.
        Snackbar.make(requireView(), text ?: "", Snackbar.LENGTH_LONG).show()
    }

    override fun dismissNowPlaying() {
        // Lets the presenter close the dialog.
        dismiss()
    }


}
