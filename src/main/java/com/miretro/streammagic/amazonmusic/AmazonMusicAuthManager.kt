package com.miretro.streammagic.amazonmusic

import android.content.Context

import com.amazon.identity.auth.device.AuthError
import com.amazon.identity.auth.device.api.Listener
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult
import com.amazon.identity.auth.device.api.authorization.ProfileScope
import com.amazon.identity.auth.device.api.authorization.ScopeFactory
import com.amazon.identity.auth.device.api.authorization.User
import com.amazon.identity.auth.device.api.workflow.RequestContext
import com.miretro.streammagic.utils.Log

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * Authentication for Amazon Music. This class also exposes several operations to be used
 * post log in to change the state of log in/out and to observe when the user is logged in.
 */
object AmazonMusicAuthManager {

    private const val TAG = "AmazonMusicAuthManager"

    internal val logoutResultPublishSubject = PublishSubject.create<Boolean>()
    internal val isLoggedInPublishSubject = PublishSubject.create<Unit>()

    private val compositeDisposable = CompositeDisposable()

    private val scopes = arrayOf(ProfileScope.profile(), ScopeFactory.scopeNamed("amazon_music:access"))

    private lateinit var context: Context
    private lateinit var requestContext: RequestContext


    /**
     * Must run before login, logout or getUserProfile, since they read the lateinit context and
     * requestContext. Calling it twice registers the listener and subscribes to login success a
     * second time.
     */
    fun init(context: Context) {
        // Initialize the RequestContext and register AmazonMusicAuthorizeListener with it.
        requestContext = RequestContext.create(context)
        // The listener is a singleton, so its login-success events reach the subscription added
        // below.
        requestContext.registerListener(AmazonMusicAuthorizeListener)

        this.context = context

        // Upon successful authorization, we can retrieve a token and fetch the user profile.
        compositeDisposable.add(
                AmazonMusicAuthorizeListener.loginSuccessObservable
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { getAccessTokenAndUserProfile() }
        )

        // Runs once at startup so that a token stored from an earlier session restores the
        // logged-in state without asking the user again.
        getAccessTokenAndUserProfile()
    }

    /*
     * Requests the stored access token. If one is returned, the user profile is fetched;
     * otherwise the stored user is invalidated.
     */
    private fun getAccessTokenAndUserProfile() {
        Log.d(TAG, "getToken")
        try {
            // Both outcomes end either in a profile fetch or in AmazonMusicUser being invalidated,
            // so stale credentials never outlive a failed token request.
            AuthorizationManager.getToken(context, scopes,
                object : Listener<AuthorizeResult, AuthError> {
                    override fun onSuccess(authorizeResult: AuthorizeResult) {
                        Log.d(TAG, "accessToken received=" + (authorizeResult.accessToken != null))

                        if (authorizeResult.accessToken != null) {
                            AmazonMusicUser.token = authorizeResult.accessToken
                            // need to fetch user profile details in order to get email address
                            getUserProfile()
                        } else {
                            // No valid access token; the user needs to log in again
                            AmazonMusicUser.invalidate()
                        }
                    }

                    override fun onError(ae: AuthError) {
                        // Reset any stored credentials
                        AmazonMusicUser.invalidate()
                    }
                })
        } catch (e: IllegalArgumentException) {
            // Only IllegalArgumentException is caught and logged; the user state is left unchanged
            // in that case.
            Log.logThrowable(TAG, "getToken", e)
        }

    }

    /*
     * Fetches the user profile once a token is available and signals that the user is logged in.
     */
    internal fun getUserProfile() {
        // isLoggedInPublishSubject fires only after both the token and the profile are stored, so
        // subscribers can read the user straight away.
        User.fetch(context, object : Listener<User, AuthError> {
            override fun onSuccess(user: User) {
                Log.d(TAG, "email=" + user.userEmail)

                AmazonMusicUser.user = user
                isLoggedInPublishSubject.onNext(Unit)
            }

            override fun onError(ae: AuthError) {
                // error in getting the user profile
                AmazonMusicUser.invalidate()
            }
        })
    }

    fun login() {
        // Present the list of requested scopes to the user for authorization.
        val builder = AuthorizeRequest.Builder(requestContext)
        // The result arrives through AmazonMusicAuthorizeListener rather than a callback here,
        // which in turn triggers the token fetch set up in init.
        AuthorizationManager.authorize(builder.addScopes(*scopes).build())
    }

    fun logout() {
        // Sign out of Login with Amazon
        AuthorizationManager.signOut(context, object : Listener<Void, AuthError> {
            override fun onSuccess(response: Void?) {
                AmazonMusicUser.invalidate()
                logoutResultPublishSubject.onNext(true)
            }

            override fun onError(authError: AuthError) {
                logoutResultPublishSubject.onNext(false)
            }
        })
    }

    /**
     * A PublishSubject does not replay, so a result emitted before subscription is lost.
     */
    fun onLogoutResult(): Observable<Boolean> {
        return logoutResultPublishSubject.observeOn(AndroidSchedulers.mainThread())
    }

    fun onLoggedIn(): Observable<Unit> {
        return isLoggedInPublishSubject.observeOn(AndroidSchedulers.mainThread())
    }
}
