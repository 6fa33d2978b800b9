/*
 * Wraps the now-playing device row layout: its expand icon, title and subtitle text views and
 * thumbnail are found once and kept in final fields. Both inflate overloads route through bind,
 * which returns an instance with every field set or throws naming the first child missing from the
 * tree.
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

public final class ItemAssociatedDeviceNowPlayingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView nowPlayingUnitExpandIcon;

  @NonNull
  public final TextView nowPlayingUnitSubtitleTextview;

  @NonNull
  public final TextView nowPlayingUnitTitleTextview;

  /**
   * Uses the same R.id.unit_thumbnail_imageView as the associated device row; bind searches only
   * under the root it is given, so each row finds its own view.
   */
  @NonNull
  public final ImageView unitThumbnailImageView;

  private ItemAssociatedDeviceNowPlayingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView nowPlayingUnitExpandIcon,
      @NonNull TextView nowPlayingUnitSubtitleTextview,
      @NonNull TextView nowPlayingUnitTitleTextview, @NonNull ImageView unitThumbnailImageView) {
    this.rootView = rootView;
    this.nowPlayingUnitExpandIcon = nowPlayingUnitExpandIcon;
    this.nowPlayingUnitSubtitleTextview = nowPlayingUnitSubtitleTextview;
    this.nowPlayingUnitTitleTextview = nowPlayingUnitTitleTextview;
    this.unitThumbnailImageView = unitThumbnailImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAssociatedDeviceNowPlayingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned detached and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAssociatedDeviceNowPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build layout params for the root;
    // attaching is done below by addView, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_associated_device_now_playing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAssociatedDeviceNowPlayingBinding bind(@NonNull View rootView) {
    int id;
    // Each search first stores its ID in id, so after a break id is the first absent child; e.g.
    // without now_playing_unit_title_textview the expand icon and subtitle are found, the
    // thumbnail is never searched, and the message names the title view.
    missingId: {
      id = R.id.now_playing_unit_expand_icon;
      ImageView nowPlayingUnitExpandIcon = rootView.findViewById(id);
      if (nowPlayingUnitExpandIcon == null) {
        break missingId;
      }

      id = R.id.now_playing_unit_subtitle_textview;
      TextView nowPlayingUnitSubtitleTextview = rootView.findViewById(id);
      if (nowPlayingUnitSubtitleTextview == null) {
        break missingId;
      }

      id = R.id.now_playing_unit_title_textview;
      TextView nowPlayingUnitTitleTextview = rootView.findViewById(id);
      if (nowPlayingUnitTitleTextview == null) {
        break missingId;
      }

      id = R.id.unit_thumbnail_imageView;
      ImageView unitThumbnailImageView = rootView.findViewById(id);
      if (unitThumbnailImageView == null) {
        break missingId;
      }

      return new ItemAssociatedDeviceNowPlayingBinding((ConstraintLayout) rootView,
          nowPlayingUnitExpandIcon, nowPlayingUnitSubtitleTextview, nowPlayingUnitTitleTextview,
          unitThumbnailImageView);
    }
    // Converts id to its package:id/name text; this path always ends in the throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
