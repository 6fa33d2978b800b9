/*
 * Wraps the associated unit placeholder item layout, finding a material card and a text view once
 * and keeping them in final fields. Both inflate overloads go through bind, which returns an
 * instance with both fields set or throws naming whichever child is absent.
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
import com.google.android.material.card.MaterialCardView;

public final class ItemAssociatedUnitPlaceholderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Material Components card view; bind's typed search means the view with this ID must be a
   * MaterialCardView or a subclass of it.
   */
  @NonNull
  public final MaterialCardView associatedUnitPlaceholderCard;

  @NonNull
  public final TextView devicesListTextText;

  private ItemAssociatedUnitPlaceholderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView associatedUnitPlaceholderCard,
      @NonNull TextView devicesListTextText) {
    this.rootView = rootView;
    this.associatedUnitPlaceholderCard = associatedUnitPlaceholderCard;
    this.devicesListTextText = devicesListTextText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAssociatedUnitPlaceholderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent is given, so the caller must add the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAssociatedUnitPlaceholderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to build layout params; attachToParent set to true calls addView on
    // it, so it must be non-null then.
    View root = inflater.inflate(R.layout.item_associated_unit_placeholder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAssociatedUnitPlaceholderItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so on break it names the missing child; e.g. without
    // associated_unit_placeholder_card the text view is never searched and the message names the
    // card.
    missingId: {
      id = R.id.associated_unit_placeholder_card;
      MaterialCardView associatedUnitPlaceholderCard = rootView.findViewById(id);
      if (associatedUnitPlaceholderCard == null) {
        break missingId;
      }

      id = R.id.devices_list_text_text;
      TextView devicesListTextText = rootView.findViewById(id);
      if (devicesListTextText == null) {
        break missingId;
      }

      return new ItemAssociatedUnitPlaceholderItemBinding((ConstraintLayout) rootView,
          associatedUnitPlaceholderCard, devicesListTextText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
