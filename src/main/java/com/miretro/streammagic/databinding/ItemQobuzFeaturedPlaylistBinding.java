/*
 * Holds direct references to the views of the item_qobuz_featured_playlist layout: an image, a
 * RecyclerView of thumbnails, two texts, an image button and a Barrier. inflate builds the layout
 * and passes its root to bind. bind checks each required child by ID and throws, naming the first
 * one missing. The root ConstraintLayout is exposed both through getRoot and as
 * qobuzPlaylistContainer.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class ItemQobuzFeaturedPlaylistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper that positions itself from the views it references.
   * This field lets code reach it after layout changes.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageButton interactionImageButton;

  /**
   * This is the root itself, not a child found by ID, so it is always the same object that
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout qobuzPlaylistContainer;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final ImageView thumbnailImageView;

  /**
   * bind only finds this RecyclerView. It gets no adapter or layout manager from this class, so
   * the caller must supply both before it shows anything.
   */
  @NonNull
  public final RecyclerView thumbnailRecyclerView;

  @NonNull
  public final TextView titleTextView;

  private ItemQobuzFeaturedPlaylistBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull ImageButton interactionImageButton,
      @NonNull ConstraintLayout qobuzPlaylistContainer, @NonNull TextView subtitleTextView,
      @NonNull ImageView thumbnailImageView, @NonNull RecyclerView thumbnailRecyclerView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.interactionImageButton = interactionImageButton;
    this.qobuzPlaylistContainer = qobuzPlaylistContainer;
    this.subtitleTextView = subtitleTextView;
    this.thumbnailImageView = thumbnailImageView;
    this.thumbnailRecyclerView = thumbnailRecyclerView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQobuzFeaturedPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes are not applied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQobuzFeaturedPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_qobuz_featured_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQobuzFeaturedPlaylistBinding bind(@NonNull View rootView) {
    int id;
    // Missing barrier or interaction_imageButton IDs are reported before the root cast below is
    // reached.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.interaction_imageButton;
      ImageButton interactionImageButton = rootView.findViewById(id);
      if (interactionImageButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException. Every lookup
      // after this line runs only when the cast succeeds.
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

      // This ID must belong to a RecyclerView. A view of another class at this ID fails with
      // ClassCastException, not the missing-ID error.
      id = R.id.thumbnail_recyclerView;
      RecyclerView thumbnailRecyclerView = rootView.findViewById(id);
      if (thumbnailRecyclerView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ItemQobuzFeaturedPlaylistBinding((ConstraintLayout) rootView, barrier,
          interactionImageButton, qobuzPlaylistContainer, subtitleTextView, thumbnailImageView,
          thumbnailRecyclerView, titleTextView);
    }
    // This line is reached only through a break. The message names the first missing view, for
    // example one ending in ":id/thumbnail_recyclerView" when only that lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
