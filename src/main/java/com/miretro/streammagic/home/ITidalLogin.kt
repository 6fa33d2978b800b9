/*
 * Success and error hooks that HomePresenter calls with the TidalAuthManager login result.
 */
package com.miretro.streammagic.home

interface ITidalLogin {
    fun showTidalLoginSuccess()
    fun showTidalLoginError()
}
