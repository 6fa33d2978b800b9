// Stand-in for Login with Amazon's RequestContext: holds the AuthorizeListeners that hear the answer
// of AuthorizationManager.authorize.
package com.amazon.identity.auth.device.api.workflow;

import android.content.Context;

import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RequestContext {

    private final List<AuthorizeListener> listeners = new CopyOnWriteArrayList<>();

    private RequestContext() {
    }

    /**
     * The context is ignored here; the real one keeps it.
     */
    public static RequestContext create(Context context) {
        return new RequestContext();
    }

    public void registerListener(AuthorizeListener listener) {
        listeners.add(listener);
    }

    /** Read by the AuthorizationManager stand-in. */
    public List<AuthorizeListener> getListeners() {
        return listeners;
    }
}
