/*
 * Binds the item_presets layout: a button, a content group, a placeholder label, a loading
 * progress bar, a RecyclerView and a title row with an icon and a TitleCaseTextView. bind looks up
 * each child by id in a fixed order and stops at the first one missing. It reports that id by
 * resource name in a NullPointerException, and builds the binding only after every lookup passes.
 * The root doubles as presetsCardView, so that field and getRoot refer to the same
 * ConstraintLayout.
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

public final class ItemPresetsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton presetsButton;

  /**
   * This is not looked up by id. bind fills it with the root itself, so changes made through this
   * field also change getRoot's view.
   */
  @NonNull
  public final ConstraintLayout presetsCardView;

  @NonNull
  public final ConstraintLayout presetsConstraintLayout;

  @NonNull
  public final TextView presetsPlaceholderTextView;

  /**
   * The field type is ContentLoadingProgressBar, so a plain ProgressBar under this id fails the
   * cast in bind.
   */
  @NonNull
  public final ContentLoadingProgressBar presetsProgressBar;

  @NonNull
  public final RecyclerView presetsRecyclerView;

  @NonNull
  public final ImageView presetsTitleIconImageView;

  @NonNull
  public final TitleCaseTextView presetsTitleTextView;

  private ItemPresetsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton presetsButton, @NonNull ConstraintLayout presetsCardView,
      @NonNull ConstraintLayout presetsConstraintLayout,
      @NonNull TextView presetsPlaceholderTextView,
      @NonNull ContentLoadingProgressBar presetsProgressBar,
      @NonNull RecyclerView presetsRecyclerView, @NonNull ImageView presetsTitleIconImageView,
      @NonNull TitleCaseTextView presetsTitleTextView) {
    this.rootView = rootView;
    this.presetsButton = presetsButton;
    this.presetsCardView = presetsCardView;
    this.presetsConstraintLayout = presetsConstraintLayout;
    this.presetsPlaceholderTextView = presetsPlaceholderTextView;
    this.presetsProgressBar = presetsProgressBar;
    this.presetsRecyclerView = presetsRecyclerView;
    this.presetsTitleIconImageView = presetsTitleIconImageView;
    this.presetsTitleTextView = presetsTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPresetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPresetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, whatever the caller passes. A non-null parent
    // only provides layout params.
    View root = inflater.inflate(R.layout.item_presets, parent, false);
    if (attachToParent) {
      // This branch needs a non-null parent, or it throws a NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPresetsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.presets_button;
      // findViewById casts its result to the declared type, so a view of another class under this
      // id throws ClassCastException rather than reaching the missing-view path.
      MaterialButton presetsButton = rootView.findViewById(id);
      if (presetsButton == null) {
        break missingId;
      }

      // id is not updated for this step because nothing is looked up. It only fails if the root is
      // not a ConstraintLayout.
      ConstraintLayout presetsCardView = (ConstraintLayout) rootView;

      id = R.id.presets_constraint_layout;
      ConstraintLayout presetsConstraintLayout = rootView.findViewById(id);
      if (presetsConstraintLayout == null) {
        break missingId;
      }

      id = R.id.presets_placeholder_textView;
      TextView presetsPlaceholderTextView = rootView.findViewById(id);
      if (presetsPlaceholderTextView == null) {
        break missingId;
      }

      id = R.id.presets_progressBar;
      ContentLoadingProgressBar presetsProgressBar = rootView.findViewById(id);
      if (presetsProgressBar == null) {
        break missingId;
      }

      id = R.id.presets_recyclerView;
      RecyclerView presetsRecyclerView = rootView.findViewById(id);
      if (presetsRecyclerView == null) {
        break missingId;
      }

      id = R.id.presets_title_icon_imageView;
      ImageView presetsTitleIconImageView = rootView.findViewById(id);
      if (presetsTitleIconImageView == null) {
        break missingId;
      }

      id = R.id.presets_title_textView;
      // The title view must be a TitleCaseTextView. A plain TextView under this id fails the cast.
      TitleCaseTextView presetsTitleTextView = rootView.findViewById(id);
      if (presetsTitleTextView == null) {
        break missingId;
      }

      // The root is passed both as rootView and as presetsCardView, which is why the two fields
      // always match.
      return new ItemPresetsBinding((ConstraintLayout) rootView, presetsButton, presetsCardView,
          presetsConstraintLayout, presetsPlaceholderTextView, presetsProgressBar,
          presetsRecyclerView, presetsTitleIconImageView, presetsTitleTextView);
    }
    // Only reached through a break, when id holds the first id that findViewById returned null
    // for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
