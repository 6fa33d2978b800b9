// Stand-in for Login with Amazon's ScopeFactory: a scope by name ("amazon_music:access").
package com.amazon.identity.auth.device.api.authorization;

public final class ScopeFactory {

    private ScopeFactory() {
    }

    public static Scope scopeNamed(String name) {
        return () -> name;
    }
}
