/*
 * Wraps one carousel row layout, giving typed final fields for its action button, inner container,
 * placeholder text, progress bar, list, title icon and title text. inflate builds the layout and
 * passes its root to bind; bind resolves all seven children by id and constructs the binding only
 * when each is found. The first lookup that fails stops the sequence, and its id is reported in
 * the thrown exception. The binding holds no state beyond the view references.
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
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.miretro.streammagic.extensions.TitleCaseTextView;
import com.google.android.material.button.MaterialButton;

/**
 * {@link ViewBinding} for {@code item_carousel.xml}.
 */
public final class ItemCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton carouselButton;

  @NonNull
  public final ConstraintLayout carouselConstraintLayout;

  @NonNull
  public final TextView carouselPlaceholderTextView;

  @NonNull
  public final ContentLoadingProgressBar carouselProgressBar;

  @NonNull
  public final RecyclerView carouselRecyclerView;

  @NonNull
  public final ImageView carouselTitleIconImageView;

  @NonNull
  public final TitleCaseTextView carouselTitleTextView;

  private ItemCarouselBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton carouselButton,
      @NonNull ConstraintLayout carouselConstraintLayout,
      @NonNull TextView carouselPlaceholderTextView,
      @NonNull ContentLoadingProgressBar carouselProgressBar,
      @NonNull RecyclerView carouselRecyclerView,
      @NonNull ImageView carouselTitleIconImageView,
      @NonNull TitleCaseTextView carouselTitleTextView) {
    this.rootView = rootView;
    this.carouselButton = carouselButton;
    this.carouselConstraintLayout = carouselConstraintLayout;
    this.carouselPlaceholderTextView = carouselPlaceholderTextView;
    this.carouselProgressBar = carouselProgressBar;
    this.carouselRecyclerView = carouselRecyclerView;
    this.carouselTitleIconImageView = carouselTitleIconImageView;
    this.carouselTitleTextView = carouselTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and its layout_ attributes go unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams; attaching is done afterwards so that bind gets the
    // carousel root rather than the parent.
    View root = inflater.inflate(R.layout.item_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarouselBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; id holds the one found missing.
    int id;
    missingId: {
      // There are seven lookups in a fixed order. For example, if both the progress bar and the
      // title text are absent, the progress bar's id is reported, because it is checked first.
      id = R.id.carousel_button;
      MaterialButton carouselButton = rootView.findViewById(id);
      if (carouselButton == null) {
        break missingId;
      }

      id = R.id.carousel_constraint_layout;
      ConstraintLayout carouselConstraintLayout = rootView.findViewById(id);
      if (carouselConstraintLayout == null) {
        break missingId;
      }

      id = R.id.carousel_placeholder_textView;
      TextView carouselPlaceholderTextView = rootView.findViewById(id);
      if (carouselPlaceholderTextView == null) {
        break missingId;
      }

      id = R.id.carousel_progressBar;
      // The generic findViewById result is cast when it is assigned, so a view with this id of any
      // other class throws ClassCastException instead of returning null.
      ContentLoadingProgressBar carouselProgressBar = rootView.findViewById(id);
      if (carouselProgressBar == null) {
        break missingId;
      }

      id = R.id.carousel_recyclerView;
      RecyclerView carouselRecyclerView = rootView.findViewById(id);
      if (carouselRecyclerView == null) {
        break missingId;
      }

      id = R.id.carousel_title_icon_imageView;
      ImageView carouselTitleIconImageView = rootView.findViewById(id);
      if (carouselTitleIconImageView == null) {
        break missingId;
      }

      id = R.id.carousel_title_textView;
      TitleCaseTextView carouselTitleTextView = rootView.findViewById(id);
      if (carouselTitleTextView == null) {
        break missingId;
      }

      // Reached only after all seven lookups have succeeded, so every public field is non-null.
      return new ItemCarouselBinding((ConstraintLayout) rootView, carouselButton,
          carouselConstraintLayout, carouselPlaceholderTextView, carouselProgressBar,
          carouselRecyclerView, carouselTitleIconImageView, carouselTitleTextView);
    }
    // Converts the id left by the failing lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
