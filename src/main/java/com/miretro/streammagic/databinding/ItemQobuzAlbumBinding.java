/*
 * Holds direct references to the views of the item_qobuz_album layout, so callers can reach each
 * view without searching for it again. Both inflate methods build the layout and pass its root to
 * bind. bind finds each required child by ID in a fixed order and stops at the first one that is
 * absent. Every field is final and set once by the private constructor. getRoot returns the top
 * ConstraintLayout, which is also exposed as qobuzSwipeBackground.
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

public final class ItemQobuzAlbumBinding implements ViewBinding {
  /**
   * This is the top of the layout. qobuzSwipeBackground refers to this same object, while
   * qobuzAlbumContainer is a separate child that bind finds by ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView explicitTrackImageView;

  @NonNull
  public final ImageView hiresImageView;

  @NonNull
  public final ImageButton interactionImageButton;

  @NonNull
  public final ConstraintLayout qobuzAlbumContainer;

  @NonNull
  public final Guideline qobuzAlbumHorizontalGuideline;

  @NonNull
  public final ImageView qobuzDeleteImageView;

  /**
   * bind does not look this up by ID; it takes it from the root, so this field and getRoot()
   * always return the same view.
   */
  @NonNull
  public final ConstraintLayout qobuzSwipeBackground;

  @NonNull
  public final TextView runtimeTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final ImageView thumbnailImageView;

  @NonNull
  public final Guideline titleStartGuide;

  @NonNull
  public final TextView titleTextView;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a view, so no field
   * is ever null.
   */
  private ItemQobuzAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView explicitTrackImageView, @NonNull ImageView hiresImageView,
      @NonNull ImageButton interactionImageButton,
      @NonNull ConstraintLayout qobuzAlbumContainer,
      @NonNull Guideline qobuzAlbumHorizontalGuideline, @NonNull ImageView qobuzDeleteImageView,
      @NonNull ConstraintLayout qobuzSwipeBackground, @NonNull TextView runtimeTextView,
      @NonNull TextView subtitleTextView, @NonNull ImageView thumbnailImageView,
      @NonNull Guideline titleStartGuide, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.explicitTrackImageView = explicitTrackImageView;
    this.hiresImageView = hiresImageView;
    this.interactionImageButton = interactionImageButton;
    this.qobuzAlbumContainer = qobuzAlbumContainer;
    this.qobuzAlbumHorizontalGuideline = qobuzAlbumHorizontalGuideline;
    this.qobuzDeleteImageView = qobuzDeleteImageView;
    this.qobuzSwipeBackground = qobuzSwipeBackground;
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
  public static ItemQobuzAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot turn the root's layout attributes into layout params
    // until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQobuzAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so here the parent only supplies layout params.
    // Attaching happens in the next step when asked. If attachToParent is true, parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_qobuz_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQobuzAlbumBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. A null result breaks out of this labeled
    // block with id still naming the absent view, and the code after the block reports it.
    missingId: {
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

      id = R.id.qobuz_album_container;
      ConstraintLayout qobuzAlbumContainer = rootView.findViewById(id);
      if (qobuzAlbumContainer == null) {
        break missingId;
      }

      id = R.id.qobuz_album_horizontal_Guideline;
      Guideline qobuzAlbumHorizontalGuideline = rootView.findViewById(id);
      if (qobuzAlbumHorizontalGuideline == null) {
        break missingId;
      }

      id = R.id.qobuz_delete_imageView;
      ImageView qobuzDeleteImageView = rootView.findViewById(id);
      if (qobuzDeleteImageView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root fails here with ClassCastException,
      // not the missing-ID error, and only after the six earlier lookups have passed.
      ConstraintLayout qobuzSwipeBackground = (ConstraintLayout) rootView;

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

      return new ItemQobuzAlbumBinding((ConstraintLayout) rootView, explicitTrackImageView,
          hiresImageView, interactionImageButton, qobuzAlbumContainer,
          qobuzAlbumHorizontalGuideline, qobuzDeleteImageView, qobuzSwipeBackground,
          runtimeTextView, subtitleTextView, thumbnailImageView, titleStartGuide, titleTextView);
    }
    // This line runs only after a break. getResourceName returns the package:type/entry form. So
    // if thumbnail_imageView is the first view missing, the message ends with
    // ":id/thumbnail_imageView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
