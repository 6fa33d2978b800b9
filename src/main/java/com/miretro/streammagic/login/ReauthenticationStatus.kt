package com.miretro.streammagic.login

/**
 * Written from its callers (LoginActivity, AccountCreatedActivity, AccountCreatedPresenter):
 * whether the sign-in under way only re-authenticates the user so the account can be deleted.
 * LoginActivity sets it from the intent it was started with; the email link then lands in
 * AccountCreatedActivity, which deletes the account instead of showing success while it is set.
 */
object ReauthenticationStatus {

    /**
     * Process-wide and only in memory: false again after a process restart.
     */
    private var reauthenticating = false

    fun isReauthenticating() = reauthenticating

    fun setReauthenticating(reauthenticating: Boolean) {
        this.reauthenticating = reauthenticating
    }
}
