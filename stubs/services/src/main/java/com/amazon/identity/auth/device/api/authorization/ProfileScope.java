// Stand-in for Login with Amazon's ProfileScope: the scope that lets User.fetch read the profile.
package com.amazon.identity.auth.device.api.authorization;

public final class ProfileScope {

    private ProfileScope() {
    }

    public static Scope profile() {
        return ScopeFactory.scopeNamed("profile");
    }
}
