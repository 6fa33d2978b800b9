package com.miretro.streammagic.utils

import java.util.Locale

/**
 * Capitalizes each word in a string and maintains whitespace
 */
fun String.capitaliseWords(): String {
    // Splits on single spaces only, so runs of spaces give empty words that come back unchanged.
    // Other whitespace does not split words.
    return split(" ").joinToString(" ") { it.capitalize(Locale.getDefault()) }
}

/**
 * Returns the string in sentence case, with the first letter capitalized and the rest in lowercase
 */
fun String.toSentenceCase(): String {
    // The empty check keeps substring(0, 1) from throwing on "".
    if (this.isEmpty()) {
        return this
    }
    // Capitalize the first character and make the rest lowercase
    val result = this.substring(0, 1).uppercase(Locale.getDefault()) +
        this.substring(1).lowercase(Locale.getDefault())
    // Uses the default locale, so case rules such as the Turkish dotted i follow the device
    // language.
    return result
}
