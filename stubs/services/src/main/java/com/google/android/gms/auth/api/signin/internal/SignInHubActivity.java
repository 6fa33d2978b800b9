// Stand-in for Google Sign-In's account chooser (play-services-auth's internal SignInHubActivity,
// declared in the app's manifest as the library's merged manifest would): it lists the Google
// account on this phone, and tapping it answers with that account: its id, name, the email when
// asked for, and, when an ID token was requested, a JWT for the app's server client id whose payload
// names the account (iss, aud, sub, email; unsigned). Back answers with nothing.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

public class SignInHubActivity extends Activity {

    public static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
    public static final String EXTRA_REQUEST_EMAIL = "requestEmail";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_DISPLAY_NAME = "displayName";
    public static final String EXTRA_ID_TOKEN = "idToken";

    /** The Google accounts on this phone: display name, email. */
    private static final String[][] ACCOUNTS = {{"Alex Reader", "alex.reader@gmail.com"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Choose an account");
        list.addView(title);
        for (String[] account : ACCOUNTS) {
            TextView row = new TextView(this);
            row.setText(account[1]);
            row.setOnClickListener(v -> choose(account[0], account[1]));
            list.addView(row);
        }
        setContentView(list);
    }

    private void choose(String name, String email) {
        // Derived from the email, unlike Google's assigned ids, so one email always gives one id.
        String id = Long.toUnsignedString(UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).getMostSignificantBits());
        Intent answer = new Intent().putExtra(EXTRA_ID, id).putExtra(EXTRA_DISPLAY_NAME, name);
        if (getIntent().getBooleanExtra(EXTRA_REQUEST_EMAIL, false)) {
            answer.putExtra(EXTRA_EMAIL, email);
        }
        String clientId = getIntent().getStringExtra(EXTRA_SERVER_CLIENT_ID);
        if (clientId != null) {
            try {
                // Email is in the payload even unasked, unlike Google's ID tokens.
                String payload = new JSONObject().put("iss", "https://accounts.google.com").put("aud", clientId)
                        .put("sub", id).put("email", email).put("name", name).toString();
                Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
                answer.putExtra(EXTRA_ID_TOKEN, base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8))
                        + "." + base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + ".");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        setResult(RESULT_OK, answer);
        finish();
    }
}
