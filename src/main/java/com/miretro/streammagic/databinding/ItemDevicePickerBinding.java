/*
 * Wraps the item_device_picker layout: a root ConstraintLayout with a subtitle text, a thumbnail
 * image and a title text. Both inflate overloads build the view tree and pass its root to bind.
 * bind finds each child by id and returns a holder of final references, or throws naming the first
 * id it could not find.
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

public final class ItemDevicePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView unitSubtitleTextView;

  @NonNull
  public final ImageView unitThumbnailImageView;

  @NonNull
  public final TextView unitTitleTextView;

  private ItemDevicePickerBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemDevicePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevicePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is off here so the call returns the new root rather than the parent, and a given
    // parent still supplies layout params. Attaching is done by hand below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_device_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevicePickerBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves id on the missing view and breaks to the throw below. Lookups go in
    // this order, so if the thumbnail and title are both missing, the thumbnail's id is named.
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

      return new ItemDevicePickerBinding((ConstraintLayout) rootView, unitSubtitleTextView,
          unitThumbnailImageView, unitTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
