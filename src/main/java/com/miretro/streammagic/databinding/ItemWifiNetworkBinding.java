/*
 * Binds one Wi-Fi network row with a lock icon, a signal-strength icon and an SSID text in a
 * ConstraintLayout root. inflate builds R.layout.item_wifi_network and passes its root to bind,
 * which looks up the three children by ID and throws on the first one absent. A binding is created
 * only with all three present, and its fields stay tied to that one tree.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class ItemWifiNetworkBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView wifiNetworkLock;

    @NonNull
    public final ImageView wifiNetworkSignalStrength;

    @NonNull
    public final TextView wifiNetworkSsid;

    private ItemWifiNetworkBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView wifiNetworkLock,
            @NonNull ImageView wifiNetworkSignalStrength, @NonNull TextView wifiNetworkSsid) {
        this.rootView = rootView;
        this.wifiNetworkLock = wifiNetworkLock;
        this.wifiNetworkSignalStrength = wifiNetworkSignalStrength;
        this.wifiNetworkSsid = wifiNetworkSsid;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWifiNetworkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null parent is allowed only when attachToParent is false, because the attach step calls
     * parent.addView.
     */
    @NonNull
    public static ItemWifiNetworkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed for layout params, while attachToRoot false keeps the returned view as
        // the row root that bind expects.
        View root = inflater.inflate(R.layout.item_wifi_network, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWifiNetworkBinding bind(@NonNull View rootView) {
        // Required views are looked up in turn; the first missing one leaves the block and its ID is reported.
        int id;
        missingId: {
            // The order of lookups decides which ID is reported: a layout lacking both the lock
            // and the SSID reports wifi_network_lock.
            id = R.id.wifi_network_lock;
            ImageView wifiNetworkLock = rootView.findViewById(id);
            if (wifiNetworkLock == null) {
                break missingId;
            }

            id = R.id.wifi_network_signal_strength;
            ImageView wifiNetworkSignalStrength = rootView.findViewById(id);
            if (wifiNetworkSignalStrength == null) {
                break missingId;
            }

            id = R.id.wifi_network_ssid;
            TextView wifiNetworkSsid = rootView.findViewById(id);
            if (wifiNetworkSsid == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout root is not a
            // ConstraintLayout.
            return new ItemWifiNetworkBinding((ConstraintLayout) rootView, wifiNetworkLock,
                    wifiNetworkSignalStrength, wifiNetworkSsid);
        }
        // Example: "Missing required view with ID:
        // com.miretro.streammagic:id/wifi_network_ssid".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
