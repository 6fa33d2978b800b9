/*
 * Runs the Qobuz OAuth login: startLogin marks a browser redirect as pending, authenticate trades
 * the returned code for an access token, and the token is kept both in memory and in SharedPrefs.
 * A successful exchange also loads the user and favourite ids and emits true on onLoginResult; a
 * failed one emits false. init restores a saved token at startup.
 */
package com.miretro.streammagic.qobuz

import com.miretro.streammagic.utils.Log
import com.miretro.streammagic.utils.SharedPrefs

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

object QobuzAuthManager : IQobuzAuthManager {
    private const val TAG = "QobuzAuthManager"

    private val compositeDisposable = CompositeDisposable()

    override fun init() {
        accessToken = SharedPrefs.getQobuzAccessToken()
        refreshFavouriteIds()
    }

    const val loginURL: String = "https://www.qobuz.com/signin/oauth?ext_app_id=YOUR_QOBUZ_APP_ID&redirect_url=cambridgeaudiostreammagicqobuz://"

    /**
     * Null or blank means signed out; refreshFavouriteIds checks this before any request.
     */
    var accessToken: String? = null

    // set by startLogin, cleared when the redirect code arrives
    var isRedirectPending = false

    override fun startLogin() {
        isRedirectPending = true
    }

    override fun authenticate(code: String?) {
        Log.d(TAG, "authenticate")
        isRedirectPending = false
        compositeDisposable.add(getAccessTokenDisposable(code))
    }

    /**
     * A PublishSubject keeps no value, so a subscriber only sees results emitted after it
     * subscribes.
     */
    private val loginResultPublishSubject = PublishSubject.create<Boolean>()
    override fun onLoginResult(): Observable<Boolean> {
        return loginResultPublishSubject
    }

    /**
     * Drops the in-memory token, the stored tokens and the user, so refreshFavouriteIds skips its
     * request until a new login.
     */
    override fun invalidateTokensAndUser() {
        accessToken = null
        SharedPrefs.removeQobuzTokens()
        QobuzUser.invalidate()
    }

    private fun getAccessTokenDisposable(code: String?): Disposable {
        return QobuzControlPoint.oauthGetAccessToken("YOUR_QOBUZ_APP_ID", code, "YOUR_QOBUZ_PRIVATE_KEY")
                .subscribe({
                    Log.d(TAG, "<-- oauthGetAccessToken")
                    storeAccessToken(it.token)
                    QobuzUser.set(it.userId)
                    loginResultPublishSubject.onNext(true)
                }, {
                    Log.logThrowable(TAG, "oauthGetAccessToken", it)
                    loginResultPublishSubject.onNext(false)
                })
    }

    private fun storeAccessToken(token: String?) {
        Log.d(TAG, "storeAccessToken")
        accessToken = token
        SharedPrefs.setQobuzAccessToken(token)
        refreshFavouriteIds()
    }

    private fun refreshFavouriteIds() {
        if (!accessToken.isNullOrBlank()) {
            QobuzFavouriteIds.refresh()
        }
    }
}
