/*
 * Binds the mini player layout to eleven typed fields: the root ConstraintLayout plus ten
 * descendants found by ID. One field, miniPlayerMetadataContainer, is the root itself. Callers
 * inflate through either inflate method or pass an existing root to bind. bind checks the views
 * one at a time and throws a NullPointerException naming the first ID it cannot find. A returned
 * binding thus has every field set. Views inside the MaterialCardView are found the same way as
 * any other descendant.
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
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class FragmentMiniPlayerBinding implements ViewBinding {
  /**
   * Shared with miniPlayerMetadataContainer; both point at the same ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView miniPlayerBackgroundBlur;

  /**
   * Filled from the cast root, not from a lookup, so it never triggers a missing-view failure.
   */
  @NonNull
  public final ConstraintLayout miniPlayerMetadataContainer;

  @NonNull
  public final ImageView miniPlayerMetadataThumbnail;

  @NonNull
  public final TextView miniPlayerNowPlayingText;

  @NonNull
  public final ImageButton miniPlayerPlayControlIcon;

  @NonNull
  public final TextView miniPlayerPlayingOnText;

  @NonNull
  public final LinearProgressIndicator miniPlayerProgressbar;

  @NonNull
  public final ImageButton miniPlayerStandbyIcon;

  @NonNull
  public final MaterialCardView miniPlayerThumbnailCard;

  @NonNull
  public final ImageButton miniPlayerVolumeControlIcon;

  @NonNull
  public final TextView miniPlayerVolumeControlText;

  private FragmentMiniPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView miniPlayerBackgroundBlur,
      @NonNull ConstraintLayout miniPlayerMetadataContainer,
      @NonNull ImageView miniPlayerMetadataThumbnail, @NonNull TextView miniPlayerNowPlayingText,
      @NonNull ImageButton miniPlayerPlayControlIcon, @NonNull TextView miniPlayerPlayingOnText,
      @NonNull LinearProgressIndicator miniPlayerProgressbar,
      @NonNull ImageButton miniPlayerStandbyIcon,
      @NonNull MaterialCardView miniPlayerThumbnailCard,
      @NonNull ImageButton miniPlayerVolumeControlIcon,
      @NonNull TextView miniPlayerVolumeControlText) {
    this.rootView = rootView;
    this.miniPlayerBackgroundBlur = miniPlayerBackgroundBlur;
    this.miniPlayerMetadataContainer = miniPlayerMetadataContainer;
    this.miniPlayerMetadataThumbnail = miniPlayerMetadataThumbnail;
    this.miniPlayerNowPlayingText = miniPlayerNowPlayingText;
    this.miniPlayerPlayControlIcon = miniPlayerPlayControlIcon;
    this.miniPlayerPlayingOnText = miniPlayerPlayingOnText;
    this.miniPlayerProgressbar = miniPlayerProgressbar;
    this.miniPlayerStandbyIcon = miniPlayerStandbyIcon;
    this.miniPlayerThumbnailCard = miniPlayerThumbnailCard;
    this.miniPlayerVolumeControlIcon = miniPlayerVolumeControlIcon;
    this.miniPlayerVolumeControlText = miniPlayerVolumeControlText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMiniPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMiniPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to LayoutInflater stays false, because with true it returns the
    // parent rather than the inflated root. When attachToParent is true, parent must not be null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_mini_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMiniPlayerBinding bind(@NonNull View rootView) {
    // Breaks out of the labelled block with the ID of the first missing view.
    int id;
    missingId: {
      // The background blur is checked first, so a layout missing it fails with this ID even if
      // other views are also missing.
      id = R.id.mini_player_background_blur;
      ImageView miniPlayerBackgroundBlur = rootView.findViewById(id);
      if (miniPlayerBackgroundBlur == null) {
        break missingId;
      }

      // The root is cast only after the blur lookup. A root that is not a ConstraintLayout but
      // lacks the blur view therefore fails with the missing-ID error rather than a
      // ClassCastException.
      ConstraintLayout miniPlayerMetadataContainer = (ConstraintLayout) rootView;

      // The remaining lookups follow alphabetical ID order. For example, if the thumbnail, texts
      // and play icon exist but the progress indicator does not, id is left at the progressbar ID
      // and the break reports it.
      id = R.id.mini_player_metadata_thumbnail;
      ImageView miniPlayerMetadataThumbnail = rootView.findViewById(id);
      if (miniPlayerMetadataThumbnail == null) {
        break missingId;
      }

      id = R.id.mini_player_now_playing_text;
      TextView miniPlayerNowPlayingText = rootView.findViewById(id);
      if (miniPlayerNowPlayingText == null) {
        break missingId;
      }

      id = R.id.mini_player_play_control_icon;
      ImageButton miniPlayerPlayControlIcon = rootView.findViewById(id);
      if (miniPlayerPlayControlIcon == null) {
        break missingId;
      }

      id = R.id.mini_player_playing_on_text;
      TextView miniPlayerPlayingOnText = rootView.findViewById(id);
      if (miniPlayerPlayingOnText == null) {
        break missingId;
      }

      id = R.id.mini_player_progressbar;
      LinearProgressIndicator miniPlayerProgressbar = rootView.findViewById(id);
      if (miniPlayerProgressbar == null) {
        break missingId;
      }

      id = R.id.mini_player_standby_icon;
      ImageButton miniPlayerStandbyIcon = rootView.findViewById(id);
      if (miniPlayerStandbyIcon == null) {
        break missingId;
      }

      id = R.id.mini_player_thumbnail_card;
      MaterialCardView miniPlayerThumbnailCard = rootView.findViewById(id);
      if (miniPlayerThumbnailCard == null) {
        break missingId;
      }

      id = R.id.mini_player_volume_control_icon;
      ImageButton miniPlayerVolumeControlIcon = rootView.findViewById(id);
      if (miniPlayerVolumeControlIcon == null) {
        break missingId;
      }

      id = R.id.mini_player_volume_control_text;
      TextView miniPlayerVolumeControlText = rootView.findViewById(id);
      if (miniPlayerVolumeControlText == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root is cast a second time for the private
      // rootView field.
      return new FragmentMiniPlayerBinding((ConstraintLayout) rootView, miniPlayerBackgroundBlur,
          miniPlayerMetadataContainer, miniPlayerMetadataThumbnail, miniPlayerNowPlayingText,
          miniPlayerPlayControlIcon, miniPlayerPlayingOnText, miniPlayerProgressbar,
          miniPlayerStandbyIcon, miniPlayerThumbnailCard, miniPlayerVolumeControlIcon,
          miniPlayerVolumeControlText);
    }
    // The resource name replaces the bare integer so the error identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
