/*
 * Binds a list-item layout to typed fields: a thumbnail, title and subtitle texts, an action image
 * button and a guideline. inflate builds the view tree and passes its root to bind. bind checks
 * the required children in a fixed order and throws naming the first absent ID. On success every
 * field refers to a view in that one tree.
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

public final class ItemQobuzPlaylistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton interactionImageButton;

  /**
   * Not a separate child: bind fills it with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout qobuzPlaylistContainer;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final ImageView thumbnailImageView;

  @NonNull
  public final Guideline titleStartGuide;

  @NonNull
  public final TextView titleTextView;

  private ItemQobuzPlaylistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton interactionImageButton,
      @NonNull ConstraintLayout qobuzPlaylistContainer, @NonNull TextView subtitleTextView,
      @NonNull ImageView thumbnailImageView, @NonNull Guideline titleStartGuide,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.interactionImageButton = interactionImageButton;
    this.qobuzPlaylistContainer = qobuzPlaylistContainer;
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
  public static ItemQobuzPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the layout file are not turned into layout
    // params until some parent adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQobuzPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_qobuz_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQobuzPlaylistBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID before the lookup. A break therefore leaves in id the first required
    // view that was not found, and the remaining lookups are skipped.
    missingId: {
      id = R.id.interaction_imageButton;
      ImageButton interactionImageButton = rootView.findViewById(id);
      if (interactionImageButton == null) {
        break missingId;
      }

      // The cast runs before the subtitle lookup. A root that is not a ConstraintLayout fails here
      // with a ClassCastException rather than a missing-ID error.
      ConstraintLayout qobuzPlaylistContainer = (ConstraintLayout) rootView;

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

      return new ItemQobuzPlaylistBinding((ConstraintLayout) rootView, interactionImageButton,
          qobuzPlaylistContainer, subtitleTextView, thumbnailImageView, titleStartGuide,
          titleTextView);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. It throws
    // instead if the ID is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
