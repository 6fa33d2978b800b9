// Stand-in for Login with Amazon's AuthorizeRequest: the scopes to ask for (only Amazon's sign-in
// would read them) and the RequestContext whose listeners hear the answer.
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.api.workflow.RequestContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AuthorizeRequest {

    private final RequestContext requestContext;

    private AuthorizeRequest(Builder builder) {
        requestContext = builder.requestContext;
    }

    RequestContext getRequestContext() {
        return requestContext;
    }

    public static final class Builder {
        private final RequestContext requestContext;
        private final List<Scope> scopes = new ArrayList<>();

        public Builder(RequestContext requestContext) {
            this.requestContext = requestContext;
        }

        public Builder addScopes(Scope... scopes) {
            this.scopes.addAll(Arrays.asList(scopes));
            return this;
        }

        public AuthorizeRequest build() {
            return new AuthorizeRequest(this);
        }
    }
}
