/*
 * Inflates or wraps the item_hub_setup layout, a MaterialCardView root containing a background
 * image, an inner ConstraintLayout, a close button and a title text, and keeps references to each.
 * The inflate overloads end in bind, which resolves the four children in order and stops at the
 * first one it cannot find. The exception it throws names that id's full resource name, so a
 * binding is either fully populated or never created.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemHubSetupBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ImageView setupHubBackgroundImage;

    @NonNull
    public final ConstraintLayout setupHubConstraintLayout;

    @NonNull
    public final ImageButton setupHubIconClose;

    @NonNull
    public final TextView setupHubTitleTextView;

    private ItemHubSetupBinding(@NonNull MaterialCardView rootView,
            @NonNull ImageView setupHubBackgroundImage,
            @NonNull ConstraintLayout setupHubConstraintLayout,
            @NonNull ImageButton setupHubIconClose, @NonNull TextView setupHubTitleTextView) {
        this.rootView = rootView;
        this.setupHubBackgroundImage = setupHubBackgroundImage;
        this.setupHubConstraintLayout = setupHubConstraintLayout;
        this.setupHubIconClose = setupHubIconClose;
        this.setupHubTitleTextView = setupHubTitleTextView;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHubSetupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHubSetupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the view is added to it below when
        // attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.item_hub_setup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHubSetupBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named below.
        int id;
        // Lookup order decides what is reported: background image, inner layout, close button,
        // then title. If the background image and the title are both absent, only
        // setup_hub_background_image is named, because the block exits on the first null.
        missingId: {
            id = R.id.setup_hub_background_image;
            ImageView setupHubBackgroundImage = rootView.findViewById(id);
            if (setupHubBackgroundImage == null) {
                break missingId;
            }

            // Reassigning id before each lookup keeps it pointing at the view currently being
            // resolved, which is what the message after the block relies on.
            id = R.id.setup_hub_constraint_layout;
            ConstraintLayout setupHubConstraintLayout = rootView.findViewById(id);
            if (setupHubConstraintLayout == null) {
                break missingId;
            }

            id = R.id.setup_hub_icon_close;
            ImageButton setupHubIconClose = rootView.findViewById(id);
            if (setupHubIconClose == null) {
                break missingId;
            }

            id = R.id.setup_hub_title_textView;
            TextView setupHubTitleTextView = rootView.findViewById(id);
            if (setupHubTitleTextView == null) {
                break missingId;
            }

            // Every field passed here comes from a non-null lookup; the root must be a
            // MaterialCardView, otherwise the cast throws ClassCastException.
            return new ItemHubSetupBinding((MaterialCardView) rootView, setupHubBackgroundImage,
                    setupHubConstraintLayout, setupHubIconClose, setupHubTitleTextView);
        }
        // getResourceName turns the int id into its full package:type/entry name, which is easier
        // to read in the exception than the raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
