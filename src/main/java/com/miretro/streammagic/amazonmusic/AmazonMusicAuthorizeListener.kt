package com.miretro.streammagic.amazonmusic

import com.amazon.identity.auth.device.AuthError
import com.amazon.identity.auth.device.api.authorization.AuthCancellation
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult

import io.reactivex.subjects.PublishSubject

/**
 * The AuthorizeListener to be used upon login from Amazon Music.
 *
 * Subsequent to login, the subscriber must use the [loginSuccessObservable]
 * to get an access token and fetch the [User] object.
 */
object AmazonMusicAuthorizeListener : AuthorizeListener() {

    /**
     * Emits only on success; errors and cancellation are dropped silently, so a subscriber sees
     * nothing when a login fails.
     */
    val loginSuccessObservable = PublishSubject.create<Unit>()

    /* Authorization was completed successfully. */
    override fun onSuccess(authorizeResult: AuthorizeResult) {
        loginSuccessObservable.onNext(Unit)
    }

    /* There was an error during the attempt to authorize the application. */
    override fun onError(ae: AuthError) {

    }

    /* Authorization was cancelled before it could be completed. */
    override fun onCancel(cancellation: AuthCancellation) {

    }
}
