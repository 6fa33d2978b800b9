/*
 * Gathers fixed attribute strings as const values, so each use site inlines the literal text.
 */
package com.miretro.streammagic.airable.model

object ImageAttributes {
    const val LOGO = "logo"
    const val ICON = "icon"
    const val DARK = "dark"
    const val LIGHT = "light"
    const val MONOCHROME = "monochrome"
    const val COLOR = "color"
    const val APP = "app"
}
