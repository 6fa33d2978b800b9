/*
 * Gives typed access to the seven views of the playback controls layout: play, repeat, shuffle,
 * skip back and skip next buttons, the card around play, and a metadata group. A caller either
 * inflates the layout through an inflate overload, which hands the new root to bind, or passes an
 * already inflated root to bind directly. bind finds every view beneath the root before building
 * the object. A missing view ends with a NullPointerException naming its id, so an instance only
 * exists when all fields are filled, and they never change afterwards.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentPlaybackControlsBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot; every public field below is a view found
   * beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton mediaPlay;

  /**
   * Typed as a card rather than a button, so a layout that puts another view class at
   * media_play_card fails with a ClassCastException during bind.
   */
  @NonNull
  public final MaterialCardView mediaPlayCard;

  @NonNull
  public final ImageButton mediaRepeat;

  @NonNull
  public final ImageButton mediaShuffle;

  @NonNull
  public final ImageButton mediaSkipBack;

  @NonNull
  public final ImageButton mediaSkipNext;

  @NonNull
  public final ConstraintLayout nowPlayingMetadataGroup;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * each argument was found.
   */
  private FragmentPlaybackControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton mediaPlay, @NonNull MaterialCardView mediaPlayCard,
      @NonNull ImageButton mediaRepeat, @NonNull ImageButton mediaShuffle,
      @NonNull ImageButton mediaSkipBack, @NonNull ImageButton mediaSkipNext,
      @NonNull ConstraintLayout nowPlayingMetadataGroup) {
    this.rootView = rootView;
    this.mediaPlay = mediaPlay;
    this.mediaPlayCard = mediaPlayCard;
    this.mediaRepeat = mediaRepeat;
    this.mediaShuffle = mediaShuffle;
    this.mediaSkipBack = mediaSkipBack;
    this.mediaSkipNext = mediaSkipNext;
    this.nowPlayingMetadataGroup = nowPlayingMetadataGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaybackControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere; the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaybackControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because inflating with true would return the parent rather
    // than the layout's own root and bind would then search the wrong view; the parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_playback_controls, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaybackControlsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block past the return, and id still holds the
    // id that was just searched for.
    missingId: {
      id = R.id.media_play;
      ImageButton mediaPlay = rootView.findViewById(id);
      if (mediaPlay == null) {
        break missingId;
      }

      id = R.id.media_play_card;
      MaterialCardView mediaPlayCard = rootView.findViewById(id);
      if (mediaPlayCard == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so if both media_repeat and media_shuffle are absent, the
      // error names media_repeat and media_shuffle is never searched for.
      id = R.id.media_repeat;
      ImageButton mediaRepeat = rootView.findViewById(id);
      if (mediaRepeat == null) {
        break missingId;
      }

      id = R.id.media_shuffle;
      ImageButton mediaShuffle = rootView.findViewById(id);
      if (mediaShuffle == null) {
        break missingId;
      }

      id = R.id.media_skip_back;
      ImageButton mediaSkipBack = rootView.findViewById(id);
      if (mediaSkipBack == null) {
        break missingId;
      }

      id = R.id.media_skip_next;
      ImageButton mediaSkipNext = rootView.findViewById(id);
      if (mediaSkipNext == null) {
        break missingId;
      }

      id = R.id.now_playing_metadata_group;
      ConstraintLayout nowPlayingMetadataGroup = rootView.findViewById(id);
      if (nowPlayingMetadataGroup == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a layout with a different top element fails
      // with a ClassCastException even when all seven views exist.
      return new FragmentPlaybackControlsBinding((ConstraintLayout) rootView, mediaPlay,
          mediaPlayCard, mediaRepeat, mediaShuffle, mediaSkipBack, mediaSkipNext,
          nowPlayingMetadataGroup);
    }
    // getResourceName gives the full name in package:type/entry form, so a failed media_skip_next
    // lookup yields a message ending in id/media_skip_next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
