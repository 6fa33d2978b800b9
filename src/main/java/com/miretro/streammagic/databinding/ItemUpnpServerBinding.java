/*
 * Binds a UPnP server row: a name text, a details text, an icon and a guideline, all inside a
 * ConstraintLayout root. inflate turns R.layout.item_upnp_server into views and calls bind, which
 * finds each child by ID and stops at the first one that is absent. The result either holds all
 * four children of the given root or is never created, because bind throws instead.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class ItemUpnpServerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView upnpServerDetailsTextview;

    @NonNull
    public final Guideline upnpServerGuideline;

    @NonNull
    public final ImageView upnpServerIconImageview;

    @NonNull
    public final TextView upnpServerNameTextview;

    /**
     * Private, so instances come only from bind, which makes sure every argument was found
     * non-null.
     */
    private ItemUpnpServerBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView upnpServerDetailsTextview, @NonNull Guideline upnpServerGuideline,
            @NonNull ImageView upnpServerIconImageview, @NonNull TextView upnpServerNameTextview) {
        this.rootView = rootView;
        this.upnpServerDetailsTextview = upnpServerDetailsTextview;
        this.upnpServerGuideline = upnpServerGuideline;
        this.upnpServerIconImageview = upnpServerIconImageview;
        this.upnpServerNameTextview = upnpServerNameTextview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUpnpServerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since the view is added with parent.addView
     * after inflation.
     */
    @NonNull
    public static ItemUpnpServerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_upnp_server, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUpnpServerBinding bind(@NonNull View rootView) {
        // Required views are looked up in turn; the first missing one leaves the block and its ID is reported.
        int id;
        missingId: {
            // Lookups run in the alphabetical order of the IDs, so this order, not the layout's,
            // decides which ID a broken layout reports.
            id = R.id.upnp_server_details_textview;
            TextView upnpServerDetailsTextview = rootView.findViewById(id);
            if (upnpServerDetailsTextview == null) {
                break missingId;
            }

            id = R.id.upnp_server_guideline;
            Guideline upnpServerGuideline = rootView.findViewById(id);
            if (upnpServerGuideline == null) {
                break missingId;
            }

            id = R.id.upnp_server_icon_imageview;
            ImageView upnpServerIconImageview = rootView.findViewById(id);
            if (upnpServerIconImageview == null) {
                break missingId;
            }

            id = R.id.upnp_server_name_textview;
            TextView upnpServerNameTextview = rootView.findViewById(id);
            if (upnpServerNameTextview == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; another root type throws ClassCastException
            // here, after all four children were found.
            return new ItemUpnpServerBinding((ConstraintLayout) rootView, upnpServerDetailsTextview,
                    upnpServerGuideline, upnpServerIconImageview, upnpServerNameTextview);
        }
        // getResourceName gives the package:type/entry form, e.g.
        // com.miretro.streammagic:id/upnp_server_icon_imageview when the icon is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
