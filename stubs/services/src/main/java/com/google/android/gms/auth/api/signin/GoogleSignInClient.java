// Stand-in for Google Sign-In's GoogleSignInClient (play-services-auth). Nobody is ever signed in to
// Google here (that needs Google Play services), so signing out always completes at once.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    GoogleSignInClient() {
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
