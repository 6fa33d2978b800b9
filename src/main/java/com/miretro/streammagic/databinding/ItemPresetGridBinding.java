/*
 * Binds the item_preset_grid layout, pairing a nested preset-art binding with a number label, a
 * title label and the group holding the text. bind finds preset_art_group, hands that subtree to
 * ItemPresetArtBinding.bind, and then looks up the text views. An absent id in either the inner or
 * the outer layout ends in a NullPointerException naming that id.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class ItemPresetGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is a nested binding rather than a view. Its getRoot is the view found under
   * preset_art_group in this layout.
   */
  @NonNull
  public final ItemPresetArtBinding presetArtGroup;

  @NonNull
  public final TextView presetNumberTextView;

  @NonNull
  public final ConstraintLayout presetTextGroup;

  @NonNull
  public final TextView presetTitleTextView;

  private ItemPresetGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemPresetArtBinding presetArtGroup, @NonNull TextView presetNumberTextView,
      @NonNull ConstraintLayout presetTextGroup, @NonNull TextView presetTitleTextView) {
    this.rootView = rootView;
    this.presetArtGroup = presetArtGroup;
    this.presetNumberTextView = presetNumberTextView;
    this.presetTextGroup = presetTextGroup;
    this.presetTitleTextView = presetTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPresetGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPresetGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so bind sees the same detached tree whichever overload
    // was used.
    View root = inflater.inflate(R.layout.item_preset_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPresetGridBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.preset_art_group;
      View presetArtGroup = rootView.findViewById(id);
      if (presetArtGroup == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. A fault inside the art group is
      // therefore thrown from the nested bind with its own id, and the outer text ids are never
      // checked. The nested bind also casts the found view to ConstraintLayout.
      ItemPresetArtBinding binding_presetArtGroup = ItemPresetArtBinding.bind(presetArtGroup);

      id = R.id.preset_number_textView;
      TextView presetNumberTextView = rootView.findViewById(id);
      if (presetNumberTextView == null) {
        break missingId;
      }

      id = R.id.preset_text_group;
      // The text group is a separate child found by id. Unlike the art group's own root field, it
      // is not the root of this layout.
      ConstraintLayout presetTextGroup = rootView.findViewById(id);
      if (presetTextGroup == null) {
        break missingId;
      }

      id = R.id.preset_title_textView;
      TextView presetTitleTextView = rootView.findViewById(id);
      if (presetTitleTextView == null) {
        break missingId;
      }

      // The root is cast here, so the layout's top view must be a ConstraintLayout.
      return new ItemPresetGridBinding((ConstraintLayout) rootView, binding_presetArtGroup,
          presetNumberTextView, presetTextGroup, presetTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
