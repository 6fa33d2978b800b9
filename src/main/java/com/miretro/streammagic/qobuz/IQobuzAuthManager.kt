/*
 * Declares the Qobuz login steps and reports each login outcome through an Observable of Boolean.
 */
package com.miretro.streammagic.qobuz

import io.reactivex.Observable

interface IQobuzAuthManager {
    fun init()
    fun startLogin()
    fun invalidateTokensAndUser()
    fun authenticate(code: String?)
    fun onLoginResult(): Observable<Boolean>
}
