/*
 * Binds the item_library_grid layout, a grid cell with a square thumbnail card and a circular
 * thumbnail group, title and subtitle text, explicit-track and hi-res badge images, and two
 * interaction buttons. inflate creates the views and bind collects them. One field, the container,
 * is the root view itself; the other eleven are found by id. Every id lookup must succeed before
 * the holder is built. The first absent view stops the pass, and its resource name goes into a
 * NullPointerException.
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

public final class ItemLibraryGridBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView circularThumbnailCardView;

    @NonNull
    public final ConstraintLayout libraryGridCircularThumbnailGroup;

    @NonNull
    public final ImageView libraryGridCircularThumbnailImageView;

    /**
     * Always the same object as the root returned by getRoot. bind assigns the root here without a
     * lookup, so this field has no missing-view check of its own.
     */
    @NonNull
    public final ConstraintLayout libraryGridContainer;

    @NonNull
    public final ImageView libraryGridExplicitTrackImageView;

    @NonNull
    public final ImageView libraryGridHiresImageView;

    @NonNull
    public final ImageButton libraryGridInteractionImageButton;

    /**
     * Both interaction buttons are required lookups, so a layout variant that drops either one
     * fails in bind even if the code only uses the other.
     */
    @NonNull
    public final ImageButton libraryGridInteractionReducedWidthImageButton;

    @NonNull
    public final TextView libraryGridSubtitleTextView;

    @NonNull
    public final MaterialCardView libraryGridThumbnailCardView;

    @NonNull
    public final ImageView libraryGridThumbnailImageView;

    @NonNull
    public final TextView libraryGridTitleTextView;

    /**
     * Private; bind is the only caller and passes the root twice, once as rootView and once as
     * libraryGridContainer.
     */
    private ItemLibraryGridBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialCardView circularThumbnailCardView,
            @NonNull ConstraintLayout libraryGridCircularThumbnailGroup,
            @NonNull ImageView libraryGridCircularThumbnailImageView,
            @NonNull ConstraintLayout libraryGridContainer,
            @NonNull ImageView libraryGridExplicitTrackImageView,
            @NonNull ImageView libraryGridHiresImageView,
            @NonNull ImageButton libraryGridInteractionImageButton,
            @NonNull ImageButton libraryGridInteractionReducedWidthImageButton,
            @NonNull TextView libraryGridSubtitleTextView,
            @NonNull MaterialCardView libraryGridThumbnailCardView,
            @NonNull ImageView libraryGridThumbnailImageView,
            @NonNull TextView libraryGridTitleTextView) {
        this.rootView = rootView;
        this.circularThumbnailCardView = circularThumbnailCardView;
        this.libraryGridCircularThumbnailGroup = libraryGridCircularThumbnailGroup;
        this.libraryGridCircularThumbnailImageView = libraryGridCircularThumbnailImageView;
        this.libraryGridContainer = libraryGridContainer;
        this.libraryGridExplicitTrackImageView = libraryGridExplicitTrackImageView;
        this.libraryGridHiresImageView = libraryGridHiresImageView;
        this.libraryGridInteractionImageButton = libraryGridInteractionImageButton;
        this.libraryGridInteractionReducedWidthImageButton = libraryGridInteractionReducedWidthImageButton;
        this.libraryGridSubtitleTextView = libraryGridSubtitleTextView;
        this.libraryGridThumbnailCardView = libraryGridThumbnailCardView;
        this.libraryGridThumbnailImageView = libraryGridThumbnailImageView;
        this.libraryGridTitleTextView = libraryGridTitleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLibraryGridBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is built with no layout params from a container, and it gets
        // them only once a caller adds it to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLibraryGridBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as this layout's root; attachment is done separately by
        // addView, so a null parent with attachToParent true fails there.
        View root = inflater.inflate(R.layout.item_library_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLibraryGridBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // R.id values are shared by all layouts in the module, so circular_thumbnail_cardView here
        // is the same id number that the track item binding looks up. Each binding searches only
        // within its own root.
        missingId: {
            id = R.id.circular_thumbnail_cardView;
            MaterialCardView circularThumbnailCardView = rootView.findViewById(id);
            if (circularThumbnailCardView == null) {
                break missingId;
            }

            id = R.id.library_grid_circular_thumbnail_group;
            ConstraintLayout libraryGridCircularThumbnailGroup = rootView.findViewById(id);
            if (libraryGridCircularThumbnailGroup == null) {
                break missingId;
            }

            // findViewById is generic, so each assignment casts the found view to the declared
            // type. A view of a different class under an expected id throws ClassCastException
            // instead of reaching the missing-view branch.
            id = R.id.library_grid_circular_thumbnail_imageView;
            ImageView libraryGridCircularThumbnailImageView = rootView.findViewById(id);
            if (libraryGridCircularThumbnailImageView == null) {
                break missingId;
            }

            // The container is the root view itself.
            ConstraintLayout libraryGridContainer = (ConstraintLayout) rootView;

            // The container step sets no id, so id still holds the circular thumbnail image id
            // here. It is overwritten before the next lookup, which keeps the reported id correct.
            id = R.id.library_grid_explicit_track_imageView;
            ImageView libraryGridExplicitTrackImageView = rootView.findViewById(id);
            if (libraryGridExplicitTrackImageView == null) {
                break missingId;
            }

            id = R.id.library_grid_hires_imageView;
            ImageView libraryGridHiresImageView = rootView.findViewById(id);
            if (libraryGridHiresImageView == null) {
                break missingId;
            }

            id = R.id.library_grid_interaction_imageButton;
            ImageButton libraryGridInteractionImageButton = rootView.findViewById(id);
            if (libraryGridInteractionImageButton == null) {
                break missingId;
            }

            id = R.id.library_grid_interaction_reduced_width_imageButton;
            ImageButton libraryGridInteractionReducedWidthImageButton = rootView.findViewById(id);
            if (libraryGridInteractionReducedWidthImageButton == null) {
                break missingId;
            }

            id = R.id.library_grid_subtitle_textView;
            TextView libraryGridSubtitleTextView = rootView.findViewById(id);
            if (libraryGridSubtitleTextView == null) {
                break missingId;
            }

            id = R.id.library_grid_thumbnail_cardView;
            MaterialCardView libraryGridThumbnailCardView = rootView.findViewById(id);
            if (libraryGridThumbnailCardView == null) {
                break missingId;
            }

            id = R.id.library_grid_thumbnail_imageView;
            ImageView libraryGridThumbnailImageView = rootView.findViewById(id);
            if (libraryGridThumbnailImageView == null) {
                break missingId;
            }

            id = R.id.library_grid_title_textView;
            TextView libraryGridTitleTextView = rootView.findViewById(id);
            if (libraryGridTitleTextView == null) {
                break missingId;
            }

            // The root cast requires a ConstraintLayout root. The same cast already ran for
            // libraryGridContainer, so by this point it cannot fail.
            return new ItemLibraryGridBinding((ConstraintLayout) rootView, circularThumbnailCardView,
                    libraryGridCircularThumbnailGroup, libraryGridCircularThumbnailImageView,
                    libraryGridContainer, libraryGridExplicitTrackImageView,
                    libraryGridHiresImageView, libraryGridInteractionImageButton,
                    libraryGridInteractionReducedWidthImageButton, libraryGridSubtitleTextView,
                    libraryGridThumbnailCardView, libraryGridThumbnailImageView,
                    libraryGridTitleTextView);
        }
        // id holds the first id whose lookup returned null, in the order above. If, for example,
        // only the title and the hi-res badge were missing, the hi-res badge is reported because
        // it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
