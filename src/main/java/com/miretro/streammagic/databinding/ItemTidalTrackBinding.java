/*
 * Binds the track row layout, a ConstraintLayout whose seven required children are two image
 * views, an image button, three text views and a Guideline, to public fields of one object. Each
 * inflate overload inflates the layout and hands the root to bind. bind searches the root for
 * every child in a fixed order and either returns a fully populated binding or throws before
 * constructing one.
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

public final class ItemTidalTrackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView explicitTrackImageView;

  @NonNull
  public final ImageButton interactionImageButton;

  @NonNull
  public final TextView runtimeTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final ImageView thumbnailImageView;

  /**
   * Guideline is a ConstraintLayout helper with no visible content, yet bind requires it like any
   * other child, so a layout without title_start_guide fails to bind.
   */
  @NonNull
  public final Guideline titleStartGuide;

  @NonNull
  public final TextView titleTextView;

  private ItemTidalTrackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView explicitTrackImageView, @NonNull ImageButton interactionImageButton,
      @NonNull TextView runtimeTextView, @NonNull TextView subtitleTextView,
      @NonNull ImageView thumbnailImageView, @NonNull Guideline titleStartGuide,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.explicitTrackImageView = explicitTrackImageView;
    this.interactionImageButton = interactionImageButton;
    this.runtimeTextView = runtimeTextView;
    this.subtitleTextView = subtitleTextView;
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
  public static ItemTidalTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is returned detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTidalTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the root is always inflated detached and
    // then added with addView. That call throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.item_tidal_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTidalTrackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Lookups run in field order and stop at the first null. For example, a layout lacking both
    // runtime_textView and title_textView reports runtime_textView, the earlier of the two.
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

      id = R.id.thumbnail_imageView;
      ImageView thumbnailImageView = rootView.findViewById(id);
      if (thumbnailImageView == null) {
        break missingId;
      }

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

      // The cast needs the root itself to be a ConstraintLayout; otherwise a ClassCastException
      // replaces the missing-view message.
      return new ItemTidalTrackBinding((ConstraintLayout) rootView, explicitTrackImageView,
          interactionImageButton, runtimeTextView, subtitleTextView, thumbnailImageView,
          titleStartGuide, titleTextView);
    }
    // Reached only through a break; getResourceName expands the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
