/*
 * Builds the app's process-wide state when the process starts and exposes it through companion
 * fields and the streamMagicHome property. onCreate first publishes the instance, then brings up
 * the analytics, network, preference, theme, service-package and remote-config singletons in
 * order. Then it subscribes to the shared lifecycle observer. That subscription tears
 * StreamMagicHome down on a destroy event and builds a new one on the next start. It also reports
 * which of two streaming apps are installed.
 */
package com.miretro.streammagic

import android.app.Application
import android.content.Context
import android.location.Geocoder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.miretro.streammagic.airable.AirablePackage
import com.miretro.streammagic.amazonmusic.AmazonMusicPackage
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.library.LibraryPackage
import com.miretro.streammagic.onboarding.OnboardingWebService
import com.miretro.streammagic.qobuz.QobuzPackage
import com.miretro.streammagic.radio.RadioPackage
import com.miretro.streammagic.remoteconfig.RemoteConfigRepository
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.tidal.TidalPackage
import com.miretro.streammagic.utils.Log
import com.miretro.streammagic.utils.NetworkChangeMonitor
import com.miretro.streammagic.utils.NightMode
import com.miretro.streammagic.utils.PackageUtils
import com.miretro.streammagic.utils.SharedPrefs
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Locale

class MusicApplication : Application(), IMusicApplication {

    /**
     * Replaced by a fresh, initialised instance whenever the app starts again after a destroy
     * event, so the object held here can change while the process lives.
     */
    lateinit var streamMagicHome: StreamMagicHome

    companion object {
        private const val TAG = "MusicApplication"

        /**
         * Set in onCreate; reading this or musicApplication before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var libraryPackage: LibraryPackage
        lateinit var musicApplication: MusicApplication
        /**
         * Holds the lifecycle subscription made in onCreate; it lives in the companion, so it
         * spans the whole process.
         */
        private val compositeDisposable = CompositeDisposable()

        const val SERVICE_TYPE = "_smoip._tcp"
        /**
         * Value is in seconds: 60 * 60 * 24 = 86400, so remote config is fetched from the server
         * at most once a day.
         */
        private const val CACHE_EXPIRATION = 60L * 60 * 24
    }

    /**
     * Set when ON_DESTROY arrives and cleared by the next ON_START, which rebuilds
     * streamMagicHome.
     */
    private var isDestroyed = false

    override fun onCreate() {
        super.onCreate()
        // Assigned first so the static reference is ready before any of the initialisers below
        // run.
        musicApplication = this

        //Init Analytics Helper
        AnalyticsHelper.init(this)

        NetworkChangeMonitor.init(this)

        FirebaseAnalytics.getInstance(this).setUserId(FirebaseAuth.getInstance().currentUser?.uid)

        // SharedPrefs must be initialised before the next line reads the saved dark-theme setting
        // from it.
        SharedPrefs.init(this)

        NightMode.setDefaultNightMode(SharedPrefs.getDarkTheme())

        initStreamMagicHome()

        // Init Onboarding Web Service
        OnboardingWebService.init(cacheDir)

        //Init Tidal Package
        TidalPackage.init(cacheDir)

        //Init Radio Package
        RadioPackage.init(cacheDir, Geocoder(this, Locale.getDefault()))

        //Init Qobuz Package
        QobuzPackage.init(cacheDir)

        //Init Airable Package
        AirablePackage.init(cacheDir)

        //Init Amazon Music Package
        AmazonMusicPackage.init(this)

        libraryPackage = LibraryPackage(this)

        RemoteConfigRepository.init()
        setupFirebaseRemoteConfig()

        //Register observer to observe app foreground/background state
        ProcessLifecycleOwner.get().lifecycle.addObserver(MusicApplicationLifecycleObserver)

        compositeDisposable.add(lifecycleObserverDisposable())
    }

    /**
     * ON_STOP and all other events are ignored. Only the destroy event, which the observer also
     * pushes when BaseActivity reports the app is not running, cleans up StreamMagicHome. Because
     * onEvent returns a BehaviorSubject, the latest event already pushed is delivered at
     * subscription.
     */
    private fun lifecycleObserverDisposable(): Disposable =
            MusicApplicationLifecycleObserver.onEvent().subscribe { event ->
                when (event) {
                    Lifecycle.Event.ON_START -> {
                        // Guard so that a start after a plain stop keeps the existing
                        // StreamMagicHome instead of building another.
                        if (isDestroyed) {
                            isDestroyed = false
                            initStreamMagicHome()
                        }
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        streamMagicHome.cleanup()
                        isDestroyed = true
                    }
                    else -> {}
                }
            }

    /**
     * Used at startup and on restart after a destroy; init runs on the new instance right after it
     * is constructed.
     */
    private fun initStreamMagicHome() {
        //Init StreamMagic Home
        streamMagicHome = StreamMagicHome(this)
        streamMagicHome.init()
    }

    private fun setupFirebaseRemoteConfig() {
        Log.d(TAG, "setupFirebaseRemoteConfig")
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(CACHE_EXPIRATION)
                .build()
        // Settings and defaults are applied asynchronously. Keys without an activated fetched
        // value fall back to the XML defaults.
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        Log.d(TAG, "fetchAndActivate success result=${task.result}")
                    } else {
                        Log.w(TAG, "fetchAndActivate failure", task.exception)
                    }
                }
    }

    /**
     * @return names of the installed music apps.
     */
    override fun getInstalledMusicApps(): List<String> {
        // Labels are added in a fixed order, SPOTIFY then TIDAL. For example, only Tidal installed
        // gives [TIDAL], and neither installed gives an empty list.
        val list = ArrayList<String>()

        val context = applicationContext
        val packageManager = context?.packageManager
        // The package ids checked come from string resources rather than being written in this
        // method.
        val spotify = getString(R.string.package_name_spotify)
        val tidal = getString(R.string.package_name_tidal)

        if (PackageUtils.isInstalled(packageManager, spotify)) {
            list.add("SPOTIFY")
        }

        if (PackageUtils.isInstalled(context?.packageManager, tidal)) {
            list.add("TIDAL")
        }

        return list
    }
}
