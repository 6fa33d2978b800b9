/*
 * Runs the home screen: a bottom navigation bar drives a view pager of tab fragments from
 * HomeFragmentStateAdapter, with a toolbar above and a sliding mini player fragment below.
 * HomePresenter is registered in onResume and unregistered in onPause. While registered it reads
 * the latest intent, the debounced navigation selections and the forwarded fragment touches
 * through the observable methods here. It calls back into the show, launch and toolbar methods.
 * The mini player's position is animated by setMiniPlayerVisibility, which depends on the current
 * tab (hidden on MORE) and on whether a snackbar is on screen.
 */
package com.miretro.streammagic.home

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.appcompat.widget.Toolbar
import com.miretro.streammagic.R
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.common.FragmentTouchListener
import com.miretro.streammagic.common.VolumeButtonDialogBuilder
import com.miretro.streammagic.data.sourceswitch.ServiceSwitchRepository
import com.miretro.streammagic.databinding.ActivityHomeBinding
import com.miretro.streammagic.extensions.showWithTextStyle
import com.miretro.streammagic.home.hub.DevicePickerFragment
import com.miretro.streammagic.home.model.TabPositions
import com.miretro.streammagic.home.nowplaying.NowPlayingDialogFragment
import com.miretro.streammagic.home.nowplaying.queue.QueueFragment
import com.miretro.streammagic.home.unitsettings.UnitSettingsActivity
import com.miretro.streammagic.library.MediaLibraryFragment
import com.miretro.streammagic.library.airable.model.AirableServiceId
import com.miretro.streammagic.library.tidal.favorites.TidalFavoriteIds
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.tidal.TidalClientControlPoint
import com.miretro.streammagic.utils.Log
import com.miretro.streammagic.utils.SharedPrefs
import com.miretro.streammagic.utils.Utils
import com.miretro.streammagic.volume.VolumeButtonActivity
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.jakewharton.rxbinding3.material.itemSelections
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeActivity : VolumeButtonActivity(), FragmentTouchListener,
    INowPlayingCallback,
    IMiniPlayerValidListener, HomePresenter.View,
    IDeviceSelectedListener, IShowDevicePickerListener, SnackbarHostInterface,
    IShowTabListener, IToolbarListener, ILibraryBrowseListener {
    /**
     * Runs at construction, before onCreate, so favorite IDs are set up and the open event is
     * logged for every new instance, including ones recreated after a configuration change.
     */
    init {
        TidalFavoriteIds.init(TidalClientControlPoint.getInstance())
        AnalyticsHelper.logEvent(AnalyticsEventType.HOMESCREEN_OPEN)
    }

    /**
     * Assigned in onCreate and used from onResume onward, which the activity lifecycle orders
     * after onCreate.
     */
    private lateinit var presenter: HomePresenter
    /**
     * Cleared in onDestroy; every later access goes through ?. so callbacks arriving after destroy
     * do nothing.
     */
    private var binding: ActivityHomeBinding? = null
    private val miniPlayerFragment = MiniPlayerFragment()
    /**
     * Holds the running bounce so a hide can end it first; the listener resets it to null when the
     * bounce finishes.
     */
    private var bounceAnimator: Animator? = null
    /**
     * Set and cleared by the snackbar callback; while true, setMiniPlayerValid does not re-show
     * the mini player.
     */
    private var snackbarShowing: Boolean = false
    /**
     * False until the first request to show: that request makes the frame visible and parks the
     * view one height below its place, so the slide-in starts off screen.
     */
    private var miniPlayerInitialised = false
    private var miniPlayerValid = false
    private var fragmentTouchPublishSubject: PublishSubject<MotionEvent> = PublishSubject.create()
    /**
     * Replays the latest intent to the presenter when it subscribes in onResume, so the launch
     * intent pushed in onCreate is not missed; onNewIntent pushes later ones.
     */
    private val intentBehaviorSubject: BehaviorSubject<Intent> = BehaviorSubject.create()
    private val homeFragmentStateAdapter = HomeFragmentStateAdapter(supportFragmentManager)

    companion object {
        const val TAG = "HomeActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        binding!!.homeContentViewpager.adapter = homeFragmentStateAdapter

        presenter =
            HomePresenter()
        intentBehaviorSubject.onNext(intent)
        val toolbar: Toolbar? = binding!!.homeToolbar
        if (toolbar != null) {
            setSupportActionBar(toolbar)
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.home_mini_player_frame_layout, miniPlayerFragment).commitNow()
        FirebaseInAppMessaging.getInstance().isAutomaticDataCollectionEnabled = true
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        showHideMiniPlayer()
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    override fun onBackPressed() {
        val tabPosition: Int = binding?.homeContentViewpager?.currentItem ?: TabPositions.HUB.value
        // Tab fragments are reached by pager position through the adapter rather than by tag.
        val fragment = homeFragmentStateAdapter.getItem(tabPosition)
        try {
            //Child Fragment (if any)
            if (!fragment.childFragmentManager.popBackStackImmediate()) {
                //Act Fragment (always exists)
                if (tabPosition == TabPositions.HUB.value)
                    finish()
                else {
                    binding?.homeBottomNavigationView?.selectedItemId =
                        R.id.bottom_navigation_menu_item_hub
                }
            }
        } catch (e: Exception) {
            Log.logThrowable(TAG, "onBackPressed", e)
            super.onBackPressed()
        }
    }

    /**
     * Unknown menu ids map to -1.
     */
    private fun getTabPosition(id: Int): Int {
        return when (id) {
            R.id.bottom_navigation_menu_item_hub ->
                TabPositions.HUB.value
            R.id.bottom_navigation_menu_item_music_library ->
                TabPositions.MEDIA.value
            R.id.bottom_navigation_menu_item_internet_radio ->
                TabPositions.RADIO.value
            R.id.bottom_navigation_menu_item_more ->
                TabPositions.MORE.value
            else ->
                -1
        }
    }

    private val currentTabPosition: Int
        get() {
            // Falls back to 0 when the binding is gone.
            return binding?.homeContentViewpager?.currentItem ?: 0
        }

    override fun onFragmentTouch(motionEvent: MotionEvent?) {
        if (motionEvent != null)
            // RxJava 2 subjects reject null values, so null events are dropped here rather than
            // passed to onNext.
            fragmentTouchPublishSubject.onNext(motionEvent)
    }

    /**
     * Shown hides the mini player so it does not overlap the snackbar; dismissed clears the flag
     * and re-applies the tab rule.
     */
    override fun getCallback(): BaseTransientBottomBar.BaseCallback<Snackbar> {
        return object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
            override fun onShown(transientBottomBar: Snackbar?) {
                snackbarShowing = true
                hideMiniPlayer()
            }

            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                snackbarShowing = false
                showHideMiniPlayer()
            }
        }
    }

    override fun getViewForSnackbar(): View? {
        return binding?.homeCoordinatorLayout
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null)
            intentBehaviorSubject.onNext(intent)
    }

    override fun onIntent(): Observable<Intent> {
        return intentBehaviorSubject
    }

    override fun showQobuzLoginError() {
        // Anchored to the bottom navigation view; with no binding no snackbar is shown. The other
        // login snackbars below follow the same pattern.
        binding?.let {
            Snackbar.make(
                it.homeBottomNavigationView,
                R.string.qobuz_login_error,
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    override fun showTidalLoginError() {
        binding?.let {
            Snackbar.make(
                it.homeBottomNavigationView,
                R.string.tidal_login_error,
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    override fun showTidalLoginSuccess() {
        binding?.let {
            Snackbar.make(
                it.homeBottomNavigationView,
                R.string.tidal_login_success,
                Snackbar.LENGTH_LONG
            )
                .show()
        }
    }

    override fun showQobuzLoginSuccess() {
        binding?.let {
            Snackbar.make(
                it.homeBottomNavigationView,
                R.string.qobuz_login_success,
                Snackbar.LENGTH_LONG
            )
                .show()
        }
    }

    override fun showAmazonMusicLoginSuccess() {
        binding?.let {
            Snackbar.make(
                it.homeBottomNavigationView,
                R.string.amazon_login_success,
                Snackbar.LENGTH_LONG
            )
                .show()
        }
    }

    override fun launchNowPlaying() {
        AnalyticsHelper.logEvent(AnalyticsEventType.NOW_PLAYING_VIEW)
        // commitNowAllowingStateLoss runs the add synchronously and does not throw if state is
        // already saved; the tag names the dialog in the fragment manager.
        supportFragmentManager.beginTransaction().add(
            NowPlayingDialogFragment.newInstance(
                NowPlayingDialogFragment.Companion.ViewType.NOW_PLAYING
            ), "NOW_PLAYING"
        ).commitNowAllowingStateLoss()
    }

    override fun launchNowPlayingQueue() {
        supportFragmentManager.beginTransaction()
            .add(QueueFragment(), "QUEUE").commitNowAllowingStateLoss()
    }

    override fun launchNowPlayingVolume() {
        supportFragmentManager.beginTransaction().add(
            NowPlayingDialogFragment.newInstance(
                NowPlayingDialogFragment.Companion.ViewType.VOLUME
            ), "NOW_PLAYING_VOLUME"
        ).commitNowAllowingStateLoss()
    }

    override fun onDeviceSelected(unit: SMoIPUnit) {
        binding?.homeContainer?.apply {
            Snackbar.make(this, getString(R.string.device_selected, unit.name), Snackbar.LENGTH_LONG).show()
        }
    }

    override fun showDevicePicker() {
        DevicePickerFragment().show(supportFragmentManager, "DevicePickerFragment")
    }

    override fun setMiniPlayerValid(valid: Boolean) {
        // The flag is stored even while a snackbar is showing; the snackbar's dismiss callback
        // then re-applies visibility.
        miniPlayerValid = valid
        if (snackbarShowing)
            return
        showHideMiniPlayer()
    }

    override fun fragmentTouchObservable(): Observable<MotionEvent> {
        return fragmentTouchPublishSubject
    }

    override fun selectedItemId(): Int {
        return binding?.homeBottomNavigationView?.selectedItemId ?: 0
    }

    override fun hideMiniPlayer() {
        setMiniPlayerVisibility(false)
    }

    override fun showHideMiniPlayer() {
        // Shows the mini player on every tab except MORE; without a binding nothing changes.
        binding?.homeContentViewpager?.let {
            setMiniPlayerVisibility(it.currentItem != TabPositions.MORE.value)
        }
    }

    private fun isShowMiniPlayerForCurrentTab(): Boolean {
        // With no binding the left side is null, and null != MORE is true, so this returns true.
        return (binding?.homeContentViewpager?.currentItem) != TabPositions.MORE.value
    }

    /**
     * Example with a 120 px view: the first show makes the frame visible, sets translationY to 120
     * and animates to 0; a later hide animates back to 120. A hide before any show only ends the
     * bounce and returns. Calls are ignored while the fragment has no view.
     */
    private fun setMiniPlayerVisibility(visible: Boolean) {
        if (miniPlayerFragment.view == null)
            return
        if (!visible)
            // Ending the bounce jumps it to its final value of 0 and fires onAnimationEnd, which
            // clears bounceAnimator, so the bounce cannot fight the slide.
            bounceAnimator?.end()
        if (!miniPlayerInitialised && visible) {
            binding?.homeMiniPlayerFrameLayout?.visibility = View.VISIBLE
            miniPlayerFragment.view?.translationY =
                miniPlayerFragment.view?.height?.toFloat() ?: 0f
            miniPlayerInitialised = true
        }
        if (!miniPlayerInitialised)
            return

        // If the view is gone mid-call, the hidden target falls back to 0.
        val translationY =
            if (visible) 0f else miniPlayerFragment.view?.height?.toFloat() ?: 0f
        val animator: Animator =
            ObjectAnimator.ofFloat(miniPlayerFragment.view, "translationY", translationY)
        animator.duration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
        animator.interpolator = DecelerateInterpolator()
        // Any exception from starting the animation is swallowed, leaving the view where it was.
        try {
            animator.start()
        } catch (e: Exception) {
        }
    }

    /**
     * Each cycle moves the view 0 to 15 to 0 px over 1000 ms; repeatCount 8 gives 9 cycles, so
     * about 9.3 s in total including the 300 ms delay. Only runs when the current tab shows the
     * mini player.
     */
    override fun bounceMiniPlayer() {
        if (isShowMiniPlayerForCurrentTab()) {
            val animator =
                ObjectAnimator.ofFloat(miniPlayerFragment.view, "translationY", 0f, 15f, 0f)
            animator.startDelay = 300
            animator.duration = 1000
            animator.repeatCount = 8
            animator.interpolator = OvershootInterpolator()
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // Clears the reference once the bounce ends, so a later hide does not end a
                    // finished animator.
                    bounceAnimator = null
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationRepeat(animation: Animator?) {}
            })
            animator.start()
            bounceAnimator = animator
        }
    }

    /**
     * debounce keeps only the last selection in any 300 ms burst, and emits on RxJava's
     * computation scheduler. Without a binding the stream completes at once with no items.
     */
    override fun onNavigationItemSelected(): Observable<MenuItem> {
        return binding?.homeBottomNavigationView?.let {
            it.itemSelections()
                .debounce(300, TimeUnit.MILLISECONDS)
        } ?: Observable.empty<MenuItem>()
    }

    /**
     * Selecting another tab logs its analytics event and jumps without a smooth scroll.
     * Reselecting the current tab pops its child back stack to the root. The popping happens only
     * when the fragment is visible and its state is not saved, because popBackStackImmediate
     * throws after state is saved.
     */
    override fun showTab(itemId: Int) {
        val tabPos = getTabPosition(itemId)
        val mPager = binding?.homeContentViewpager

        // When the pager is null the event is still logged, but no tab changes.
        if (mPager == null || mPager.currentItem != tabPos) {
            AnalyticsHelper.logEvent(homeFragmentStateAdapter.getAnalyticsEvent(tabPos))
            mPager?.setCurrentItem(tabPos, false)
        } else {
            val fragment = homeFragmentStateAdapter.getItem(mPager.currentItem)
            if (fragment.isVisible && !fragment.isStateSaved) {
                while (fragment.childFragmentManager.backStackEntryCount > 0)
                    fragment.childFragmentManager.popBackStackImmediate()
            }
        }
    }

    override fun showToolbar(show: Boolean) {
        binding?.homeToolbar?.visibility = if (show) View.VISIBLE else View.GONE
        // Hiding the toolbar also sets layout flags so content is laid out full screen under the
        // system bars; showing it clears them.
        binding?.homeContainer?.systemUiVisibility =
            if (show) View.SYSTEM_UI_FLAG_VISIBLE else View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    override fun showBackInToolbar(show: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(show)
    }

    override fun showLibraryTab(serviceId: AirableServiceId) {
        binding?.homeBottomNavigationView?.selectedItemId =
            R.id.bottom_navigation_menu_item_music_library
        // The item is selected first and the service is then stored in the repository.
        ServiceSwitchRepository.setService(serviceId)
    }

    override fun showRadioTab() {
        binding?.homeBottomNavigationView?.selectedItemId =
            R.id.bottom_navigation_menu_item_internet_radio
    }

    /**
     * The review info is requested asynchronously. If the user taps before it arrives, or the
     * request failed, reviewInfo is still null and the store rating intent is opened instead.
     * "Now" and "never" both stop further asks, while "later" records the current time.
     */
    override fun showAskForRating() {
        var reviewInfo: ReviewInfo? = null
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()

        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We can get the ReviewInfo object
                reviewInfo = task.result
            }
        }

        val dialog = VolumeButtonDialogBuilder(this)
            .setTitle(R.string.rate_app_title)
            .setMessage(R.string.rate_app_message)
            .setCancelable(true)
            .setPositiveButton(
                R.string.rate_it_now
            ) { _, _ ->
                if (reviewInfo?.let { manager.launchReviewFlow(this, it) } == null) {
                    startActivity(
                        Utils.getRatingIntent(
                            packageManager,
                            "com.miretro.music.streammagic"
                        )
                    )
                }
                SharedPrefs.setCanAskForRating(false)
            }
            .setNegativeButton(
                R.string.rate_it_never
            ) { _, _ ->
                SharedPrefs.setCanAskForRating(false)
            }
            .setNeutralButton(
                R.string.rate_it_later
            ) { _, _ ->
                SharedPrefs.setFeedbackSentOn(System.currentTimeMillis())
            }.create()
        dialog.showWithTextStyle()
    }

    override fun showSetupRequired(setupAddress: String) {
        // Marked as seen before the dialog appears, so it counts as seen even if the user never
        // taps OK.
        StreamMagicHome.associatedUnit.setupRequiredSeen = true
        val activity = this
        // Not cancelable; OK is the only way out and opens unit settings at the setup address.
        val dialog = VolumeButtonDialogBuilder(this)
            .setTitle(R.string.devices_setup_required)
            .setMessage(R.string.devices_setup_required_message)
            .setCancelable(false)
            .setPositiveButton(R.string.button_ok) { _, _ ->
                val intent = Intent(activity, UnitSettingsActivity::class.java)
                intent.putExtra("URL_TAG", setupAddress)
                // Also tells UnitSettingsActivity to open links externally.
                intent.putExtra("OPEN_LINKS_EXTERNALLY_TAG", true)
                activity.startActivity(intent)
            }


            .create()
        dialog.showWithTextStyle()
    }

    override fun showServiceLoginSuccess(name: String?) {
        binding?.let {
            Snackbar.make(
                it.homeBottomNavigationView,
                getString(R.string.library_service_login_success, name ?: ""),
                Snackbar.LENGTH_LONG
            )
                .show()
        }
    }

    override fun setToolbarTitle(title: String) {
        binding?.homeToolbar?.title = title
    }

    override fun setToolbarTitle(titleResId: Int) {
        binding?.homeToolbar?.setTitle(titleResId)
    }

    override fun showToolbarBack(show: Boolean) {
        showBackInToolbar(show)
    }

    /**
     * From another tab, this switches to the library on the main thread and waits 500 ms before
     * opening the path. From the library tab, it opens the path at once. The cast throws if the
     * adapter's media item is not a MediaLibraryFragment.
     */
    override fun switchToLibraryTab(airablePath: String) {
        val mediaLibraryFragment =
            homeFragmentStateAdapter.getItem(TabPositions.MEDIA.value) as MediaLibraryFragment
        if (currentTabPosition != TabPositions.MEDIA.value) {
            CoroutineScope(Dispatchers.Main).launch {
                showLibraryTab()
                delay(500) // wait for library load
                mediaLibraryFragment.showAirableAuto(airablePath)
            }
        } else {
            mediaLibraryFragment.showAirableAuto(airablePath)
        }
    }
    /**
     * Hides both views outright, with no animation; mini player state flags are left as they are.
     */
    fun hideTabBarAndMiniPlayer() {
        binding?.homeBottomNavigationView?.visibility = View.GONE
        binding?.homeMiniPlayerFrameLayout?.visibility = View.GONE
    }

    fun showTabBarAndMiniPlayer() {
        binding?.homeBottomNavigationView?.visibility = View.VISIBLE
        binding?.homeMiniPlayerFrameLayout?.visibility = View.VISIBLE
        // The frame is made visible unconditionally above, so the tab rule is applied again to
        // slide the mini player in or out.
        showHideMiniPlayer()
    }
}
