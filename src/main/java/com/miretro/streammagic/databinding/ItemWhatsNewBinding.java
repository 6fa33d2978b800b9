/*
 * Binds a what's-new list row made of a thumbnail group, a text group, title and subtitle texts, a
 * type icon, a pop-out icon and a card view, all under a ConstraintLayout root. inflate builds
 * R.layout.item_whats_new and calls bind, which finds eight children by ID in a fixed order. The
 * binding is built only after all eight are found, so a caller never sees a partly bound row. One
 * absent view makes bind throw and name it.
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

public final class ItemWhatsNewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as a MaterialCardView, so the view under preset_empty_image must be one; the result
     * of findViewById is cast to the declared type on assignment, and a mismatch throws
     * ClassCastException.
     */
    @NonNull
    public final MaterialCardView presetEmptyImage;

    @NonNull
    public final ImageView whatsNewPopOutIcon;

    @NonNull
    public final TextView whatsNewSubtitleTextView;

    /**
     * Both groups are ConstraintLayouts nested under the root ConstraintLayout; bind finds them by
     * ID like any other child.
     */
    @NonNull
    public final ConstraintLayout whatsNewTextGroup;

    @NonNull
    public final ConstraintLayout whatsNewThumbnailGroup;

    @NonNull
    public final ImageView whatsNewThumbnailImageView;

    @NonNull
    public final TextView whatsNewTitleTextView;

    @NonNull
    public final ImageView whatsNewTypeImageView;

    /**
     * Private; only bind calls it, after checking each of the eight arguments for null.
     */
    private ItemWhatsNewBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialCardView presetEmptyImage, @NonNull ImageView whatsNewPopOutIcon,
            @NonNull TextView whatsNewSubtitleTextView, @NonNull ConstraintLayout whatsNewTextGroup,
            @NonNull ConstraintLayout whatsNewThumbnailGroup,
            @NonNull ImageView whatsNewThumbnailImageView, @NonNull TextView whatsNewTitleTextView,
            @NonNull ImageView whatsNewTypeImageView) {
        this.rootView = rootView;
        this.presetEmptyImage = presetEmptyImage;
        this.whatsNewPopOutIcon = whatsNewPopOutIcon;
        this.whatsNewSubtitleTextView = whatsNewSubtitleTextView;
        this.whatsNewTextGroup = whatsNewTextGroup;
        this.whatsNewThumbnailGroup = whatsNewThumbnailGroup;
        this.whatsNewThumbnailImageView = whatsNewThumbnailImageView;
        this.whatsNewTitleTextView = whatsNewTitleTextView;
        this.whatsNewTypeImageView = whatsNewTypeImageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWhatsNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the row take layout params from parent while
        // the returned view stays the row root that bind needs.
        View root = inflater.inflate(R.layout.item_whats_new, parent, false);
        // The caller must pass a non-null parent when attachToParent is true, since addView is
        // called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWhatsNewBinding bind(@NonNull View rootView) {
        // Required views are looked up in turn; the first missing one leaves the block and its ID is reported.
        int id;
        missingId: {
            // findViewById searches the whole subtree of the root, so each ID is found however
            // deeply it is nested; if an ID is used twice, the first match found is returned.
            id = R.id.preset_empty_image;
            MaterialCardView presetEmptyImage = rootView.findViewById(id);
            if (presetEmptyImage == null) {
                break missingId;
            }

            id = R.id.whats_new_pop_out_icon;
            ImageView whatsNewPopOutIcon = rootView.findViewById(id);
            if (whatsNewPopOutIcon == null) {
                break missingId;
            }

            id = R.id.whats_new_subtitle_textView;
            TextView whatsNewSubtitleTextView = rootView.findViewById(id);
            if (whatsNewSubtitleTextView == null) {
                break missingId;
            }

            id = R.id.whats_new_text_group;
            ConstraintLayout whatsNewTextGroup = rootView.findViewById(id);
            if (whatsNewTextGroup == null) {
                break missingId;
            }

            id = R.id.whats_new_thumbnail_group;
            ConstraintLayout whatsNewThumbnailGroup = rootView.findViewById(id);
            if (whatsNewThumbnailGroup == null) {
                break missingId;
            }

            id = R.id.whats_new_thumbnail_imageView;
            ImageView whatsNewThumbnailImageView = rootView.findViewById(id);
            if (whatsNewThumbnailImageView == null) {
                break missingId;
            }

            id = R.id.whats_new_title_textView;
            TextView whatsNewTitleTextView = rootView.findViewById(id);
            if (whatsNewTitleTextView == null) {
                break missingId;
            }

            id = R.id.whats_new_type_imageView;
            ImageView whatsNewTypeImageView = rootView.findViewById(id);
            if (whatsNewTypeImageView == null) {
                break missingId;
            }

            // The root cast runs only after all eight lookups, so a wrong root type throws
            // ClassCastException, while an absent child throws the NullPointerException below.
            return new ItemWhatsNewBinding((ConstraintLayout) rootView, presetEmptyImage,
                    whatsNewPopOutIcon, whatsNewSubtitleTextView, whatsNewTextGroup,
                    whatsNewThumbnailGroup, whatsNewThumbnailImageView, whatsNewTitleTextView,
                    whatsNewTypeImageView);
        }
        // Example: "Missing required view with ID:
        // com.miretro.streammagic:id/whats_new_type_imageView".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
