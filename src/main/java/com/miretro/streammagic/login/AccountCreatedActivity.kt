/*
 * Shows the result screen for an email-link sign-in and forwards its events to
 * AccountCreatedPresenter. Incoming intents are pushed into a BehaviorSubject, and Continue taps
 * are exposed as a debounced stream; the presenter subscribes to both while the activity is
 * resumed. The presenter then calls back into the show methods to swap the Lottie animation and
 * title, enable Continue, or navigate to the home or login screen.
 */
package com.miretro.streammagic.login

import android.animation.ValueAnimator
import android.content.Intent
import android.location.Geocoder
import android.os.Bundle
import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.common.BaseActivity
import com.miretro.streammagic.common.VolumeButtonDialogBuilder
import com.miretro.streammagic.databinding.ActivityAccountCreatedBinding
import com.miretro.streammagic.extensions.showWithTextStyle
import com.miretro.streammagic.home.HomeActivity
import com.miretro.streammagic.model.Constants
import com.miretro.streammagic.radio.RadioPackage
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.Locale
import java.util.concurrent.TimeUnit

class AccountCreatedActivity : BaseActivity(), AccountCreatedPresenter.View {

    private lateinit var presenter: AccountCreatedPresenter
    private lateinit var binding: ActivityAccountCreatedBinding
    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so the intent pushed in
     * onCreate still reaches the presenter when it subscribes later in onResume.
     */
    private val intentBehaviorSubject: BehaviorSubject<Intent> = BehaviorSubject.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAccountCreatedBinding.inflate(layoutInflater)
        setContentView(binding.root)

        presenter = AccountCreatedPresenter()

        intent?.also {
            intentBehaviorSubject.onNext(it)
        }

        // A user who is already signed in, not anonymous and not reauthenticating is sent straight
        // home.
        FirebaseAuth.getInstance().currentUser?.also {
            val reauthenticating = ReauthenticationStatus.isReauthenticating()
            if (!it.isAnonymous && !reauthenticating) {
                showHomeActivity()
            }
        }

        // This runs even after showHomeActivity, because finish() does not end onCreate early.
        showResultPending()
    }

    /**
     * A later intent delivered to this running activity goes through the same subject, so the
     * presenter handles it like the first one.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        intent?.also {
            intentBehaviorSubject.onNext(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // The presenter subscribes only between onResume and onPause, so taps and intents are
        // handled only while the activity is in the foreground.
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    /**
     * Debounce emits a tap only after BUTTON_DEBOUNCE_MS of quiet, so a burst of taps yields one
     * navigation. It delivers on a background scheduler, which is why the presenter switches to
     * the main thread.
     */
    override fun onContinueClicked(): Observable<Unit> {
        return binding.loginAccountCreatedContinueButton.clicks()
            .debounce(Constants.BUTTON_DEBOUNCE_MS, TimeUnit.MILLISECONDS)
    }

    override fun showHomeActivity() {
        val homeIntent = Intent(this, HomeActivity::class.java)
        startActivity(homeIntent)
        finish()
    }

    override fun showLoginActivity() {
        val signInIntent = Intent(this, LoginActivity::class.java)
        startActivity(signInIntent)
        finish()
    }

    /**
     * This and showDeleteUserSuccess both return to login and differ only in the message resource
     * passed to the sign-in intent.
     */
    override fun showFailedToDeleteUser() {
        val signInIntent = LoginActivity.getUserRequestedSignInIntent(this, R.string.delete_account_failed)
        startActivity(signInIntent)
        finish()
    }

    override fun showDeleteUserSuccess() {
        val signInIntent = LoginActivity.getUserRequestedSignInIntent(this, R.string.delete_account_success)
        startActivity(signInIntent)
        finish()
    }

    override fun onIntent(): Observable<Intent> {
        return intentBehaviorSubject
    }

    override fun setupAppForNewUser() {
        // RadioPackage is initialised with the cache directory and a Geocoder for the device's
        // current locale.
        RadioPackage.init(cacheDir, Geocoder(this, Locale.getDefault()))
    }

    override fun showSuccess(newUser: Boolean) {

        // newUser true gives the account-created title, and false gives the existing-user title.
        val title = if (newUser) {
            R.string.login_account_created
        } else {
            R.string.login_existing_user
        }
        binding.loginAccountCreatedTitleText.setText(title)
        binding.loginAccountCreatedTitleText.visibility = View.VISIBLE

        enableContinueButton(true)

        // This plays the tick once in full (repeat 0, progress up to 1), replacing the half-range
        // loop set by showResultPending.
        binding.loginAccountCreatedLottieTick.setAnimation(R.raw.lottie_tick)
        binding.loginAccountCreatedLottieTick.speed = 1f
        binding.loginAccountCreatedLottieTick.repeatCount = 0
        binding.loginAccountCreatedLottieTick.setMaxProgress(1f)
        binding.loginAccountCreatedLottieTick.playAnimation()
    }

    override fun showFailure() {
        binding.loginAccountCreatedTitleText.setText(R.string.login_failed)
        binding.loginAccountCreatedTitleText.visibility = View.VISIBLE

        enableContinueButton(true)

        binding.loginAccountCreatedLottieTick.setAnimation(R.raw.lottie_cross)
        binding.loginAccountCreatedLottieTick.speed = 1f
        binding.loginAccountCreatedLottieTick.repeatCount = 0
        binding.loginAccountCreatedLottieTick.setMaxProgress(1f)
        binding.loginAccountCreatedLottieTick.playAnimation()
    }

    private fun enableContinueButton(enable: Boolean) {
        binding.loginAccountCreatedContinueButton.apply {
            // A disabled button is dimmed to 25% opacity as well as made unclickable.
            alpha = if (enable) 1.0f else 0.25f
            isEnabled = enable
        }
    }

    override fun showResultPending() {
        enableContinueButton(false)
        // While waiting, only the first half of the animation loops endlessly at half speed, and
        // the title is hidden until a result arrives.
        binding.loginAccountCreatedLottieTick.setMinAndMaxProgress(0f, 0.5f)
        binding.loginAccountCreatedLottieTick.repeatCount = ValueAnimator.INFINITE
        binding.loginAccountCreatedLottieTick.speed = 0.5f
        binding.loginAccountCreatedLottieTick.playAnimation()

        binding.loginAccountCreatedTitleText.visibility = View.INVISIBLE
    }

    override fun showPersistentError(titleResId: Int, messageResId: Int) {
        val dialog = VolumeButtonDialogBuilder(this)
            .setTitle(titleResId)
            .setMessage(messageResId)
            .setNegativeButton(R.string.button_ok, null)
            .create()
        dialog.showWithTextStyle()
    }

    override fun showError(resId: Int) {
        // The snackbar is anchored to the window's content view, so it does not depend on any
        // particular layout.
        Snackbar.make(findViewById(android.R.id.content), resId, Snackbar.LENGTH_SHORT).show()
    }
}
