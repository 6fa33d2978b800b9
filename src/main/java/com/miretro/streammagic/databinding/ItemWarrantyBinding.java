/*
 * Binds a warranty card whose root is a MaterialCardView holding a ConstraintLayout with a
 * background image, a close button and a title. inflate builds R.layout.item_warranty and passes
 * the root to bind. bind casts the root for the card field and looks up four other views by ID.
 * Either every field is set from the same tree or bind throws, so holders of a binding can use its
 * fields without null checks.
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

public final class ItemWarrantyBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    /**
     * Refers to the same object as rootView, since bind fills it by casting the root rather than
     * by an ID lookup.
     */
    @NonNull
    public final MaterialCardView headphonesBasicCardCardView;

    @NonNull
    public final ConstraintLayout headphonesBasicCardConstraintLayout;

    @NonNull
    public final ImageView warrantyBackgroundImageView;

    @NonNull
    public final ImageButton warrantyCloseIcon;

    @NonNull
    public final TextView warrantyTitle;

    private ItemWarrantyBinding(@NonNull MaterialCardView rootView,
            @NonNull MaterialCardView headphonesBasicCardCardView,
            @NonNull ConstraintLayout headphonesBasicCardConstraintLayout,
            @NonNull ImageView warrantyBackgroundImageView, @NonNull ImageButton warrantyCloseIcon,
            @NonNull TextView warrantyTitle) {
        this.rootView = rootView;
        this.headphonesBasicCardCardView = headphonesBasicCardCardView;
        this.headphonesBasicCardConstraintLayout = headphonesBasicCardConstraintLayout;
        this.warrantyBackgroundImageView = warrantyBackgroundImageView;
        this.warrantyCloseIcon = warrantyCloseIcon;
        this.warrantyTitle = warrantyTitle;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWarrantyBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form inflates with no parent and leaves the card detached for the
        // caller to add.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWarrantyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the card layout params from the parent
        // while keeping the returned view as the card itself.
        View root = inflater.inflate(R.layout.item_warranty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWarrantyBinding bind(@NonNull View rootView) {
        // Required views are looked up in turn; the first missing one leaves the block and its ID is reported.
        int id;
        missingId: {
            // This cast comes before id is set, so a root that is not a MaterialCardView throws
            // ClassCastException and never reaches the missing-view message.
            MaterialCardView headphonesBasicCardCardView = (MaterialCardView) rootView;

            // Every break follows an assignment to id, so after the block id always names the view
            // that was not found.
            id = R.id.headphones_basic_card_constraint_layout;
            ConstraintLayout headphonesBasicCardConstraintLayout = rootView.findViewById(id);
            if (headphonesBasicCardConstraintLayout == null) {
                break missingId;
            }

            id = R.id.warranty_background_imageView;
            ImageView warrantyBackgroundImageView = rootView.findViewById(id);
            if (warrantyBackgroundImageView == null) {
                break missingId;
            }

            id = R.id.warranty_close_icon;
            ImageButton warrantyCloseIcon = rootView.findViewById(id);
            if (warrantyCloseIcon == null) {
                break missingId;
            }

            id = R.id.warranty_title;
            TextView warrantyTitle = rootView.findViewById(id);
            if (warrantyTitle == null) {
                break missingId;
            }

            return new ItemWarrantyBinding((MaterialCardView) rootView, headphonesBasicCardCardView,
                    headphonesBasicCardConstraintLayout, warrantyBackgroundImageView, warrantyCloseIcon,
                    warrantyTitle);
        }
        // Example message: "Missing required view with ID:
        // com.miretro.streammagic:id/warranty_close_icon".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
