/*
 * Binds the item_preset_list layout: delete and move icons, a highlight view, a nested preset-art
 * binding, an empty-image card, title and subtitle labels, and a text group. bind looks these up
 * one at a time in a fixed order. It hands the art subtree to ItemPresetArtBinding.bind, then
 * builds the binding only when every lookup succeeds. Otherwise it throws a NullPointerException
 * naming the first id it could not find.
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
import com.google.android.material.card.MaterialCardView;

public final class ItemPresetListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addPresetDeleteIcon;

  /**
   * Declared as a plain View, so any widget type with this id satisfies it.
   */
  @NonNull
  public final View addPresetHighlight;

  @NonNull
  public final ImageView addPresetMoveIcon;

  /**
   * This is a nested binding over the preset_art_group child. Its views are reached as
   * presetArtGroup.presetArt1 and so on, not through direct fields here.
   */
  @NonNull
  public final ItemPresetArtBinding presetArtGroup;

  @NonNull
  public final MaterialCardView presetEmptyImage;

  @NonNull
  public final TextView presetListSubtitle;

  @NonNull
  public final TextView presetListTitle;

  @NonNull
  public final ConstraintLayout presetTextGroup;

  private ItemPresetListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addPresetDeleteIcon, @NonNull View addPresetHighlight,
      @NonNull ImageView addPresetMoveIcon, @NonNull ItemPresetArtBinding presetArtGroup,
      @NonNull MaterialCardView presetEmptyImage, @NonNull TextView presetListSubtitle,
      @NonNull TextView presetListTitle, @NonNull ConstraintLayout presetTextGroup) {
    this.rootView = rootView;
    this.addPresetDeleteIcon = addPresetDeleteIcon;
    this.addPresetHighlight = addPresetHighlight;
    this.addPresetMoveIcon = addPresetMoveIcon;
    this.presetArtGroup = presetArtGroup;
    this.presetEmptyImage = presetEmptyImage;
    this.presetListSubtitle = presetListSubtitle;
    this.presetListTitle = presetListTitle;
    this.presetTextGroup = presetTextGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPresetListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPresetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag passed to the inflater is fixed at false, and attaching is left to the check below.
    View root = inflater.inflate(R.layout.item_preset_list, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException on this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPresetListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order written, so when both add_preset_delete_icon and
      // preset_list_title are absent, only the first is named in the exception.
      id = R.id.add_preset_delete_icon;
      ImageView addPresetDeleteIcon = rootView.findViewById(id);
      if (addPresetDeleteIcon == null) {
        break missingId;
      }

      id = R.id.add_preset_highlight;
      View addPresetHighlight = rootView.findViewById(id);
      if (addPresetHighlight == null) {
        break missingId;
      }

      id = R.id.add_preset_move_icon;
      ImageView addPresetMoveIcon = rootView.findViewById(id);
      if (addPresetMoveIcon == null) {
        break missingId;
      }

      id = R.id.preset_art_group;
      View presetArtGroup = rootView.findViewById(id);
      if (presetArtGroup == null) {
        break missingId;
      }
      // The nested bind can throw on its own, naming an id from the art layout. When it does, the
      // lookups from preset_empty_image onward never run. It also requires the found view to be a
      // ConstraintLayout.
      ItemPresetArtBinding binding_presetArtGroup = ItemPresetArtBinding.bind(presetArtGroup);

      id = R.id.preset_empty_image;
      // A view with this id that is not a MaterialCardView fails the implicit cast with
      // ClassCastException, not with the missing-view message.
      MaterialCardView presetEmptyImage = rootView.findViewById(id);
      if (presetEmptyImage == null) {
        break missingId;
      }

      id = R.id.preset_list_subtitle;
      TextView presetListSubtitle = rootView.findViewById(id);
      if (presetListSubtitle == null) {
        break missingId;
      }

      id = R.id.preset_list_title;
      TextView presetListTitle = rootView.findViewById(id);
      if (presetListTitle == null) {
        break missingId;
      }

      id = R.id.preset_text_group;
      ConstraintLayout presetTextGroup = rootView.findViewById(id);
      if (presetTextGroup == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, which throws ClassCastException for any other
      // root type.
      return new ItemPresetListBinding((ConstraintLayout) rootView, addPresetDeleteIcon,
          addPresetHighlight, addPresetMoveIcon, binding_presetArtGroup, presetEmptyImage,
          presetListSubtitle, presetListTitle, presetTextGroup);
    }
    // id holds whichever lookup broke out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
