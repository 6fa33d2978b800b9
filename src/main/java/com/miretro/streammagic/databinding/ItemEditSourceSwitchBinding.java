/*
 * Wraps the item_edit_source_switch layout: a description TextView and a SwitchCompat under a
 * ConstraintLayout root. Both inflate overloads delegate to bind, which resolves the two views by
 * id and either returns the holder or throws for the first one missing.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class ItemEditSourceSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView editSourceSwitchDescription;

  @NonNull
  public final SwitchCompat editSourceSwitchSwitch;

  private ItemEditSourceSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView editSourceSwitchDescription,
      @NonNull SwitchCompat editSourceSwitchSwitch) {
    this.rootView = rootView;
    this.editSourceSwitchDescription = editSourceSwitchDescription;
    this.editSourceSwitchSwitch = editSourceSwitchSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditSourceSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditSourceSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is this item's root. A non-null parent still provides layout
    // params, and the optional addView needs that parent.
    View root = inflater.inflate(R.layout.item_edit_source_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditSourceSwitchBinding bind(@NonNull View rootView) {
    int id;
    // The description is checked first, then the switch. A null from either breaks out with id on
    // that view.
    missingId: {
      id = R.id.edit_source_switch_description;
      TextView editSourceSwitchDescription = rootView.findViewById(id);
      if (editSourceSwitchDescription == null) {
        break missingId;
      }

      id = R.id.edit_source_switch_switch;
      SwitchCompat editSourceSwitchSwitch = rootView.findViewById(id);
      if (editSourceSwitchSwitch == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout makes this cast throw.
      return new ItemEditSourceSwitchBinding((ConstraintLayout) rootView,
          editSourceSwitchDescription, editSourceSwitchSwitch);
    }
    // Converts the failing int id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
