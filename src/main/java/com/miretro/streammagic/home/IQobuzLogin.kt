/*
 * Success and error hooks that HomePresenter calls from QobuzAuthManager login results.
 */
package com.miretro.streammagic.home

interface IQobuzLogin {
    fun showQobuzLoginSuccess()
    fun showQobuzLoginError()
}
