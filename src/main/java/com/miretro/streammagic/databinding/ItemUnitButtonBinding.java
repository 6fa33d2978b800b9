/*
 * Binds the unit button layout, whose ConstraintLayout root holds a material card, an icon and a
 * label, to public fields. Inflation and direct binding both end in bind, which checks the three
 * children and builds the object only when all are present.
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

public final class ItemUnitButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the root: bind casts rootView into this field, so presetArtGroup
   * and getRoot() always return one instance.
   */
  @NonNull
  public final ConstraintLayout presetArtGroup;

  @NonNull
  public final MaterialCardView unitButtonCard;

  @NonNull
  public final ImageView unitButtonIcon;

  @NonNull
  public final TextView unitButtonText;

  private ItemUnitButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout presetArtGroup, @NonNull MaterialCardView unitButtonCard,
      @NonNull ImageView unitButtonIcon, @NonNull TextView unitButtonText) {
    this.rootView = rootView;
    this.presetArtGroup = presetArtGroup;
    this.unitButtonCard = unitButtonCard;
    this.unitButtonIcon = unitButtonIcon;
    this.unitButtonText = unitButtonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnitButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnitButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so parent only shapes the root's layout params here;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_unit_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnitButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Lookups go card, icon, then text; with only unit_button_icon absent, the message names it.
    missingId: {
      // Taken from the root itself rather than by id, so this cast runs before any lookup. A root
      // that is not a ConstraintLayout throws ClassCastException without touching id, and no
      // missing-view message can ever name this field.
      ConstraintLayout presetArtGroup = (ConstraintLayout) rootView;

      id = R.id.unit_button_card;
      MaterialCardView unitButtonCard = rootView.findViewById(id);
      if (unitButtonCard == null) {
        break missingId;
      }

      id = R.id.unit_button_icon;
      ImageView unitButtonIcon = rootView.findViewById(id);
      if (unitButtonIcon == null) {
        break missingId;
      }

      id = R.id.unit_button_text;
      TextView unitButtonText = rootView.findViewById(id);
      if (unitButtonText == null) {
        break missingId;
      }

      return new ItemUnitButtonBinding((ConstraintLayout) rootView, presetArtGroup, unitButtonCard,
          unitButtonIcon, unitButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
