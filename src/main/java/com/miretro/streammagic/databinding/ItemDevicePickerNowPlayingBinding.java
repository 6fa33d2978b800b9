/*
 * Wraps the item_device_picker_now_playing layout, which exposes the same three view ids as the
 * plain device picker item: subtitle, thumbnail and title under a ConstraintLayout root. Inflation
 * always ends in bind, so a holder exists only once all three views are found, and its references
 * never change after construction.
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

public final class ItemDevicePickerNowPlayingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView unitSubtitleTextView;

  @NonNull
  public final ImageView unitThumbnailImageView;

  @NonNull
  public final TextView unitTitleTextView;

  private ItemDevicePickerNowPlayingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView unitSubtitleTextView, @NonNull ImageView unitThumbnailImageView,
      @NonNull TextView unitTitleTextView) {
    this.rootView = rootView;
    this.unitSubtitleTextView = unitSubtitleTextView;
    this.unitThumbnailImageView = unitThumbnailImageView;
    this.unitTitleTextView = unitTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevicePickerNowPlayingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevicePickerNowPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so inflate returns the item's own root for bind. The addView
    // below attaches it only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_device_picker_now_playing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevicePickerNowPlayingBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labelled block early skips the return and reaches the throw with id still set
    // to the view that failed.
    missingId: {
      id = R.id.unit_subtitle_textView;
      TextView unitSubtitleTextView = rootView.findViewById(id);
      if (unitSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.unit_thumbnail_imageView;
      ImageView unitThumbnailImageView = rootView.findViewById(id);
      if (unitThumbnailImageView == null) {
        break missingId;
      }

      id = R.id.unit_title_textView;
      TextView unitTitleTextView = rootView.findViewById(id);
      if (unitTitleTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new ItemDevicePickerNowPlayingBinding((ConstraintLayout) rootView,
          unitSubtitleTextView, unitThumbnailImageView, unitTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
