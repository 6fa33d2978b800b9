/*
 * Gives typed access to an album track row. bind finds seven views by ID and holds them with the
 * ConstraintLayout root: an image view, an interaction button, a guideline, and runtime, subtitle,
 * title and track number text views. inflate builds the tree from item_tidal_album_track and ends
 * in the same bind call, so both routes apply the same checks. Any missing view stops binding with
 * a NullPointerException naming that ID.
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
 * 'item_tidal_album_track.xml'.
 */
@SuppressWarnings("all") // Suppress lint and Android Studio warnings.
public final class ItemTidalAlbumTrackBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public and final: callers may change the view's state but not which view the field points to.
   */
  @NonNull
  public final ImageView explicitTrackImageView;

  @NonNull
  public final ImageButton interactionImageButton;

  @NonNull
  public final TextView runtimeTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final Guideline titleStartGuide;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView trackNumberTextView;

  /**
   * Only bind builds instances, so a binding never exists with a view missing.
   */
  private ItemTidalAlbumTrackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView explicitTrackImageView, @NonNull ImageButton interactionImageButton,
      @NonNull TextView runtimeTextView, @NonNull TextView subtitleTextView,
      @NonNull Guideline titleStartGuide, @NonNull TextView titleTextView,
      @NonNull TextView trackNumberTextView) {
    this.rootView = rootView;
    this.explicitTrackImageView = explicitTrackImageView;
    this.interactionImageButton = interactionImageButton;
    this.runtimeTextView = runtimeTextView;
    this.subtitleTextView = subtitleTextView;
    this.titleStartGuide = titleStartGuide;
    this.titleTextView = titleTextView;
    this.trackNumberTextView = trackNumberTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTidalAlbumTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTidalAlbumTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true; the optional add below then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_tidal_album_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTidalAlbumTrackBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // The order decides the reported ID. With runtime_textView and title_textView both absent, the
    // first two lookups pass, the third breaks, and only runtime_textView is named.
    missingId: {
      id = R.id.explicit_track_imageView;
      ImageView explicitTrackImageView = rootView.findViewById(id);
      if (explicitTrackImageView == null) {
        break missingId;
      }

      id = R.id.interaction_imageButton;
      ImageButton interactionImageButton = rootView.findViewById(id);
      if (interactionImageButton == null) {
        break missingId;
      }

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

      // A Guideline is a View, so it is found and null-checked like the text views.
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

      id = R.id.track_number_textView;
      TextView trackNumberTextView = rootView.findViewById(id);
      if (trackNumberTextView == null) {
        break missingId;
      }

      // The cast is the last check: a non-ConstraintLayout root throws ClassCastException after
      // all seven lookups succeed.
      return new ItemTidalAlbumTrackBinding((ConstraintLayout) rootView, explicitTrackImageView,
          interactionImageButton, runtimeTextView, subtitleTextView, titleStartGuide, titleTextView,
          trackNumberTextView);
    }
    // getResourceName gives package:type/entry, so the message ends in, for example,
    // com.miretro.streammagic:id/track_number_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
