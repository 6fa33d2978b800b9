/*
 * Completes an email-link sign-in for AccountCreatedActivity and tells it what to show. When
 * registered, it subscribes to the view's intent stream and its Continue-click stream. An intent
 * carrying an email sign-in link starts either a credential link for an anonymous user or a direct
 * sign-in. The Firebase result sets the success flag, which later decides where Continue leads,
 * and triggers success, failure or the account deletion used when reauthenticating.
 */
package com.miretro.streammagic.login

import android.content.Intent
import android.util.Log
import com.miretro.streammagic.R
import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.utils.SharedPrefs
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class AccountCreatedPresenter : BasePresenter<AccountCreatedPresenter.View>() {

    interface View : BasePresenterView {
        fun onContinueClicked(): Observable<Unit>
        fun onIntent(): Observable<Intent>
        fun showHomeActivity()
        fun showLoginActivity()
        fun setupAppForNewUser()
        fun showSuccess(newUser: Boolean)
        fun showFailure()
        fun showResultPending()
        fun showError(resId: Int)
        fun showFailedToDeleteUser()
        fun showDeleteUserSuccess()
        fun showPersistentError(titleResId: Int, messageResId: Int)
    }

    /**
     * This holds the outcome of the latest sign-in attempt. It is read only on Continue, which
     * stays disabled until showSuccess or showFailure runs.
     */
    private var success: Boolean = false

    override fun register(view: View) {
        super.register(view)
        // Both subscriptions call getView()!!, so they must be created after super.register has
        // attached the view.
        addToUnsubscribe(continueClickedDisposable())
        addToUnsubscribe(intentDisposable())
    }

    private fun continueClickedDisposable(): Disposable {
        return getView()!!.onContinueClicked()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (success) {
                    getView()?.showHomeActivity()
                } else {
                    getView()?.showLoginActivity()
                }
            }
    }

    private fun intentDisposable(): Disposable {
        return getView()!!.onIntent()
            .subscribe { intent ->
                intent?.also {
                    intent.data?.toString()?.also { data ->
                        val auth = FirebaseAuth.getInstance()
                        Log.d(TAG, "onIntent isSignInWithEmailLink ${auth.isSignInWithEmailLink(data)}")
                        // Intents without data, or whose data is not an email sign-in link, are
                        // ignored and leave the screen unchanged.
                        if (auth.isSignInWithEmailLink(data)) {
                            getView()!!.showResultPending()
                            signInWithEmailLink(data)
                        }
                    }
                }
            }
    }

    private fun signInWithEmailLink(link: String) {
        val auth = FirebaseAuth.getInstance()

        // If the stored email is null or blank, or the link is blank, no sign-in starts and the
        // screen stays on the pending animation.
        val email = SharedPrefs.getGoogleSignInEmail()
        if (!email.isNullOrBlank() && link.isNotBlank()) {
            val currentUser = FirebaseAuth.getInstance().currentUser
            // An anonymous user is upgraded by linking the email credential to its existing
            // account rather than replaced by a new sign-in.
            if (currentUser != null && currentUser.isAnonymous) {
                Log.d(TAG, "Linking anonymous user ${currentUser.uid} ${currentUser.email} with email credentials")
                val credential = EmailAuthProvider.getCredentialWithLink(email, link)
                auth.currentUser
                    ?.linkWithCredential(credential)
                    ?.addOnCompleteListener { task ->
                        handleEmailSignInResult(task, link)
                    }
            } else {
                auth.signInWithEmailLink(email, link)
                    .addOnCompleteListener { task ->
                        handleEmailSignInResult(task, link)
                    }
            }
        }
    }

    private fun handleEmailSignInResult(task: Task<AuthResult?>, link: String) {
        success = task.isSuccessful
        if (task.isSuccessful) {
            // A missing result or missing user info is treated as a new user further down.
            val isNewUser = task.result?.additionalUserInfo?.isNewUser

            Log.d(TAG, "Successfully signed in with email link! isNewUser=$isNewUser " +
                    "isReauthenticating = ${ReauthenticationStatus.isReauthenticating()}")

            // A successful sign-in during reauthentication leads to deleting the account rather
            // than showing success.
            if (ReauthenticationStatus.isReauthenticating()) {
                deleteUserAndReturnToLogin()
            } else {
                getView()?.setupAppForNewUser()
                getView()?.showSuccess(isNewUser ?: true)
            }
        } else {
            Log.d(TAG, "Error signing in with email link ${task.exception}")
            // the credential already belongs to another account, so sign out and retry with a plain email link sign-in
            val currentUser = FirebaseAuth.getInstance().currentUser
            // After signOut the current user is null, so if the retried sign-in also collides,
            // this check fails and the else branch shows the error instead of retrying again.
            if (currentUser != null && task.exception is FirebaseAuthUserCollisionException) {
                FirebaseAuth.getInstance().signOut()
                signInWithEmailLink(link)
            } else {
                getView()?.showFailure()
                if (task.exception is FirebaseAuthUserCollisionException) {
                    getView()?.showPersistentError(R.string.login_failed, R.string.login_auth_user_collision_exception_message)
                } else {
                    getView()?.showError(R.string.login_invalid_expired_signin_link)
                }
            }
        }
    }

    /**
     * If no user is signed in, delete is never called, neither view method runs, and the pending
     * animation keeps looping.
     */
    private fun deleteUserAndReturnToLogin() {
        // Success and failure each have their own listener, so only one of the two view calls is
        // made.
        FirebaseAuth.getInstance().currentUser?.delete()
            ?.addOnSuccessListener {
                getView()?.showDeleteUserSuccess()
            }
            ?.addOnFailureListener {
                getView()?.showFailedToDeleteUser()
            }
    }

    companion object {
        private const val TAG = "AccountCreatedPresenter"
    }
}
