/*
 * Binds the unit row layout, a ConstraintLayout with seven required children: an image button, two
 * image views, a ContentLoadingProgressBar, two text views and a Guideline. Callers get one object
 * either by inflating through an inflate overload or by passing an existing root to bind. Both
 * paths search for every child once, in declaration order, and yield either a binding with all
 * fields set or an exception.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class ItemUnitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton unitAssociateIcon;

  @NonNull
  public final ImageView unitIcon;

  /**
   * Bound like the other children; bind does not touch its visibility, so the progress bar starts
   * in whatever state the layout gives it.
   */
  @NonNull
  public final ContentLoadingProgressBar unitProgressBar;

  @NonNull
  public final TextView unitSubtitleTextView;

  @NonNull
  public final ImageView unitThumbnailImageView;

  /**
   * A layout helper rather than visible content, but still required: a layout without
   * unit_title_start_guide cannot be bound.
   */
  @NonNull
  public final Guideline unitTitleStartGuide;

  @NonNull
  public final TextView unitTitleTextView;

  private ItemUnitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton unitAssociateIcon, @NonNull ImageView unitIcon,
      @NonNull ContentLoadingProgressBar unitProgressBar,
      @NonNull TextView unitSubtitleTextView, @NonNull ImageView unitThumbnailImageView,
      @NonNull Guideline unitTitleStartGuide, @NonNull TextView unitTitleTextView) {
    this.rootView = rootView;
    this.unitAssociateIcon = unitAssociateIcon;
    this.unitIcon = unitIcon;
    this.unitProgressBar = unitProgressBar;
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
  public static ItemUnitBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached. Attaching is a separate addView step, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnitBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Seven lookups run in field order, and the first null ends the block. For example, a layout
    // missing unit_progressBar reports it even if later ids are also absent, and the later lookups
    // never run.
    missingId: {
      id = R.id.unit_associate_icon;
      ImageButton unitAssociateIcon = rootView.findViewById(id);
      if (unitAssociateIcon == null) {
        break missingId;
      }

      id = R.id.unit_icon;
      ImageView unitIcon = rootView.findViewById(id);
      if (unitIcon == null) {
        break missingId;
      }

      id = R.id.unit_progressBar;
      ContentLoadingProgressBar unitProgressBar = rootView.findViewById(id);
      if (unitProgressBar == null) {
        break missingId;
      }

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

      // Casting the root to ConstraintLayout fails with ClassCastException for any other root
      // type.
      return new ItemUnitBinding((ConstraintLayout) rootView, unitAssociateIcon, unitIcon,
          unitProgressBar, unitSubtitleTextView, unitThumbnailImageView, unitTitleStartGuide,
          unitTitleTextView);
    }
    // getResourceName turns the int id left by the break into package:type/name text for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
