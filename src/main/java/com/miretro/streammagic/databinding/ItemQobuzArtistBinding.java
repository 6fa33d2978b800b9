/*
 * Holds direct references to the views of the item_qobuz_artist layout: an image, two texts, an
 * image button and a start Guideline. inflate builds the layout and passes its root to bind. bind
 * checks each required child by ID and throws, naming the first one missing.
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

public final class ItemQobuzArtistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton interactionImageButton;

  /**
   * bind does not look this up by ID; it is the root itself, so it and getRoot() are the same
   * view.
   */
  @NonNull
  public final ConstraintLayout qobuzArtistContainer;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final ImageView thumbnailImageView;

  @NonNull
  public final Guideline titleStartGuide;

  @NonNull
  public final TextView titleTextView;

  private ItemQobuzArtistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton interactionImageButton,
      @NonNull ConstraintLayout qobuzArtistContainer, @NonNull TextView subtitleTextView,
      @NonNull ImageView thumbnailImageView, @NonNull Guideline titleStartGuide,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.interactionImageButton = interactionImageButton;
    this.qobuzArtistContainer = qobuzArtistContainer;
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
  public static ItemQobuzArtistBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not applied until the view is added to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQobuzArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.item_qobuz_artist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQobuzArtistBinding bind(@NonNull View rootView) {
    int id;
    // If interaction_imageButton is missing, the break happens before the root cast. In that case
    // the error names that ID, even if the root is not a ConstraintLayout.
    missingId: {
      id = R.id.interaction_imageButton;
      ImageButton interactionImageButton = rootView.findViewById(id);
      if (interactionImageButton == null) {
        break missingId;
      }

      // Every later lookup runs only if this cast succeeds. A root of any other class throws
      // ClassCastException here instead of reporting a missing ID.
      ConstraintLayout qobuzArtistContainer = (ConstraintLayout) rootView;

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

      return new ItemQobuzArtistBinding((ConstraintLayout) rootView, interactionImageButton,
          qobuzArtistContainer, subtitleTextView, thumbnailImageView, titleStartGuide,
          titleTextView);
    }
    // getResourceName turns the saved id into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
