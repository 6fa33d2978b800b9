/*
 * Binds the associated unit placeholder layout's thumbnail and title and subtitle text to final
 * fields under a ConstraintLayout root. The inflate overloads create the layout and pass its root
 * to bind. bind looks up the three child views by ID and throws a NullPointerException naming the
 * first one missing. The root itself is exposed twice: through getRoot and through
 * associatedUnitConstraintLayout. Both refer to the same object, so changes made through either
 * field act on one view.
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

// View binding class for the associated unit placeholder.
public final class IncludeAssociatedUnitPlaceholderBinding implements ViewBinding {
  /**
   * Holds the same object as associatedUnitConstraintLayout, since bind casts the one root view
   * for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  // Binding for the root layout.
  @NonNull
  public final ConstraintLayout associatedUnitConstraintLayout;

  // Binding for unit placeholder subtitle text.
  @NonNull
  public final TextView unitPlaceholderSubtitleTextView;

  // Binding for unit placeholder title text.
  @NonNull
  public final TextView unitPlaceholderTitleTextView;

  // Binding for unit placeholder thumbnail.
  @NonNull
  public final ImageView unitThumbnailImageView;

  /**
   * Private, so instances come only from bind with views already checked for null.
   */
  private IncludeAssociatedUnitPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout associatedUnitConstraintLayout,
      @NonNull TextView unitPlaceholderSubtitleTextView,
      @NonNull TextView unitPlaceholderTitleTextView, @NonNull ImageView unitThumbnailImageView) {
    this.rootView = rootView;
    this.associatedUnitConstraintLayout = associatedUnitConstraintLayout;
    this.unitPlaceholderSubtitleTextView = unitPlaceholderSubtitleTextView;
    this.unitPlaceholderTitleTextView = unitPlaceholderTitleTextView;
    this.unitThumbnailImageView = unitThumbnailImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAssociatedUnitPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAssociatedUnitPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching keeps the returned view the layout root. A given parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.include_associated_unit_placeholder, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which needs a non-null parent or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAssociatedUnitPlaceholderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which is reported below.
    int id;
    missingId: {
      // The root is cast rather than looked up, so it can never be reported as missing. A root of
      // another type throws a ClassCastException here, before id is assigned.
      ConstraintLayout associatedUnitConstraintLayout = (ConstraintLayout) rootView;

      // id is set before each lookup. If the subtitle is found but the title is not, id holds
      // R.id.unit_placeholder_title_textView at the break.
      id = R.id.unit_placeholder_subtitle_textView;
      TextView unitPlaceholderSubtitleTextView = rootView.findViewById(id);
      if (unitPlaceholderSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.unit_placeholder_title_textView;
      TextView unitPlaceholderTitleTextView = rootView.findViewById(id);
      if (unitPlaceholderTitleTextView == null) {
        break missingId;
      }

      id = R.id.unit_thumbnail_imageView;
      ImageView unitThumbnailImageView = rootView.findViewById(id);
      if (unitThumbnailImageView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root is cast again for rootView.
      return new IncludeAssociatedUnitPlaceholderBinding((ConstraintLayout) rootView,
          associatedUnitConstraintLayout, unitPlaceholderSubtitleTextView,
          unitPlaceholderTitleTextView, unitThumbnailImageView);
    }
    // Runs only after a break, naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
