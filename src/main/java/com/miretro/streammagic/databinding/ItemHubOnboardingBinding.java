/*
 * Inflates or wraps the item_hub_onboarding layout, a MaterialCardView root holding a background
 * image, a close button, a title text and an inner ConstraintLayout, and keeps references to each.
 * Both inflate overloads go through bind, which resolves the four children in a fixed order. The
 * first one missing ends the lookups and is named in the thrown exception. A caller therefore gets
 * either a complete binding or no binding at all.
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

public final class ItemHubOnboardingBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ImageView onboardingHubBackgroundImage;

    @NonNull
    public final ImageButton onboardingHubIconClose;

    @NonNull
    public final TextView onboardingHubTitleTextView;

    @NonNull
    public final ConstraintLayout setupHubConstraintLayout;

    private ItemHubOnboardingBinding(@NonNull MaterialCardView rootView,
            @NonNull ImageView onboardingHubBackgroundImage,
            @NonNull ImageButton onboardingHubIconClose,
            @NonNull TextView onboardingHubTitleTextView,
            @NonNull ConstraintLayout setupHubConstraintLayout) {
        this.rootView = rootView;
        this.onboardingHubBackgroundImage = onboardingHubBackgroundImage;
        this.onboardingHubIconClose = onboardingHubIconClose;
        this.onboardingHubTitleTextView = onboardingHubTitleTextView;
        this.setupHubConstraintLayout = setupHubConstraintLayout;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHubOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHubOnboardingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives layout params that suit the parent without
        // attaching the view; attaching is done below and needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_hub_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHubOnboardingBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named below.
        int id;
        // Each step sets id before its lookup, so when a lookup returns null and breaks out, id
        // names the view that failed. For example, if only the close button is absent, the message
        // names onboarding_hub_icon_close, and the title and inner layout are never looked up.
        missingId: {
            id = R.id.onboarding_hub_background_image;
            ImageView onboardingHubBackgroundImage = rootView.findViewById(id);
            if (onboardingHubBackgroundImage == null) {
                break missingId;
            }

            id = R.id.onboarding_hub_icon_close;
            ImageButton onboardingHubIconClose = rootView.findViewById(id);
            if (onboardingHubIconClose == null) {
                break missingId;
            }

            id = R.id.onboarding_hub_title_textView;
            TextView onboardingHubTitleTextView = rootView.findViewById(id);
            if (onboardingHubTitleTextView == null) {
                break missingId;
            }

            // This id is prefixed setup_hub instead of onboarding_hub, so the layout must define a
            // view with exactly this id for binding to succeed.
            id = R.id.setup_hub_constraint_layout;
            ConstraintLayout setupHubConstraintLayout = rootView.findViewById(id);
            if (setupHubConstraintLayout == null) {
                break missingId;
            }

            // This point is reached only after all four lookups succeed; the root must also be a
            // MaterialCardView, or the cast throws ClassCastException.
            return new ItemHubOnboardingBinding((MaterialCardView) rootView,
                    onboardingHubBackgroundImage, onboardingHubIconClose, onboardingHubTitleTextView,
                    setupHubConstraintLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
