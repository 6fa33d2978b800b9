// Stand-in for Login with Amazon's Scope: one named permission asked of the user.
package com.amazon.identity.auth.device.api.authorization;

public interface Scope {
    String getName();
}
