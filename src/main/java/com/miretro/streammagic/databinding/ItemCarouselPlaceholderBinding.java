/*
 * Binds a placeholder carousel row, giving typed access to its inner container, empty-state text,
 * icon and title. It is created in the same two ways as the other bindings: inflate followed by
 * bind, or bind on an existing root. bind checks all four children in turn and throws, naming the
 * first absent id, if any is not found; otherwise it wraps them with the root.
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
import com.miretro.streammagic.extensions.TitleCaseTextView;

/**
 * {@link ViewBinding} for {@code item_carousel_placeholder.xml}.
 */
public final class ItemCarouselPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout carouselConstraintLayout;

  @NonNull
  public final TextView carouselEmptyTextView;

  @NonNull
  public final ImageView carouselIconImageView;

  @NonNull
  public final TitleCaseTextView carouselTitleTextView;

  private ItemCarouselPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout carouselConstraintLayout, @NonNull TextView carouselEmptyTextView,
      @NonNull ImageView carouselIconImageView, @NonNull TitleCaseTextView carouselTitleTextView) {
    this.rootView = rootView;
    this.carouselConstraintLayout = carouselConstraintLayout;
    this.carouselEmptyTextView = carouselEmptyTextView;
    this.carouselIconImageView = carouselIconImageView;
    this.carouselTitleTextView = carouselTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarouselPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; without a parent the root's layout_ attributes are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarouselPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides LayoutParams, and the manual addView keeps the returned view as the
    // placeholder root.
    View root = inflater.inflate(R.layout.item_carousel_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarouselPlaceholderBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; id holds the one found missing.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared, and that order decides which id is
      // reported when several are absent.
      id = R.id.carousel_constraint_layout;
      ConstraintLayout carouselConstraintLayout = rootView.findViewById(id);
      if (carouselConstraintLayout == null) {
        break missingId;
      }

      id = R.id.carousel_empty_textView;
      TextView carouselEmptyTextView = rootView.findViewById(id);
      if (carouselEmptyTextView == null) {
        break missingId;
      }

      id = R.id.carousel_icon_imageView;
      ImageView carouselIconImageView = rootView.findViewById(id);
      if (carouselIconImageView == null) {
        break missingId;
      }

      id = R.id.carousel_title_textView;
      TitleCaseTextView carouselTitleTextView = rootView.findViewById(id);
      if (carouselTitleTextView == null) {
        break missingId;
      }

      // Only constructed when none of the four lookups came back null.
      return new ItemCarouselPlaceholderBinding((ConstraintLayout) rootView,
          carouselConstraintLayout, carouselEmptyTextView, carouselIconImageView,
          carouselTitleTextView);
    }
    // id still holds the id of the lookup that broke out, resolved here to its entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
