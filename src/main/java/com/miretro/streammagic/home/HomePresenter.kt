/*
 * Coordinates the home screen. On register it subscribes to Tidal, Qobuz and Amazon Music login
 * results, deep-link intents, navigation selections, fragment touches and the unit's setup state,
 * and adds each subscription to the base presenter's unsubscribe list. A navigation change drives
 * the tab, the mini player and the toolbar. A deep link is routed by URI scheme to the matching
 * auth handler. A drag hides the mini player, and a restartable timer restores it once touching
 * stops. Register also decides whether to ask for a rating or bounce the mini player.
 */
package com.miretro.streammagic.home

import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.view.MotionEvent
import com.miretro.streammagic.R
import com.miretro.streammagic.airable.AirableAuthManager
import com.miretro.streammagic.airable.AirableServices
import com.miretro.streammagic.amazonmusic.AmazonMusicAuthorizeListener
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.library.airable.model.AirableServiceId
import com.miretro.streammagic.library.tidal.favorites.TidalFavoriteIds
import com.miretro.streammagic.qobuz.QobuzAuthManager
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.tidal.TidalAuthManager
import com.miretro.streammagic.tidal.model.TidalEnvironment
import com.miretro.streammagic.utils.Log
import com.miretro.streammagic.utils.SharedPrefs
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class HomePresenter : BasePresenter<HomePresenter.View>() {

    /**
     * True during a drag: the first ACTION_MOVE sets it and ACTION_UP clears it. It stops repeated
     * hide calls and stops the restore timer from showing the player mid-drag.
     */
    private var moving: Boolean = false
    /**
     * The pending mini player restore timer. restartTimer disposes it before starting a new one.
     */
    private var timerDisposable: Disposable? = null

    /**
     * navigationItemSelectedDisposable and intentDisposable dereference getView()!! while they are
     * being built, so they come after super.register.
     */
    override fun register(view: View) {
        super.register(view)
        updateToolbar()
        addToUnsubscribe(tidalLoginResultDisposable())
        addToUnsubscribe(qobuzLoginResultDisposable())
        addToUnsubscribe(amazonLoginResultDisposable())
        addToUnsubscribe(intentDisposable())
        addToUnsubscribe(view.fragmentTouchObservable().subscribe { handleFragmentTouch(it) })
        addToUnsubscribe(navigationItemSelectedDisposable())
        addToUnsubscribe(setupRequiredDisposable())
        // The prompt needs permission, a recorded feedback time, and more than 24 hours since that
        // time. With feedback at T, it shows only once now is greater than T + 86,400,000 ms. A
        // stored 0 means no prompt.
        if (SharedPrefs.getCanAskForRating() &&
            SharedPrefs.getFeedbackSentOn() > 0L &&
            System.currentTimeMillis() > SharedPrefs.getFeedbackSentOn() + RATING_PROMPT_MIN_ELAPSED_TIME
        ) {
            view.showAskForRating()
        }
        // The mini player keeps bouncing on each register until the now playing screen has been
        // seen.
        if (!SharedPrefs.getHasSeenNowPlaying()) {
            view.bounceMiniPlayer()
        }
    }

    /**
     * Reacts only when isSetupObservable emits false. It then shows the setup screen with the
     * unit's settings address, unless setupRequiredSeen is set or the unit or address is null.
     */
    private fun setupRequiredDisposable(): Disposable {
        return StreamMagicHome.associatedUnit.isSetupObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .filter {
                !it
            }
            .subscribe {
                with(StreamMagicHome.associatedUnit) {
                    if (!setupRequiredSeen) {
                        getUnit()?.getSettingsAddress()?.let {
                            getView()?.showSetupRequired(it)
                        }
                    }
                }
            }
    }

    /**
     * skip(1) drops the first emitted selection, so only later selections switch tabs; register
     * has already applied the toolbar for the current item.
     */
    private fun navigationItemSelectedDisposable(): Disposable {
        return getView()!!.onNavigationItemSelected()
            .observeOn(AndroidSchedulers.mainThread())
            .skip(1)
            .subscribe {
                getView()!!.showTab(it.itemId)
                getView()!!.showHideMiniPlayer()
                updateToolbar()
            }
    }

    /**
     * The toolbar is hidden only on the hub tab. A title is set on every tab except more and
     * library, and an unknown id passes -1 from getTitle. The back button shows on more, library
     * and radio.
     */
    private fun updateToolbar() {
        getView()?.run {
            val itemId = selectedItemId()
            showToolbar(itemId != R.id.bottom_navigation_menu_item_hub)
            when (itemId) {
                R.id.bottom_navigation_menu_item_more, R.id.bottom_navigation_menu_item_music_library -> {
                } // No toolbar title is set here for these tabs.
                else -> getView()?.setToolbarTitle(getTitle(itemId))
            }
            showBackInToolbar(
                when (itemId) {
                    R.id.bottom_navigation_menu_item_more, R.id.bottom_navigation_menu_item_music_library, R.id.bottom_navigation_menu_item_internet_radio -> true
                    else -> false
                }
            )
        }
    }

    /**
     * On success, Tidal favorite IDs are refreshed before the success message is shown.
     */
    private fun tidalLoginResultDisposable(): Disposable {
        return TidalAuthManager.getInstance().loginResult()
            .subscribe {
                if (it) {
                    TidalFavoriteIds.getInstance().refresh()
                    getView()!!.showTidalLoginSuccess()
                } else {
                    getView()!!.showTidalLoginError()
                }
            }
    }

    private fun qobuzLoginResultDisposable(): Disposable {
        return QobuzAuthManager.onLoginResult()
            .subscribe {
                if (it) {
                    getView()!!.showQobuzLoginSuccess()
                } else {
                    getView()!!.showQobuzLoginError()
                }
            }
    }

    private fun amazonLoginResultDisposable(): Disposable {
        return AmazonMusicAuthorizeListener.loginSuccessObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                getView()!!.showAmazonMusicLoginSuccess()
            }
    }

    /**
     * debounce keeps only the last of a burst of intents that arrive within 500 ms. It runs on
     * RxJava's computation scheduler, so observeOn moves handling back to the main thread. Intents
     * with no data, or with an unmatched scheme, are ignored.
     */
    private fun intentDisposable(): Disposable {
        return getView()!!.onIntent()
            .debounce(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { intent ->
                intent.data?.let { uri ->
                    when (uri.scheme) {
                        TidalEnvironment.getRedirectScheme() -> handleTidalDeepLink(uri)
                        "cambridgeaudiostreammagicqobuz" -> handleQobuzDeepLink(uri)
                        "streammagicairable" -> handleAirableDeepLink()
                    }
                }
            }
    }

    /**
     * Walks every Airable service and acts only on those with a pending login request. Any id
     * other than TIDAL, QOBUZ or AMAZON is recorded as DEEZER_SUBSCRIBER.
     */
    private fun handleAirableDeepLink() {
        AirableServiceId.values().forEach { id ->
            if (AirableAuthManager.isLoginRequested(id)) {
                AnalyticsHelper.setUserProperty(
                    when (id) {
                        AirableServiceId.TIDAL -> "TIDAL_SUBSCRIBER"
                        AirableServiceId.QOBUZ -> "QOBUZ_SUBSCRIBER"
                        AirableServiceId.AMAZON -> "AMAZON_SUBSCRIBER"
                        else -> "DEEZER_SUBSCRIBER"
                    }, "true"
                )
                getView()?.showServiceLoginSuccess(AirableServices.getTitle(id))
                // Clearing the request flag means a repeated deep link does not run this block
                // again for the same service.
                AirableAuthManager.setLoginRequested(id, false)
                AirableServices.refresh()
                AirableServices.setLoggedIn(id)
                getView()?.showLibraryTab(id)
            }
        }
    }

    /**
     * The code is exchanged only while a redirect is pending. A link with no "code" parameter
     * passes null to authenticate.
     */
    private fun handleTidalDeepLink(uri: Uri) {
        if (TidalAuthManager.getInstance().isRedirectPending) {
            val authCode = uri.getQueryParameter("code")
            TidalAuthManager.getInstance().authenticate(authCode)
        }
    }

    private fun handleQobuzDeepLink(uri: Uri) {
        if (QobuzAuthManager.isRedirectPending) {
            Log.d(TAG, "handleQobuzDeepLink $uri")
            // Qobuz returns its authorization code under "code_autorisation", not "code".
            val authCode: String? = uri.getQueryParameter("code_autorisation")
            QobuzAuthManager.authenticate(authCode)
        }
    }

    /**
     * Only ACTION_MOVE and ACTION_UP change state; every other action is ignored.
     */
    private fun handleFragmentTouch(motionEvent: MotionEvent) {
        when (motionEvent.action) {
            MotionEvent.ACTION_MOVE -> {
                if (!moving) {
                    getView()!!.hideMiniPlayer()
                    moving = true
                }
                restartTimer()
            }
            MotionEvent.ACTION_UP -> moving = false
        }
    }

    /**
     * Every move replaces the previous timer. The mini player therefore returns 3000 ms after the
     * last move, and only if the finger has been lifted by then.
     */
    private fun restartTimer() {
        timerDisposable?.dispose()
        timerDisposable =
            Observable.timer(RESTORE_MINI_PLAYER_TIMEOUT, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (!moving) {
                        getView()!!.showHideMiniPlayer()
                    }
                }.also {
                    // Each timer is also registered with the presenter's subscriptions, so it is
                    // disposed along with them.
                    addToUnsubscribe(it)
                }
    }

    /**
     * Maps a navigation item to its string resource, and returns -1 for any other id.
     */
    private fun getTitle(itemId: Int): Int {
        return when (itemId) {
            R.id.bottom_navigation_menu_item_hub -> R.string.bottom_nav_home
            R.id.bottom_navigation_menu_item_internet_radio -> R.string.bottom_nav_radio
            R.id.bottom_navigation_menu_item_more -> R.string.bottom_nav_more
            R.id.bottom_navigation_menu_item_music_library -> R.string.bottom_nav_library
            else -> -1
        }
    }

    /**
     * What the home screen must provide: observable sources for navigation, touches and intents,
     * plus the display commands the presenter calls.
     */
    interface View : BasePresenterView, ITidalLogin, IQobuzLogin, IAmazonMusicLogin,
        IShowTabListener {
        fun onNavigationItemSelected(): Observable<MenuItem>
        fun fragmentTouchObservable(): Observable<MotionEvent>
        fun showHideMiniPlayer()
        fun hideMiniPlayer()
        fun showToolbar(show: Boolean)
        fun showBackInToolbar(show: Boolean)
        fun setToolbarTitle(title: Int)
        fun showTab(itemId: Int)
        fun selectedItemId(): Int
        fun onIntent(): Observable<Intent>
        fun showSetupRequired(setupAddress: String)
        fun showServiceLoginSuccess(serviceTitle: String?)
        fun showAskForRating()
        fun bounceMiniPlayer()
    }

    companion object {
        private const val TAG = "HomePresenter"
        private const val RESTORE_MINI_PLAYER_TIMEOUT = 3000L
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 ms.
         */
        private const val RATING_PROMPT_MIN_ELAPSED_TIME = 24 * 60 * 60 * 1000L // 24 hours
    }
}
