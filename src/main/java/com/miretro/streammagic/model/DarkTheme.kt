/*
 * Lists the theme choices: dark, light, or automatic selection.
 */
package com.miretro.streammagic.model

enum class DarkTheme {
    DARK,
    LIGHT,
    AUTOMATIC
}
