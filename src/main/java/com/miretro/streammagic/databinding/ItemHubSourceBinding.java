/*
 * Inflates or wraps the item_hub_source layout and keeps references to a card, an image, a title
 * text and the root ConstraintLayout, which is exposed a second time as presetArtGroup. Both
 * inflate overloads lead to bind, which resolves the three child views by id and throws, naming
 * the first one missing. The root is cast rather than looked up, so getRoot and presetArtGroup
 * return the same object.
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
import com.google.android.material.card.MaterialCardView;

public final class ItemHubSourceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView hubSourceCard;

    @NonNull
    public final ImageView hubSourceImageButton;

    @NonNull
    public final TextView hubSourceTitleTextView;

    /**
     * This field always holds the same instance as rootView, so any change made to it also changes
     * what getRoot returns.
     */
    @NonNull
    public final ConstraintLayout presetArtGroup;

    private ItemHubSourceBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialCardView hubSourceCard, @NonNull ImageView hubSourceImageButton,
            @NonNull TextView hubSourceTitleTextView,
            @NonNull ConstraintLayout presetArtGroup) {
        this.rootView = rootView;
        this.hubSourceCard = hubSourceCard;
        this.hubSourceImageButton = hubSourceImageButton;
        this.hubSourceTitleTextView = hubSourceTitleTextView;
        this.presetArtGroup = presetArtGroup;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHubSourceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHubSourceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; the view is attached below only when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.item_hub_source, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHubSourceBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named below.
        int id;
        // Lookups run card, image, title; the first null breaks out of the block with id still
        // naming that view, and the remaining lookups are skipped.
        missingId: {
            id = R.id.hub_source_card;
            MaterialCardView hubSourceCard = rootView.findViewById(id);
            if (hubSourceCard == null) {
                break missingId;
            }

            id = R.id.hub_source_imageButton;
            // The found view is assigned to ImageView, so a view with this id whose type does not
            // fit fails at runtime instead of returning null.
            ImageView hubSourceImageButton = rootView.findViewById(id);
            if (hubSourceImageButton == null) {
                break missingId;
            }

            id = R.id.hub_source_title_textView;
            TextView hubSourceTitleTextView = rootView.findViewById(id);
            if (hubSourceTitleTextView == null) {
                break missingId;
            }

            // The root layout itself is the preset art group.
            ConstraintLayout presetArtGroup = (ConstraintLayout) rootView;

            // rootView is passed twice, once as the root and once as presetArtGroup; a root that
            // is not a ConstraintLayout makes either cast throw ClassCastException.
            return new ItemHubSourceBinding((ConstraintLayout) rootView, hubSourceCard,
                    hubSourceImageButton, hubSourceTitleTextView, presetArtGroup);
        }
        // Reached only through a break, so id always holds the id of the lookup that returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
