/*
 * Runs the wireless setup flow as a single Activity, with one fragment container. Each show method
 * first pushes a WirelessSetupState onto statePublishSubject and then swaps the fragment. While
 * the presenter is registered, it copies each pushed state into its own field, and
 * onSaveInstanceState stores that field. After recreation, onCreate builds a presenter from the
 * saved state, and the register call in onResume replays the matching screen. While the Activity
 * is resumed, a Wi-Fi network callback binds the whole process to Wi-Fi so that commands reach the
 * unit; onPause removes the callbacks and undoes the bind.
 */
package com.miretro.streammagic.setup.wireless

import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.miretro.streammagic.R
import com.miretro.streammagic.common.BaseActivity
import com.miretro.streammagic.common.VolumeButtonDialogBuilder
import com.miretro.streammagic.databinding.ActivitySetupBinding
import com.miretro.streammagic.extensions.showWithTextStyle
import com.miretro.streammagic.setup.model.Model
import com.miretro.streammagic.setup.wireless.model.WirelessSetupScreen
import com.miretro.streammagic.setup.wireless.model.WirelessSetupState
import com.miretro.streammagic.setup.wireless.steps.UnitWirelessSetupConnectingFragment
import com.miretro.streammagic.setup.wireless.steps.UnitWirelessSetupDetectUnitFragment
import com.miretro.streammagic.setup.wireless.steps.UnitWirelessSetupFailFragment
import com.miretro.streammagic.setup.wireless.steps.UnitWirelessSetupInformationFragment
import com.miretro.streammagic.setup.wireless.steps.UnitWirelessSetupPasswordFragment
import com.miretro.streammagic.utils.Log
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Unit wireless setup activity
 */
class UnitWirelessSetupActivity : BaseActivity(), IUnitWirelessSetupListener,
    UnitWirelessSetupPresenter.View {

    /**
     * WIRELESS_SETUP_STATE_TAG is the bundle key shared by onSaveInstanceState and onCreate.
     * INTENT_MODEL is the extra key written by launchIntent and read back in onCreate.
     */
    companion object {
        private const val TAG = "UnitWirelessSetupActivity"
        private const val REQUEST_CODE = 1966
        private const val WIRELESS_SETUP_STATE_TAG = "WIRELESS_SETUP_STATE"
        private const val INTENT_MODEL = "setup_model"

        /**
         * Launch intent
         */
        fun launchIntent(context: Context, model: Model?): Intent {
            // FLAG_ACTIVITY_NEW_TASK allows a caller without an Activity to start this screen. A
            // null model leaves the toolbar with an empty name.
            return Intent(
                context,
                UnitWirelessSetupActivity::class.java
            ).addFlags(FLAG_ACTIVITY_NEW_TASK)
                .putExtra(INTENT_MODEL, model)
        }
    }

    /**
     * Created in onCreate, registered in onResume and unregistered in onPause, so it only drives
     * the view while the Activity is resumed.
     */
    private lateinit var unitSetupPresenter: UnitWirelessSetupPresenter

    private lateinit var connectivityManager: ConnectivityManager

    /**
     * Holds the single bind callback added by bindProcessToCurrentNetwork, or null when none is
     * registered.
     */
    private var bindProcessCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * A PublishSubject hands each state only to current subscribers, so states pushed while the
     * presenter is unregistered reach no one.
     */
    private val statePublishSubject =
        PublishSubject.create<WirelessSetupState>()

    /**
     * Each time a Wi-Fi network becomes available, this replaces the bind callback with a fresh
     * one.
     */
    private val networkCallback = object : NetworkCallback() {
        //When a new network is available this is called so our unit commands go over wifi.
        override fun onAvailable(network: Network) {
            bindProcessToCurrentNetwork()
        }
    }

    /**
     * Matches any network that has Wi-Fi transport.
     */
    private val networkRequest = NetworkRequest.Builder()
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .build()

    private var model: Model? = null

    private lateinit var binding: ActivitySetupBinding

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySetupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This is null on a first launch, so the presenter then starts from a default
        // WirelessSetupState().
        val state =
            savedInstanceState?.getParcelable<WirelessSetupState>(WIRELESS_SETUP_STATE_TAG)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        unitSetupPresenter =
            UnitWirelessSetupPresenter(
                state ?: WirelessSetupState()
            )

        connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        model = intent.getParcelableExtra(INTENT_MODEL)

        // For example, Model("X") has no shortName, so nameShort gives "X"; with no model at all,
        // an empty name is used.
        binding.unitSetupToolbar.title = getString(R.string.setup_your_x, model?.nameShort ?: "")
        setSupportActionBar(binding.unitSetupToolbar)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the last state the presenter received while it was registered.
        outState.putParcelable(WIRELESS_SETUP_STATE_TAG, unitSetupPresenter.state)
        super.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        // The presenter is stopped first. Removing networkCallback then stops new binds, and
        // unbindProcessFromNetwork resets the process default network and drops the bind callback.
        unitSetupPresenter.unregister()
        //Unregister receivers and network callbacks
        connectivityManager.unregisterNetworkCallback(networkCallback)
        unbindProcessFromNetwork()
    }

    override fun onResume() {
        super.onResume()
        // Registering can report an already connected Wi-Fi network through onAvailable straight
        // away. The presenter registers afterwards and replays the saved screen.
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
        unitSetupPresenter.register(this)
    }

    override fun onBackPressed() {
        // Back does not finish the Activity directly; it opens the same confirm dialog as the
        // toolbar's dismiss button.
        exitSetupFlow()
    }

    // endregion

    // region View

    override fun onDismissClicked(): Observable<Unit> = binding.unitSetupToolbar.navigationClicks()

    /**
     * Returns the subject itself, so the presenter receives every state the show methods push.
     */
    override fun onStateChanged(): Observable<WirelessSetupState> {
        return statePublishSubject
    }
    // endregion

    private fun showFragment(fragment: Fragment) =
        supportFragmentManager.beginTransaction()
            .replace(R.id.unit_setup_container, fragment)
            .commitNow()

    /**
     * Like the other show methods, this pushes the state before commitNow swaps the fragment in
     * synchronously.
     */
    override fun showPasswordScreen() {
        statePublishSubject.onNext(WirelessSetupState(WirelessSetupScreen.PASSWORD))
        showFragment(UnitWirelessSetupPasswordFragment())
    }

    /**
     * errorText is kept in the state so that a restored FAILURE screen shows the same text.
     */
    override fun showFailScreen(errorText: String?) {
        statePublishSubject.onNext(
            WirelessSetupState(
                WirelessSetupScreen.FAILURE,
                errorText = errorText
            )
        )
        showFragment(UnitWirelessSetupFailFragment(errorText))
    }

    override fun showInfoScreen() {
        statePublishSubject.onNext(WirelessSetupState(WirelessSetupScreen.INFO))
        showFragment(UnitWirelessSetupInformationFragment.getInstance(model))
    }

    override fun showDetectUnitScreen() {
        statePublishSubject.onNext(WirelessSetupState(WirelessSetupScreen.DETECT_UNIT))
        // Passes false; the Wi-Fi settings path below passes true. Both record DETECT_UNIT, so a
        // restored flow reopens through showDetectUnitScreen.
        showFragment(UnitWirelessSetupDetectUnitFragment.getInstance(false))
    }

    override fun showWifiSettings() {
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        // Only opens the system Wi-Fi settings screen; neither the state nor the fragment changes.
        startActivityForResult(intent, REQUEST_CODE)
    }

    override fun showDetectUnitWifiSettings() {
        statePublishSubject.onNext(WirelessSetupState(WirelessSetupScreen.DETECT_UNIT))
        showFragment(UnitWirelessSetupDetectUnitFragment.getInstance(true))
    }

    override fun showConnectingScreen(unitId: String?, setupNetworkId: Int?) {
        statePublishSubject.onNext(
            WirelessSetupState(
                screen = WirelessSetupScreen.CONNECTING,
                unitId = unitId,
                setupNetworkId = setupNetworkId
            )
        )

        // With a null unitId, CONNECTING is still recorded, but the current fragment stays in
        // place.
        unitId?.let {
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.unit_setup_container,
                    UnitWirelessSetupConnectingFragment(it, setupNetworkId)
                )
                .commitNow()
        }
    }

    override fun exitSetupFlow() {
        // The dialog cannot be cancelled. Leave finishes the Activity and removes its task, while
        // Continue only closes the dialog.
        VolumeButtonDialogBuilder(this)
            .setCancelable(false)
            .setTitle(R.string.setup_exit_title)
            .setMessage(R.string.setup_exit_message)
            .setPositiveButton(R.string.setup_leave) { _, _ ->
                finishAndRemoveTask()
            }
            .setNegativeButton(R.string.setup_continue) { _, _ -> }
            .create()
            .showWithTextStyle()
    }

    override fun successfullyCompleteSetupFlow() {
        // Finishes straight away, without the confirm dialog shown by exitSetupFlow.
        finishAndRemoveTask()
    }

    override fun showHelpArticle() {
        // Opens the help page in whichever app handles ACTION_VIEW for that address.
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://help.example/articles/wireless-network-set-up-android")
            )
        )
    }

    /**
     * This function is used to bind to wifi connection to ensure that any commands the app sends
     * to the StreamMagic are sent via Wi-Fi and not mobile signal
     */
    private fun bindProcessToCurrentNetwork() {
        val bindProcessNetwork =
            NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build()

        // Drop any earlier bind callback so only one stays registered
        bindProcessCallback?.let {
            // Removing the earlier callback keeps at most one bind callback registered.
            connectivityManager.unregisterNetworkCallback(it)
        }

        bindProcessCallback = object : NetworkCallback() {
            // The success flag stops rebinding after the first bind that succeeds; a false result
            // lets a later onAvailable try again.
            var success = false
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                if (!success) {
                    // API 21–22 use the static setProcessDefaultNetwork and API 23 and up use
                    // bindProcessToNetwork; below 21 the bind is reported as false.
                    success = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    ) {
                        ConnectivityManager.setProcessDefaultNetwork(network)
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        connectivityManager.bindProcessToNetwork(network)
                    } else {
                        false
                    }
                    Log.d(
                        TAG,
                        "Bind currentNetwork to $network $success"
                    )
                }
            }
        }

        bindProcessCallback?.let {
            // Registering can deliver the current Wi-Fi network at once, so the bind may happen
            // right away.
            connectivityManager.registerNetworkCallback(bindProcessNetwork, it)
        }
    }

    /**
     * This function unbinds the process from the Wi-Fi network and removes the bind callback
     */
    private fun unbindProcessFromNetwork() {
        // Passing null clears the process binding, so traffic goes back to the system default
        // network.
        val success = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M
        ) {
            ConnectivityManager.setProcessDefaultNetwork(null)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            connectivityManager.bindProcessToNetwork(null)
        } else {
            false
        }
        Log.d(TAG, "Unbind network $success")

        // The callback is both unregistered and nulled, so the next bind starts from a clean
        // state.
        bindProcessCallback?.let {
            connectivityManager.unregisterNetworkCallback(it)
            bindProcessCallback = null
        }
    }
}
