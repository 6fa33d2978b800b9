/*
 * Lists the available sign-in methods, with Google as the only one.
 */
package com.miretro.streammagic.login.model

enum class SignInMethod {
    GOOGLE
}
