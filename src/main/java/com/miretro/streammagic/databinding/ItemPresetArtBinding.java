/*
 * Binds the item_preset_art layout: three art ImageViews, a card, an icon and six guidelines
 * inside a root ConstraintLayout. bind checks the ids one at a time in a fixed order and stops at
 * the first absent one, so the exception names only that id even when several are absent. The grid
 * and list item bindings below reuse this class as a nested piece by calling bind on a child view,
 * not by inflating this layout.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemPresetArtBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView presetArt1;

  @NonNull
  public final ImageView presetArt2;

  @NonNull
  public final ImageView presetArt3;

  @NonNull
  public final MaterialCardView presetArtCard;

  /**
   * This is the same object as rootView. bind fills it by casting the root rather than by a
   * lookup, so it and getRoot return one view.
   */
  @NonNull
  public final ConstraintLayout presetArtGroup;

  @NonNull
  public final Guideline presetHorizontalGuideline1;

  @NonNull
  public final Guideline presetHorizontalGuideline2;

  @NonNull
  public final Guideline presetHorizontalGuidelineIcon;

  @NonNull
  public final ImageView presetIcon;

  @NonNull
  public final Guideline presetVerticalGuideline1;

  @NonNull
  public final Guideline presetVerticalGuideline2;

  @NonNull
  public final Guideline presetVerticalGuidelineIcon;

  /**
   * Private, so instances come only from bind, which has already checked every argument. The
   * constructor itself checks nothing.
   */
  private ItemPresetArtBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView presetArt1,
      @NonNull ImageView presetArt2, @NonNull ImageView presetArt3,
      @NonNull MaterialCardView presetArtCard, @NonNull ConstraintLayout presetArtGroup,
      @NonNull Guideline presetHorizontalGuideline1,
      @NonNull Guideline presetHorizontalGuideline2,
      @NonNull Guideline presetHorizontalGuidelineIcon, @NonNull ImageView presetIcon,
      @NonNull Guideline presetVerticalGuideline1, @NonNull Guideline presetVerticalGuideline2,
      @NonNull Guideline presetVerticalGuidelineIcon) {
    this.rootView = rootView;
    this.presetArt1 = presetArt1;
    this.presetArt2 = presetArt2;
    this.presetArt3 = presetArt3;
    this.presetArtCard = presetArtCard;
    this.presetArtGroup = presetArtGroup;
    this.presetHorizontalGuideline1 = presetHorizontalGuideline1;
    this.presetHorizontalGuideline2 = presetHorizontalGuideline2;
    this.presetHorizontalGuidelineIcon = presetHorizontalGuidelineIcon;
    this.presetIcon = presetIcon;
    this.presetVerticalGuideline1 = presetVerticalGuideline1;
    this.presetVerticalGuideline2 = presetVerticalGuideline2;
    this.presetVerticalGuidelineIcon = presetVerticalGuidelineIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPresetArtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPresetArtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflate never lets the inflater attach, so the same bind path runs whether or not the
    // caller attaches afterwards.
    View root = inflater.inflate(R.layout.item_preset_art, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPresetArtBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out to the throw below, with id still holding the id that failed.
    // A complete pass returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.preset_art1;
      // findViewById searches the root and its descendants and casts the match to the target type.
      // A view with this id but of another class throws ClassCastException rather than being
      // reported as missing.
      ImageView presetArt1 = rootView.findViewById(id);
      if (presetArt1 == null) {
        break missingId;
      }

      id = R.id.preset_art2;
      ImageView presetArt2 = rootView.findViewById(id);
      if (presetArt2 == null) {
        break missingId;
      }

      id = R.id.preset_art3;
      ImageView presetArt3 = rootView.findViewById(id);
      if (presetArt3 == null) {
        break missingId;
      }

      id = R.id.preset_art_card;
      MaterialCardView presetArtCard = rootView.findViewById(id);
      if (presetArtCard == null) {
        break missingId;
      }

      // There is no lookup here, so id keeps the card's id. This step can only fail through the
      // cast, which rejects a root that is not a ConstraintLayout.
      ConstraintLayout presetArtGroup = (ConstraintLayout) rootView;

      // The guidelines are looked up like any other view, so a layout without them fails to bind
      // even though they draw nothing.
      id = R.id.preset_horizontal_guideline_1;
      Guideline presetHorizontalGuideline1 = rootView.findViewById(id);
      if (presetHorizontalGuideline1 == null) {
        break missingId;
      }

      id = R.id.preset_horizontal_guideline_2;
      Guideline presetHorizontalGuideline2 = rootView.findViewById(id);
      if (presetHorizontalGuideline2 == null) {
        break missingId;
      }

      id = R.id.preset_horizontal_guideline_icon;
      Guideline presetHorizontalGuidelineIcon = rootView.findViewById(id);
      if (presetHorizontalGuidelineIcon == null) {
        break missingId;
      }

      id = R.id.preset_icon;
      ImageView presetIcon = rootView.findViewById(id);
      if (presetIcon == null) {
        break missingId;
      }

      id = R.id.preset_vertical_guideline_1;
      Guideline presetVerticalGuideline1 = rootView.findViewById(id);
      if (presetVerticalGuideline1 == null) {
        break missingId;
      }

      id = R.id.preset_vertical_guideline_2;
      Guideline presetVerticalGuideline2 = rootView.findViewById(id);
      if (presetVerticalGuideline2 == null) {
        break missingId;
      }

      id = R.id.preset_vertical_guideline_icon;
      Guideline presetVerticalGuidelineIcon = rootView.findViewById(id);
      if (presetVerticalGuidelineIcon == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as presetArtGroup.
      return new ItemPresetArtBinding((ConstraintLayout) rootView, presetArt1, presetArt2,
          presetArt3, presetArtCard, presetArtGroup, presetHorizontalGuideline1,
          presetHorizontalGuideline2, presetHorizontalGuidelineIcon, presetIcon,
          presetVerticalGuideline1, presetVerticalGuideline2, presetVerticalGuidelineIcon);
    }
    // getResourceName turns the recorded int id into its package:type/entry form for the message.
    // For example, a missing preset_icon is reported by its entry name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
