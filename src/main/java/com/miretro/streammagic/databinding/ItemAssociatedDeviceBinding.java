/*
 * Wraps the associated device row layout, finding its subtitle and title text views, thumbnail and
 * a start guideline once and holding them in final fields. Both inflate overloads pass their view
 * to bind, which either returns an instance with every field set or throws naming the first child
 * it could not find.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class ItemAssociatedDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView unitSubtitleTextView;

  @NonNull
  public final ImageView unitThumbnailImageView;

  /**
   * A ConstraintLayout guideline; holding it lets code shift where the title starts, for example
   * by changing its guide begin or percent.
   */
  @NonNull
  public final Guideline unitTitleStartGuide;

  @NonNull
  public final TextView unitTitleTextView;

  private ItemAssociatedDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView unitSubtitleTextView, @NonNull ImageView unitThumbnailImageView,
      @NonNull Guideline unitTitleStartGuide, @NonNull TextView unitTitleTextView) {
    this.rootView = rootView;
    this.unitSubtitleTextView = unitSubtitleTextView;
    this.unitThumbnailImageView = unitThumbnailImageView;
    this.unitTitleStartGuide = unitTitleStartGuide;
    this.unitTitleTextView = unitTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAssociatedDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is returned detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAssociatedDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; the root is added by hand below, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_associated_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAssociatedDeviceBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it on the missing child and later children
    // go unsearched; e.g. without unit_title_start_guide, subtitle and thumbnail are found, the
    // third step breaks, and the message names the guide.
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

      id = R.id.unit_title_start_guide;
      Guideline unitTitleStartGuide = rootView.findViewById(id);
      if (unitTitleStartGuide == null) {
        break missingId;
      }

      id = R.id.unit_title_textView;
      TextView unitTitleTextView = rootView.findViewById(id);
      if (unitTitleTextView == null) {
        break missingId;
      }

      return new ItemAssociatedDeviceBinding((ConstraintLayout) rootView, unitSubtitleTextView,
          unitThumbnailImageView, unitTitleStartGuide, unitTitleTextView);
    }
    // getResourceName gives the package:id/name text for id; the method throws instead of
    // returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
