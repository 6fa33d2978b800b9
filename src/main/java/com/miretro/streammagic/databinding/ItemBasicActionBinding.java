/*
 * Gives typed access to the four views of one row layout: a container, a title, a subtitle and a
 * thumbnail. Either inflate builds the layout and hands its root to bind, or a caller passes an
 * existing root straight to bind. bind finds each child by id and builds an instance only when all
 * four are found; otherwise it throws. Apart from the view references, the object holds no state,
 * so it can be kept alongside the row and its fields read directly.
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
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

/**
 * {@link ViewBinding} for {@code item_basic_action.xml}.
 */
public final class ItemBasicActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout libraryTrackContainer;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final ImageView thumbnailImageView;

  @NonNull
  public final TextView titleTextView;

  private ItemBasicActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout libraryTrackContainer, @NonNull TextView subtitleTextView,
      @NonNull ImageView thumbnailImageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.libraryTrackContainer = libraryTrackContainer;
    this.subtitleTextView = subtitleTextView;
    this.thumbnailImageView = thumbnailImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBasicActionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have nothing to be resolved against. Use
    // the three-argument form when the row is meant for a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBasicActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching LayoutParams. Attaching is done by hand
    // afterwards, because inflate with attach set to true returns the parent rather than the new
    // root, and bind needs the root.
    View root = inflater.inflate(R.layout.item_basic_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBasicActionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; id holds the one found missing.
    int id;
    missingId: {
      // findViewById searches the root and all its descendants. If several views are absent, the
      // order of these lookups decides which id the exception reports.
      id = R.id.library_track_container;
      ConstraintLayout libraryTrackContainer = rootView.findViewById(id);
      if (libraryTrackContainer == null) {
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

      id = R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Only reached when every lookup returned a view, so every field of the new binding is
      // non-null.
      return new ItemBasicActionBinding((ConstraintLayout) rootView, libraryTrackContainer,
          subtitleTextView, thumbnailImageView, titleTextView);
    }
    // Turns the id of the first view not found into its readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
