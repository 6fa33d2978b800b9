/*
 * Binds the item_library_track layout, a track row with a track number, a square thumbnail card
 * and a circular thumbnail group, title, subtitle and runtime text, badge images, an interaction
 * button, and a delete icon with a container and a padding view. inflate creates the tree and
 * passes it to bind. bind resolves fifteen children by id and uses the root itself as the swipe
 * background. The holder is built only after every lookup succeeds. Otherwise a
 * NullPointerException names the first id, in lookup order, that was not found.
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

public final class ItemLibraryTrackBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView circularThumbnailCardView;

    @NonNull
    public final ConstraintLayout circularThumbnailGroup;

    @NonNull
    public final ImageView circularThumbnailImageView;

    @NonNull
    public final ImageView explicitTrackImageView;

    @NonNull
    public final ImageView hiresImageView;

    @NonNull
    public final ImageButton interactionImageButton;

    /**
     * Unlike the grid item's container, this one is found by id, so it is a required view checked
     * like the others.
     */
    @NonNull
    public final ConstraintLayout libraryTrackContainer;

    @NonNull
    public final ImageView libraryTrackDeleteImageView;

    /**
     * Declared as a plain View, so any view class under this id satisfies the lookup; only its
     * absence fails.
     */
    @NonNull
    public final View libraryTrackPaddingStart;

    /**
     * Always the same object as rootView; bind assigns it without a lookup, so it needs no id
     * check.
     */
    @NonNull
    public final ConstraintLayout libraryTrackSwipeBackground;

    @NonNull
    public final TextView runtimeTextView;

    @NonNull
    public final TextView subtitleTextView;

    @NonNull
    public final MaterialCardView thumbnailCardView;

    @NonNull
    public final ImageView thumbnailImageView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final TextView trackNumberTextView;

    /**
     * Private; only bind calls it, with every argument already found and non-null.
     */
    private ItemLibraryTrackBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialCardView circularThumbnailCardView,
            @NonNull ConstraintLayout circularThumbnailGroup,
            @NonNull ImageView circularThumbnailImageView,
            @NonNull ImageView explicitTrackImageView, @NonNull ImageView hiresImageView,
            @NonNull ImageButton interactionImageButton,
            @NonNull ConstraintLayout libraryTrackContainer,
            @NonNull ImageView libraryTrackDeleteImageView, @NonNull View libraryTrackPaddingStart,
            @NonNull ConstraintLayout libraryTrackSwipeBackground,
            @NonNull TextView runtimeTextView, @NonNull TextView subtitleTextView,
            @NonNull MaterialCardView thumbnailCardView, @NonNull ImageView thumbnailImageView,
            @NonNull TextView titleTextView, @NonNull TextView trackNumberTextView) {
        this.rootView = rootView;
        this.circularThumbnailCardView = circularThumbnailCardView;
        this.circularThumbnailGroup = circularThumbnailGroup;
        this.circularThumbnailImageView = circularThumbnailImageView;
        this.explicitTrackImageView = explicitTrackImageView;
        this.hiresImageView = hiresImageView;
        this.interactionImageButton = interactionImageButton;
        this.libraryTrackContainer = libraryTrackContainer;
        this.libraryTrackDeleteImageView = libraryTrackDeleteImageView;
        this.libraryTrackPaddingStart = libraryTrackPaddingStart;
        this.libraryTrackSwipeBackground = libraryTrackSwipeBackground;
        this.runtimeTextView = runtimeTextView;
        this.subtitleTextView = subtitleTextView;
        this.thumbnailCardView = thumbnailCardView;
        this.thumbnailImageView = thumbnailImageView;
        this.titleTextView = titleTextView;
        this.trackNumberTextView = trackNumberTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLibraryTrackBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no layout params from a container until a caller adds
        // it to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLibraryTrackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attaching is done by addView below, so the view
        // returned is the row's root and a non-null parent is needed when attachToParent is true.
        View root = inflater.inflate(R.layout.item_library_track, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLibraryTrackBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The order here is the order of failure reporting. For example, with both the delete icon
        // and the title missing, the delete icon is checked earlier and is the one named.
        missingId: {
            id = R.id.circular_thumbnail_cardView;
            MaterialCardView circularThumbnailCardView = rootView.findViewById(id);
            if (circularThumbnailCardView == null) {
                break missingId;
            }

            id = R.id.circular_thumbnail_group;
            ConstraintLayout circularThumbnailGroup = rootView.findViewById(id);
            if (circularThumbnailGroup == null) {
                break missingId;
            }

            id = R.id.circular_thumbnail_imageView;
            ImageView circularThumbnailImageView = rootView.findViewById(id);
            if (circularThumbnailImageView == null) {
                break missingId;
            }

            id = R.id.explicit_track_imageView;
            ImageView explicitTrackImageView = rootView.findViewById(id);
            if (explicitTrackImageView == null) {
                break missingId;
            }

            id = R.id.hires_imageView;
            ImageView hiresImageView = rootView.findViewById(id);
            if (hiresImageView == null) {
                break missingId;
            }

            id = R.id.interaction_imageButton;
            ImageButton interactionImageButton = rootView.findViewById(id);
            if (interactionImageButton == null) {
                break missingId;
            }

            id = R.id.library_track_container;
            ConstraintLayout libraryTrackContainer = rootView.findViewById(id);
            if (libraryTrackContainer == null) {
                break missingId;
            }

            id = R.id.library_track_delete_imageView;
            ImageView libraryTrackDeleteImageView = rootView.findViewById(id);
            if (libraryTrackDeleteImageView == null) {
                break missingId;
            }

            id = R.id.library_track_padding_start;
            // The generic findViewById casts to the declared type. Because this one is View, no
            // ClassCastException is possible here, unlike the typed lookups around it.
            View libraryTrackPaddingStart = rootView.findViewById(id);
            if (libraryTrackPaddingStart == null) {
                break missingId;
            }

            // The swipe background is the root view itself.
            ConstraintLayout libraryTrackSwipeBackground = (ConstraintLayout) rootView;

            // The swipe-background step changes no id, so id is reassigned here before the runtime
            // lookup, keeping the reported id accurate.
            id = R.id.runtime_textView;
            TextView runtimeTextView = rootView.findViewById(id);
            if (runtimeTextView == null) {
                break missingId;
            }

            id = R.id.subtitle_textView;
            TextView subtitleTextView = rootView.findViewById(id);
            if (subtitleTextView == null) {
                break missingId;
            }

            id = R.id.thumbnail_cardView;
            MaterialCardView thumbnailCardView = rootView.findViewById(id);
            if (thumbnailCardView == null) {
                break missingId;
            }

            id = R.id.thumbnail_imageView;
            ImageView thumbnailImageView = rootView.findViewById(id);
            if (thumbnailImageView == null) {
                break missingId;
            }

            id = R.id.title_textView;
            TextView titleTextView = rootView.findViewById(id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.track_number_textView;
            TextView trackNumberTextView = rootView.findViewById(id);
            if (trackNumberTextView == null) {
                break missingId;
            }

            // The root cast requires a ConstraintLayout root and already ran for
            // libraryTrackSwipeBackground, so it succeeds here. Arguments follow the constructor's
            // parameter order, which matches the field order.
            return new ItemLibraryTrackBinding((ConstraintLayout) rootView, circularThumbnailCardView,
                    circularThumbnailGroup, circularThumbnailImageView, explicitTrackImageView,
                    hiresImageView, interactionImageButton, libraryTrackContainer,
                    libraryTrackDeleteImageView, libraryTrackPaddingStart,
                    libraryTrackSwipeBackground, runtimeTextView, subtitleTextView,
                    thumbnailCardView, thumbnailImageView, titleTextView, trackNumberTextView);
        }
        // Reached only through a break, with id naming the first null lookup. getResourceName
        // produces the full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
