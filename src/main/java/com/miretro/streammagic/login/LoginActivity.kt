package com.miretro.streammagic.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.common.BaseActivity
import com.miretro.streammagic.common.VolumeButtonDialogBuilder
import com.miretro.streammagic.databinding.ActivityCheckEmailBinding
import com.miretro.streammagic.databinding.ActivityLoginBinding
import com.miretro.streammagic.extensions.showWithTextStyle
import com.miretro.streammagic.home.HomeActivity
import com.miretro.streammagic.utils.Log
import com.miretro.streammagic.utils.SharedPrefs
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.disposables.CompositeDisposable

/**
 * Written from its callers (SplashScreenActivity, TutorialActivity, AccountCreatedActivity,
 * home.more.appsettings.SettingsFragment) and its bindings ActivityLoginBinding and
 * ActivityCheckEmailBinding: the sign-in screen. Email-link sign-in sends a link to the address
 * typed in and shows the check-your-email screen; the link comes back to AccountCreatedActivity,
 * which finishes the sign-in with the address stored here. Google sign-in signs in to Firebase with
 * the chosen account's ID token and goes home. "Skip sign in" goes on to home.
 * Started through getReauthenticateWith*Intent it only re-authenticates, so the account can then
 * be deleted.
 */
class LoginActivity : BaseActivity() {

    companion object {
        private const val TAG = "LoginActivity"
        /**
         * onActivityResult ignores every other request code.
         */
        private const val RC_GOOGLE_SIGN_IN = 9001

        private const val EXTRA_MODE = "login_mode"
        private const val EXTRA_MESSAGE = "login_message"
        private const val EXTRA_EMAIL = "login_email"

        /**
         * The page the emailed link continues to; AccountCreatedActivity receives the link.
         */
        private const val SIGN_IN_LINK_URL = "https://vendor.example/signin"

        /**
         * messageResId, when given, is shown once the screen opens, e.g. the result of deleting
         * the account the activity that starts this one is about to finish with.
         */
        fun getUserRequestedSignInIntent(context: Context, messageResId: Int? = null): Intent {
            // USER_REQUESTED keeps onCreate from sending a signed-in user straight to home.
            return Intent(context, LoginActivity::class.java).apply {
                putExtra(EXTRA_MODE, Mode.USER_REQUESTED.name)
                // Put only when given, because onCreate tests hasExtra rather than a sentinel
                // value.
                messageResId?.let { putExtra(EXTRA_MESSAGE, it) }
            }
        }

        fun getReauthenticateWithGoogleIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java).apply {
                putExtra(EXTRA_MODE, Mode.REAUTHENTICATE_GOOGLE.name)
            }
        }

        fun getReauthenticateWithEmailIntent(context: Context, email: String): Intent {
            return Intent(context, LoginActivity::class.java).apply {
                putExtra(EXTRA_MODE, Mode.REAUTHENTICATE_EMAIL.name)
                putExtra(EXTRA_EMAIL, email)
            }
        }
    }

    /**
     * LAUNCH is the plain start from the splash screen or tutorial, where a user already signed in
     * goes straight on to home.
     */
    private enum class Mode {
        /**
         * Also the mode when the intent carries no mode extra.
         */
        LAUNCH,
        USER_REQUESTED,
        REAUTHENTICATE_GOOGLE,
        REAUTHENTICATE_EMAIL
    }

    private lateinit var binding: ActivityLoginBinding
    private lateinit var checkEmailBinding: ActivityCheckEmailBinding
    private lateinit var mode: Mode
    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLoginBinding.inflate(layoutInflater)
        // Inflated up front so onResume can subscribe its button before showCheckEmail puts it on
        // screen.
        checkEmailBinding = ActivityCheckEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Mode.valueOf throws on an unknown name; the extra is only ever written from Mode.name.
        mode = intent?.getStringExtra(EXTRA_MODE)?.let { Mode.valueOf(it) } ?: Mode.LAUNCH
        // Set on every start, so a plain launch clears a flag left from an earlier
        // re-authentication.
        ReauthenticationStatus.setReauthenticating(
            mode == Mode.REAUTHENTICATE_GOOGLE || mode == Mode.REAUTHENTICATE_EMAIL
        )

        val user = FirebaseAuth.getInstance().currentUser
        // An anonymous user still sees the sign-in screen.
        if (mode == Mode.LAUNCH && user != null && !user.isAnonymous) {
            showHomeActivity()
            // finish() inside onCreate skips onResume, so no click is subscribed for this
            // instance.
            return
        }

        binding.loginTitleTextview.setText(R.string.login_sign_in_to_your_stream_magic_app)
        binding.loginSubtitle.setText(R.string.login_sign_in_or_register)

        // Re-authentication must use the provider the account has, and cannot be skipped.
        val reauthenticating = ReauthenticationStatus.isReauthenticating()
        binding.loginGoogleButton.visibility = if (mode == Mode.REAUTHENTICATE_EMAIL) View.GONE else View.VISIBLE
        binding.loginEmailGroup.visibility = if (mode == Mode.REAUTHENTICATE_GOOGLE) View.GONE else View.VISIBLE
        binding.loginSkipSignInButton.visibility = if (reauthenticating) View.GONE else View.VISIBLE
        binding.loginWhySignInButton.visibility = if (reauthenticating) View.GONE else View.VISIBLE
        // Fills in the address passed for email re-authentication.
        intent?.getStringExtra(EXTRA_EMAIL)?.let { binding.loginEmailTextView.setText(it) }
        binding.loginProgressBar.hide()

        if (intent?.hasExtra(EXTRA_MESSAGE) == true) {
            // The 0 default is never used, since hasExtra was checked first.
            showError(intent.getIntExtra(EXTRA_MESSAGE, 0))
        }
    }

    override fun onResume() {
        super.onResume()
        // Subscribing here and clearing in onPause handles clicks only while in front, and never
        // subscribes twice.
        compositeDisposable.add(binding.loginConfirm.clicks().subscribe { sendSignInLink() })
        compositeDisposable.add(binding.loginGoogleButton.clicks().subscribe { signInWithGoogle() })
        compositeDisposable.add(binding.loginSkipSignInButton.clicks().subscribe { showHomeActivity() })
        compositeDisposable.add(binding.loginWhySignInButton.clicks().subscribe { showWhySignIn() })
        compositeDisposable.add(checkEmailBinding.loginCheckEmailOpenEmailButton.clicks().subscribe { openEmailApp() })
    }

    override fun onPause() {
        super.onPause()
        // clear() rather than dispose(), so the same container takes new subscriptions at the next
        // onResume.
        compositeDisposable.clear()
    }

    /**
     * The address is stored before the link is sent: AccountCreatedPresenter needs it to redeem
     * the link, which may come back after this activity is gone.
     */
    private fun sendSignInLink() {
        // Trimmed, so an address of spaces alone counts as empty.
        val email = binding.loginEmailTextView.text.toString().trim()
        if (email.isEmpty()) {
            binding.loginEmailTextinput.error = getString(R.string.login_this_field_is_required)
            return
        }
        binding.loginEmailTextinput.error = null

        val actionCodeSettings = ActionCodeSettings.newBuilder()
            .setUrl(SIGN_IN_LINK_URL)
            .setHandleCodeInApp(true)
            .setAndroidPackageName(packageName, true, null)
            .build()

        SharedPrefs.setGoogleSignInEmail(email)
        binding.loginProgressBar.show()
        FirebaseAuth.getInstance().sendSignInLinkToEmail(email, actionCodeSettings)
            .addOnCompleteListener { task ->
                binding.loginProgressBar.hide()
                if (task.isSuccessful) {
                    // Shown only once the link has been sent.
                    showCheckEmail(email)
                } else {
                    Log.d(TAG, "sendSignInLinkToEmail failed ${task.exception}")
                    showError(R.string.login_failed)
                }
            }
    }

    private fun signInWithGoogle() {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        startActivityForResult(GoogleSignIn.getClient(this, options).signInIntent, RC_GOOGLE_SIGN_IN)
    }

    /**
     * The chosen Google account's ID token becomes a Firebase credential. Re-authenticating, the
     * fresh sign-in only allows deleting the account, as AccountCreatedPresenter does for the email link.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != RC_GOOGLE_SIGN_IN) return
        try {
            // getResult throws ApiException when the Google sign-in was cancelled or failed; it is
            // caught below.
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            binding.loginProgressBar.show()
            // null as the second argument: no access token is passed.
            FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(account.idToken, null))
                .addOnCompleteListener(this) { task ->
                    binding.loginProgressBar.hide()
                    when {
                        !task.isSuccessful -> {
                            Log.d(TAG, "signInWithCredential failed ${task.exception}")
                            showError(R.string.login_failed)
                        }
                        // The account is deleted only after a successful re-authentication.
                        ReauthenticationStatus.isReauthenticating() -> deleteUser()
                        else -> showHomeActivity()
                    }
                }
        } catch (e: ApiException) {
            Log.d(TAG, "Google sign-in failed ${e.statusCode}")
            showError(R.string.login_failed)
        }
    }

    private fun deleteUser() {
        // With no current user nothing happens and the screen stays as it is.
        FirebaseAuth.getInstance().currentUser?.delete()?.addOnCompleteListener { task ->
            val message = if (task.isSuccessful) R.string.delete_account_success else R.string.delete_account_failed
            // Restarting in USER_REQUESTED mode clears the re-authentication flag and shows the
            // outcome as a message.
            startActivity(getUserRequestedSignInIntent(this, message))
            finish()
        }
    }

    private fun showCheckEmail(email: String) {
        checkEmailBinding.loginCheckEmailSentTo.text = email
        // Replaces the whole content view; the login binding is kept but no longer on screen.
        setContentView(checkEmailBinding.root)
    }

    private fun openEmailApp() {
        val emailIntent = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_APP_EMAIL)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // With no email app installed the tap does nothing.
        if (emailIntent.resolveActivity(packageManager) != null) {
            startActivity(emailIntent)
        }
    }

    private fun showWhySignIn() {
        val dialog = VolumeButtonDialogBuilder(this)
            .setTitle(R.string.login_sign_in_to_your_stream_magic_app)
            .setMessage(R.string.login_why_sign_in_message)
            .setNegativeButton(R.string.button_ok, null)
            .create()
        dialog.showWithTextStyle()
    }

    private fun showHomeActivity() {
        // Finishing keeps Back from returning to the sign-in screen.
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }

    private fun showError(resId: Int) {
        // android.R.id.content is the root of whichever layout is set, so this works on both
        // screens.
        Snackbar.make(findViewById(android.R.id.content), resId, Snackbar.LENGTH_SHORT).show()
    }
}
