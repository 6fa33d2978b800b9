/*
 * Binds the views of the item_queue_row layout to typed fields, so callers can reach a queue row's
 * texts, images, guideline, move handle and delete button without repeated lookups. Either inflate
 * method inflates the layout and ends in bind, or a caller can pass an already inflated row to
 * bind directly. bind finds each child by id and throws if one is absent. Otherwise it passes
 * every view to the private constructor, so a built instance holds no null field.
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
import com.google.android.material.card.MaterialCardView;

public final class ItemQueueRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView queueArtistTextview;

  @NonNull
  public final ConstraintLayout queueContainer;

  @NonNull
  public final ImageButton queueDeleteButton;

  @NonNull
  public final TextView queueDurationTextview;

  @NonNull
  public final ImageView queueMove;

  @NonNull
  public final Guideline queueRowEndGuide;

  @NonNull
  public final ImageView queueTrackPlayingImageview;

  @NonNull
  public final MaterialCardView queueTrackThumbnailCardView;

  @NonNull
  public final ImageView queueTrackThumbnailImageview;

  @NonNull
  public final TextView queueTrackTitleTextview;

  /**
   * The constructor is private, so instances come only from bind, which has already rejected any
   * absent view.
   */
  private ItemQueueRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView queueArtistTextview, @NonNull ConstraintLayout queueContainer,
      @NonNull ImageButton queueDeleteButton, @NonNull TextView queueDurationTextview,
      @NonNull ImageView queueMove, @NonNull Guideline queueRowEndGuide,
      @NonNull ImageView queueTrackPlayingImageview,
      @NonNull MaterialCardView queueTrackThumbnailCardView,
      @NonNull ImageView queueTrackThumbnailImageview, @NonNull TextView queueTrackTitleTextview) {
    this.rootView = rootView;
    this.queueArtistTextview = queueArtistTextview;
    this.queueContainer = queueContainer;
    this.queueDeleteButton = queueDeleteButton;
    this.queueDurationTextview = queueDurationTextview;
    this.queueMove = queueMove;
    this.queueRowEndGuide = queueRowEndGuide;
    this.queueTrackPlayingImageview = queueTrackPlayingImageview;
    this.queueTrackThumbnailCardView = queueTrackThumbnailCardView;
    this.queueTrackThumbnailImageview = queueTrackThumbnailImageview;
    this.queueTrackTitleTextview = queueTrackTitleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQueueRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent layout params and is not attached. Use the
    // three-argument form when the row goes into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQueueRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent only
    // shapes the root's layout params, and the addView below attaches it. That call needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_queue_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQueueRowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before calling findViewById, so a null result breaks out with id
    // still naming that view. Only the first absent view in this order is reported. For example,
    // if the artist, delete and duration views exist but queue_move does not, id is
    // R.id.queue_move at the break.
    missingId: {
      id = R.id.queue_artist_textview;
      TextView queueArtistTextview = rootView.findViewById(id);
      if (queueArtistTextview == null) {
        break missingId;
      }

      // This is a cast, not a lookup. A root that is not a ConstraintLayout fails here with
      // ClassCastException rather than the missing-view exception.
      ConstraintLayout queueContainer = (ConstraintLayout) rootView;

      id = R.id.queue_delete_button;
      ImageButton queueDeleteButton = rootView.findViewById(id);
      if (queueDeleteButton == null) {
        break missingId;
      }

      id = R.id.queue_duration_textview;
      TextView queueDurationTextview = rootView.findViewById(id);
      if (queueDurationTextview == null) {
        break missingId;
      }

      id = R.id.queue_move;
      ImageView queueMove = rootView.findViewById(id);
      if (queueMove == null) {
        break missingId;
      }

      id = R.id.queue_row_end_guide;
      Guideline queueRowEndGuide = rootView.findViewById(id);
      if (queueRowEndGuide == null) {
        break missingId;
      }

      id = R.id.queue_track_playing_imageview;
      ImageView queueTrackPlayingImageview = rootView.findViewById(id);
      if (queueTrackPlayingImageview == null) {
        break missingId;
      }

      id = R.id.queue_track_thumbnail_cardView;
      MaterialCardView queueTrackThumbnailCardView = rootView.findViewById(id);
      if (queueTrackThumbnailCardView == null) {
        break missingId;
      }

      id = R.id.queue_track_thumbnail_imageview;
      ImageView queueTrackThumbnailImageview = rootView.findViewById(id);
      if (queueTrackThumbnailImageview == null) {
        break missingId;
      }

      id = R.id.queue_track_title_textview;
      TextView queueTrackTitleTextview = rootView.findViewById(id);
      if (queueTrackTitleTextview == null) {
        break missingId;
      }

      return new ItemQueueRowBinding((ConstraintLayout) rootView, queueArtistTextview,
          queueContainer, queueDeleteButton, queueDurationTextview, queueMove, queueRowEndGuide,
          queueTrackPlayingImageview, queueTrackThumbnailCardView, queueTrackThumbnailImageview,
          queueTrackTitleTextview);
    }
    // This is reached only by a break. getResourceName turns the stored id into its full
    // "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
