// Written for the missing tidal.model.response.SubscriptionResponse: Gson model of the
// users/{userId}/subscription reply.
package com.miretro.streammagic.tidal.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Only premiumAccess is read (MediaLibraryFragment.showTidal); it stays false when the key is
 * missing.
 */
public class SubscriptionResponse {

    @SerializedName("premiumAccess")
    private boolean premiumAccess;

    /**
     * False also covers a reply without the key, so absent cannot be told from no access.
     */
    public boolean getPremiumAccess() {return premiumAccess;}
}
