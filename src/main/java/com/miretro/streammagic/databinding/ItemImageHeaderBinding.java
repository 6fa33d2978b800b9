/*
 * Wraps the item_image_header layout in an object that holds direct references to its root
 * ConstraintLayout and to a guideline, an image view and a text view inside it. Both inflate
 * overloads build the view tree and pass it to bind, which finds each child by id once. Callers
 * then read the public fields instead of calling findViewById again. A layout that lacks any of
 * the three ids fails inside bind with a NullPointerException that names the missing id.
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

public final class ItemImageHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline imageHeaderGuideline;

    @NonNull
    public final ImageView imageHeaderImageView;

    @NonNull
    public final TextView imageHeaderTextView;

    /**
     * Private, so instances come only from bind, which passes a found view for every argument; the
     * NonNull fields therefore hold.
     */
    private ItemImageHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline imageHeaderGuideline, @NonNull ImageView imageHeaderImageView,
            @NonNull TextView imageHeaderTextView) {
        this.rootView = rootView;
        this.imageHeaderGuideline = imageHeaderGuideline;
        this.imageHeaderImageView = imageHeaderImageView;
        this.imageHeaderTextView = imageHeaderTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemImageHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent but false, so it can build layout params from the parent
        // without attaching and still returns the layout's own root. With true it would return the
        // parent, which bind could not treat as this layout's root. Attaching is left to addView
        // below, which calls the parent directly, so the parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_image_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImageHeaderBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The lookups run in a fixed order, and id is set before each one. If both the image view
        // and the text view are absent, the break happens at the image view, so the exception
        // names image_header_imageView.
        missingId: {
            id = R.id.image_header_guideline;
            Guideline imageHeaderGuideline = rootView.findViewById(id);
            if (imageHeaderGuideline == null) {
                break missingId;
            }

            id = R.id.image_header_imageView;
            ImageView imageHeaderImageView = rootView.findViewById(id);
            if (imageHeaderImageView == null) {
                break missingId;
            }

            id = R.id.image_header_textView;
            TextView imageHeaderTextView = rootView.findViewById(id);
            if (imageHeaderTextView == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout. Any other root type
            // throws ClassCastException here rather than the missing-view exception.
            return new ItemImageHeaderBinding((ConstraintLayout) rootView, imageHeaderGuideline,
                    imageHeaderImageView, imageHeaderTextView);
        }
        // This line is reached only through a break, so id holds the resource id of the first view
        // that was not found. getResourceName turns it into the readable package:type/name form
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
