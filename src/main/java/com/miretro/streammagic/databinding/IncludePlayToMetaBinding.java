/*
 * Binds the play-to metadata layout's six required views to final fields under a ConstraintLayout
 * root. They are an explicit-track icon, subtitle and title text, a thumbnail card and image, and
 * the guideline that positions the title. The inflate overloads create the layout and pass its
 * root to bind. bind looks up each view by ID and builds the instance only when all are found.
 * Otherwise it throws a NullPointerException naming the first missing ID.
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

// View binding class for the play-to metadata include.
public final class IncludePlayToMetaBinding implements ViewBinding {
  /**
   * Always the view given to bind, cast to ConstraintLayout, so another root type fails with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  // Binding for the explicit track icon.
  @NonNull
  public final ImageView explicitTrackImageView;

  // Binding for the subtitle text view.
  @NonNull
  public final TextView subtitleTextView;

  // Binding for the thumbnail holder.
  @NonNull
  public final MaterialCardView thumbnailCardView;

  // Binding for the thumbnail.
  @NonNull
  public final ImageView thumbnailImageView;

  // Binding for the start guideline for the title text.
  @NonNull
  public final Guideline titleStartGuide;

  // Binding for the title text view.
  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so bind is the only way to get an instance, and it passes only non-null views.
   */
  private IncludePlayToMetaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView explicitTrackImageView, @NonNull TextView subtitleTextView,
      @NonNull MaterialCardView thumbnailCardView, @NonNull ImageView thumbnailImageView,
      @NonNull Guideline titleStartGuide, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.explicitTrackImageView = explicitTrackImageView;
    this.subtitleTextView = subtitleTextView;
    this.thumbnailCardView = thumbnailCardView;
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
  public static IncludePlayToMetaBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePlayToMetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root. A given parent only supplies layout params.
    View root = inflater.inflate(R.layout.include_play_to_meta, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePlayToMetaBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which is reported below.
    int id;
    missingId: {
      // id is set before each lookup, so a break names the missing view. If the icon, subtitle and
      // card are found but the thumbnail image is not, id holds R.id.thumbnail_imageView when the
      // block exits.
      id = R.id.explicit_track_imageView;
      ImageView explicitTrackImageView = rootView.findViewById(id);
      if (explicitTrackImageView == null) {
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

      id = R.id.title_start_guide;
      // Guideline is a View, so findViewById finds it like the visible views, and a layout without
      // it fails here.
      Guideline titleStartGuide = rootView.findViewById(id);
      if (titleStartGuide == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new IncludePlayToMetaBinding((ConstraintLayout) rootView, explicitTrackImageView,
          subtitleTextView, thumbnailCardView, thumbnailImageView, titleStartGuide, titleTextView);
    }
    // Runs only after a break, turning the stored ID into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
