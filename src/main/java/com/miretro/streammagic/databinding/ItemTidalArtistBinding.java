/*
 * Gives typed access to an artist row. bind finds an interaction image button, a thumbnail image
 * view, a guideline and a title text view by ID under a ConstraintLayout root, and wraps them in
 * one binding. Both inflate overloads build the view tree from item_tidal_artist and then call
 * bind, so a bad layout fails the same way on either path.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

/**
 * A view binding class to gain direct programmatic access to the UI widgets of layout file
 * 'item_tidal_artist.xml'.
 */
@SuppressWarnings("all") // Suppress lint and Android Studio warnings.
public final class ItemTidalArtistBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton interactionImageButton;

  @NonNull
  public final ImageView thumbnailImageView;

  @NonNull
  public final Guideline titleStartGuide;

  @NonNull
  public final TextView titleTextView;

  /**
   * Called only from bind, after all four lookups pass.
   */
  private ItemTidalArtistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton interactionImageButton, @NonNull ImageView thumbnailImageView,
      @NonNull Guideline titleStartGuide, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.interactionImageButton = interactionImageButton;
    this.thumbnailImageView = thumbnailImageView;
    this.titleStartGuide = titleStartGuide;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTidalArtistBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned detached, for a caller to add later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTidalArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation. Adding the root is the separate step
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tidal_artist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTidalArtistBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // interaction_imageButton is checked first, then thumbnail, guideline and title, so a layout
    // missing both thumbnail and title reports thumbnail_imageView.
    missingId: {
      id = R.id.interaction_imageButton;
      ImageButton interactionImageButton = rootView.findViewById(id);
      if (interactionImageButton == null) {
        break missingId;
      }

      id = R.id.thumbnail_imageView;
      ImageView thumbnailImageView = rootView.findViewById(id);
      if (thumbnailImageView == null) {
        break missingId;
      }

      // Uses the same R.id constant as other row layouts; findViewById searches only this root's
      // subtree, so no view from another row can match.
      id = R.id.title_start_guide;
      Guideline titleStartGuide = rootView.findViewById(id);
      if (titleStartGuide == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ItemTidalArtistBinding((ConstraintLayout) rootView, interactionImageButton,
          thumbnailImageView, titleStartGuide, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
