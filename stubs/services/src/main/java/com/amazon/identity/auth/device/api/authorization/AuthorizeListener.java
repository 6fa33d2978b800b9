// Stand-in for Login with Amazon's AuthorizeListener: told the outcome of AuthorizationManager.authorize
// once registered with the RequestContext.
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.AuthError;

public abstract class AuthorizeListener {

    public abstract void onSuccess(AuthorizeResult result);

    public abstract void onError(AuthError error);

    public abstract void onCancel(AuthCancellation cancellation);
}
