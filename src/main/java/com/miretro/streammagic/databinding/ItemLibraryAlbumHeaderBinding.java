/*
 * Binds the item_library_album_header layout, a header with two guidelines, a blurred background
 * image, an extended floating action button, title, subtitle and info texts, and round and square
 * artwork, each inside its own card. inflate creates the view tree and hands it to bind. bind
 * looks up all twelve children by id in one pass and builds the holder only when every one is
 * present. If any is absent, no binding is returned: the first absent id, in lookup order, is
 * reported in a NullPointerException. After that the public fields are fixed references that
 * callers use in place of findViewById.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ItemLibraryAlbumHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final ImageView libraryAlbumHeaderBackgroundBlur;

    @NonNull
    public final ExtendedFloatingActionButton libraryAlbumHeaderButton;

    @NonNull
    public final TextView libraryAlbumHeaderInfoText;

    @NonNull
    public final ImageView libraryAlbumHeaderRoundArtwork;

    @NonNull
    public final ImageView libraryAlbumHeaderSquareArtwork;

    @NonNull
    public final MaterialCardView libraryAlbumHeaderSquareArtworkCard;

    @NonNull
    public final TextView libraryAlbumHeaderSubtitle;

    @NonNull
    public final TextView libraryAlbumHeaderTitle;

    @NonNull
    public final MaterialCardView libraryRoundArtworkCardView;

    /**
     * Found by id like the other children. findViewById also checks the view it is called on, so
     * this would be the root itself only if the root carried this id.
     */
    @NonNull
    public final ConstraintLayout loginMainGroup;

    /**
     * Only bind calls this, and only after all twelve lookups succeed, so no field is ever null.
     */
    private ItemLibraryAlbumHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
            @NonNull ImageView libraryAlbumHeaderBackgroundBlur,
            @NonNull ExtendedFloatingActionButton libraryAlbumHeaderButton,
            @NonNull TextView libraryAlbumHeaderInfoText,
            @NonNull ImageView libraryAlbumHeaderRoundArtwork,
            @NonNull ImageView libraryAlbumHeaderSquareArtwork,
            @NonNull MaterialCardView libraryAlbumHeaderSquareArtworkCard,
            @NonNull TextView libraryAlbumHeaderSubtitle, @NonNull TextView libraryAlbumHeaderTitle,
            @NonNull MaterialCardView libraryRoundArtworkCardView,
            @NonNull ConstraintLayout loginMainGroup) {
        this.rootView = rootView;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.libraryAlbumHeaderBackgroundBlur = libraryAlbumHeaderBackgroundBlur;
        this.libraryAlbumHeaderButton = libraryAlbumHeaderButton;
        this.libraryAlbumHeaderInfoText = libraryAlbumHeaderInfoText;
        this.libraryAlbumHeaderRoundArtwork = libraryAlbumHeaderRoundArtwork;
        this.libraryAlbumHeaderSquareArtwork = libraryAlbumHeaderSquareArtwork;
        this.libraryAlbumHeaderSquareArtworkCard = libraryAlbumHeaderSquareArtworkCard;
        this.libraryAlbumHeaderSubtitle = libraryAlbumHeaderSubtitle;
        this.libraryAlbumHeaderTitle = libraryAlbumHeaderTitle;
        this.libraryRoundArtworkCardView = libraryRoundArtworkCardView;
        this.loginMainGroup = loginMainGroup;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLibraryAlbumHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params for the root.
        // The returned root has none until it is added somewhere, so use the three-argument form
        // when a parent is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLibraryAlbumHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so the returned view is this layout's root and
        // not the parent. Attaching then happens through addView, which needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_library_album_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLibraryAlbumHeaderBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each step stores the id before the lookup, so a break leaves id pointing at the failed
        // view. If, for example, only the title and the subtitle were missing, the subtitle is
        // checked first and its name is the one reported.
        missingId: {
            id = R.id.guideline_end;
            Guideline guidelineEnd = rootView.findViewById(id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.guideline_start;
            Guideline guidelineStart = rootView.findViewById(id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = R.id.library_album_header_background_blur;
            ImageView libraryAlbumHeaderBackgroundBlur = rootView.findViewById(id);
            if (libraryAlbumHeaderBackgroundBlur == null) {
                break missingId;
            }

            id = R.id.library_album_header_button;
            // findViewById is generic, so this assignment casts the found view. A view of another
            // class registered under this id throws ClassCastException instead of reaching the
            // missing-view branch.
            ExtendedFloatingActionButton libraryAlbumHeaderButton = rootView.findViewById(id);
            if (libraryAlbumHeaderButton == null) {
                break missingId;
            }

            id = R.id.library_album_header_info_text;
            TextView libraryAlbumHeaderInfoText = rootView.findViewById(id);
            if (libraryAlbumHeaderInfoText == null) {
                break missingId;
            }

            id = R.id.library_album_header_round_artwork;
            ImageView libraryAlbumHeaderRoundArtwork = rootView.findViewById(id);
            if (libraryAlbumHeaderRoundArtwork == null) {
                break missingId;
            }

            id = R.id.library_album_header_square_artwork;
            ImageView libraryAlbumHeaderSquareArtwork = rootView.findViewById(id);
            if (libraryAlbumHeaderSquareArtwork == null) {
                break missingId;
            }

            id = R.id.library_album_header_square_artwork_card;
            MaterialCardView libraryAlbumHeaderSquareArtworkCard = rootView.findViewById(id);
            if (libraryAlbumHeaderSquareArtworkCard == null) {
                break missingId;
            }

            id = R.id.library_album_header_subtitle;
            TextView libraryAlbumHeaderSubtitle = rootView.findViewById(id);
            if (libraryAlbumHeaderSubtitle == null) {
                break missingId;
            }

            id = R.id.library_album_header_title;
            TextView libraryAlbumHeaderTitle = rootView.findViewById(id);
            if (libraryAlbumHeaderTitle == null) {
                break missingId;
            }

            id = R.id.library_round_artwork_CardView;
            MaterialCardView libraryRoundArtworkCardView = rootView.findViewById(id);
            if (libraryRoundArtworkCardView == null) {
                break missingId;
            }

            id = R.id.login_main_group;
            ConstraintLayout loginMainGroup = rootView.findViewById(id);
            if (loginMainGroup == null) {
                break missingId;
            }

            // The root cast succeeds only when the layout root is a ConstraintLayout. The
            // arguments follow the constructor's order, not the lookup order, so a new view must
            // be added in both places.
            return new ItemLibraryAlbumHeaderBinding((ConstraintLayout) rootView, guidelineEnd,
                    guidelineStart, libraryAlbumHeaderBackgroundBlur, libraryAlbumHeaderButton,
                    libraryAlbumHeaderInfoText, libraryAlbumHeaderRoundArtwork,
                    libraryAlbumHeaderSquareArtwork, libraryAlbumHeaderSquareArtworkCard,
                    libraryAlbumHeaderSubtitle, libraryAlbumHeaderTitle, libraryRoundArtworkCardView,
                    loginMainGroup);
        }
        // Reached only by a break from the block above. getResourceName gives the full resource
        // name of the first id that was not found, and it is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
