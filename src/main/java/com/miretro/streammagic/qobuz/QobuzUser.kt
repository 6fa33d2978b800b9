/*
 * Holds the signed-in Qobuz user: the id is persisted in SharedPrefs and the User is fetched
 * through userGet into the user field, which stays null until a fetch succeeds. Errors are only
 * logged.
 */
package com.miretro.streammagic.qobuz

import com.miretro.streammagic.qobuz.model.User
import com.miretro.streammagic.utils.Log
import com.miretro.streammagic.utils.SharedPrefs

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

object QobuzUser {

    private val compositeDisposable = CompositeDisposable()

    var user: User? = null

    /**
     * Fetches only when an id was saved, so a first launch leaves user null.
     */
    fun init() {
        val userId = SharedPrefs.getQobuzUserId()
        userId?.let {
            compositeDisposable.add(getUserDisposable(it))
        }
    }

    fun set(userId: String?) {
        compositeDisposable.add(getUserDisposable(userId))
        SharedPrefs.setQobuzUserId(userId)
    }

    fun invalidate() {
        SharedPrefs.removeQobuzUser()
        user = null
    }

    private fun getUserDisposable(userId: String?): Disposable {
        return QobuzControlPoint.userGet(userId)
                .subscribe({ user = it }, { Log.logThrowable(it) })
    }
}
