/*
 * Toolbar control: the title as a String or an Int overload, plus back button visibility.
 */
package com.miretro.streammagic.home

interface IToolbarListener {

    fun setToolbarTitle(title: String)

    fun setToolbarTitle(title: Int)

    fun showToolbarBack(show: Boolean)

}
