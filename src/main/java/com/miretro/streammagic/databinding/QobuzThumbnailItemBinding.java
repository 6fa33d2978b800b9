/*
 * Binds a layout made of a single ImageView root. bind casts the root and stores it both as the
 * private root and as thumbnailImageView, so the two fields are always the same object. inflate
 * inflates the layout and passes its root to bind.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class QobuzThumbnailItemBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView thumbnailImageView;

  private QobuzThumbnailItemBinding(@NonNull ImageView rootView,
      @NonNull ImageView thumbnailImageView) {
    this.rootView = rootView;
    this.thumbnailImageView = thumbnailImageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static QobuzThumbnailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QobuzThumbnailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qobuz_thumbnail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QobuzThumbnailItemBinding bind(@NonNull View rootView) {
    // This explicit null test is the only check apart from the cast below. The cast throws
    // ClassCastException if the root is not an ImageView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView thumbnailImageView = (ImageView) rootView;

    return new QobuzThumbnailItemBinding((ImageView) rootView, thumbnailImageView);
  }
}
