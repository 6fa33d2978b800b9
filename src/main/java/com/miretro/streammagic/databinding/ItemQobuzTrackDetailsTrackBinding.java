/*
 * Binds a track row layout to typed fields: a thumbnail, title and subtitle texts, and a guideline
 * inside a ConstraintLayout. inflate builds the tree and passes its root to bind. bind casts the
 * root first, then looks up four required children in a fixed order. It throws for the first
 * absent child and otherwise returns a holder over that tree.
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

public final class ItemQobuzTrackDetailsTrackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled with the root view itself, not a looked-up child, so this field and getRoot return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout qobuzAlbumContainer;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final ImageView thumbnailImageView;

  @NonNull
  public final Guideline titleStartGuide;

  @NonNull
  public final TextView titleTextView;

  private ItemQobuzTrackDetailsTrackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout qobuzAlbumContainer, @NonNull TextView subtitleTextView,
      @NonNull ImageView thumbnailImageView, @NonNull Guideline titleStartGuide,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.qobuzAlbumContainer = qobuzAlbumContainer;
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
  public static ItemQobuzTrackDetailsTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not turned into layout params until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQobuzTrackDetailsTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_qobuz_track_details_track, parent, false);
    // Requires a non-null parent when attachToParent is true. The inflater was told not to attach,
    // so it returned the layout root that bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQobuzTrackDetailsTrackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken before any lookup: a root that is not a ConstraintLayout fails here with a
      // ClassCastException, and no missing-ID message is produced.
      ConstraintLayout qobuzAlbumContainer = (ConstraintLayout) rootView;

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

      return new ItemQobuzTrackDetailsTrackBinding((ConstraintLayout) rootView,
          qobuzAlbumContainer, subtitleTextView, thumbnailImageView, titleStartGuide, titleTextView);
    }
    // id still holds the failed lookup's ID, which getResourceName turns into the name shown in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
