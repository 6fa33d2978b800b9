/*
 * Binds the what's-new card: a MaterialCardView root holding a ConstraintLayout with an icon, a
 * title and a RecyclerView. inflate builds R.layout.item_whats_new_card and passes its root to
 * bind. bind finds four children by ID and then casts the root for the whatsNewCardView field. It
 * either returns a binding with all fields set from the same tree or throws, naming the first
 * missing ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemWhatsNewCardBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ConstraintLayout whatsNewCardConstraintLayout;

    @NonNull
    public final ImageView whatsNewCardIconImageView;

    /**
     * Only the reference is bound here; this class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView whatsNewCardRecyclerView;

    @NonNull
    public final TextView whatsNewCardTitleTextView;

    /**
     * Same object as rootView: bind assigns it by casting the root, not by looking up an ID.
     */
    @NonNull
    public final MaterialCardView whatsNewCardView;

    private ItemWhatsNewCardBinding(@NonNull MaterialCardView rootView,
            @NonNull ConstraintLayout whatsNewCardConstraintLayout,
            @NonNull ImageView whatsNewCardIconImageView,
            @NonNull RecyclerView whatsNewCardRecyclerView,
            @NonNull TextView whatsNewCardTitleTextView, @NonNull MaterialCardView whatsNewCardView) {
        this.rootView = rootView;
        this.whatsNewCardConstraintLayout = whatsNewCardConstraintLayout;
        this.whatsNewCardIconImageView = whatsNewCardIconImageView;
        this.whatsNewCardRecyclerView = whatsNewCardRecyclerView;
        this.whatsNewCardTitleTextView = whatsNewCardTitleTextView;
        this.whatsNewCardView = whatsNewCardView;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWhatsNewCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the card is returned detached and without parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWhatsNewCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the card itself while still using parent
        // for layout params; the card is attached afterwards only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_whats_new_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWhatsNewCardBinding bind(@NonNull View rootView) {
        // Required views are looked up in turn; the first missing one leaves the block and its ID is reported.
        int id;
        missingId: {
            // The four ID lookups run before the root is cast, so a missing child is reported even
            // when the root type is also wrong.
            id = R.id.whats_new_card_constraint_layout;
            ConstraintLayout whatsNewCardConstraintLayout = rootView.findViewById(id);
            if (whatsNewCardConstraintLayout == null) {
                break missingId;
            }

            id = R.id.whats_new_card_icon_imageView;
            ImageView whatsNewCardIconImageView = rootView.findViewById(id);
            if (whatsNewCardIconImageView == null) {
                break missingId;
            }

            id = R.id.whats_new_card_recyclerView;
            RecyclerView whatsNewCardRecyclerView = rootView.findViewById(id);
            if (whatsNewCardRecyclerView == null) {
                break missingId;
            }

            id = R.id.whats_new_card_title_textView;
            TextView whatsNewCardTitleTextView = rootView.findViewById(id);
            if (whatsNewCardTitleTextView == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a MaterialCardView; no ID is
            // involved, so this failure never produces the missing-view message.
            MaterialCardView whatsNewCardView = (MaterialCardView) rootView;

            return new ItemWhatsNewCardBinding((MaterialCardView) rootView,
                    whatsNewCardConstraintLayout, whatsNewCardIconImageView, whatsNewCardRecyclerView,
                    whatsNewCardTitleTextView, whatsNewCardView);
        }
        // Example: "Missing required view with ID:
        // com.miretro.streammagic:id/whats_new_card_recyclerView".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
