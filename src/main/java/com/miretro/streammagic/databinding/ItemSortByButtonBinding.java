/*
 * Binds the item_sort_by_button layout, a ConstraintLayout root holding a MaterialButton, to typed
 * fields. inflate passes the inflated root to bind. bind finds the button by id, throws naming it
 * if absent, and otherwise exposes the root as both getRoot and sortByHeaderContainer.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.google.android.material.button.MaterialButton;

public final class ItemSortByButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton sortByButton;

  /**
   * This is the same object as the root, which bind casts for this field instead of finding it by
   * id.
   */
  @NonNull
  public final ConstraintLayout sortByHeaderContainer;

  private ItemSortByButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton sortByButton, @NonNull ConstraintLayout sortByHeaderContainer) {
    this.rootView = rootView;
    this.sortByButton = sortByButton;
    this.sortByHeaderContainer = sortByHeaderContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSortByButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSortByButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. With attachToParent true, the parent must be non-null, since
    // the root is added through addView.
    View root = inflater.inflate(R.layout.item_sort_by_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSortByButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is the only view found by id, so it is the only name the missing-view message
      // can report.
      id = R.id.sort_by_button;
      MaterialButton sortByButton = rootView.findViewById(id);
      if (sortByButton == null) {
        break missingId;
      }

      // The cast comes after the button lookup. If the root is not a ConstraintLayout but the
      // button is missing, the missing-view exception is thrown before any ClassCastException.
      ConstraintLayout sortByHeaderContainer = (ConstraintLayout) rootView;

      return new ItemSortByButtonBinding((ConstraintLayout) rootView, sortByButton,
          sortByHeaderContainer);
    }
    // This is reached only by a break. getResourceName gives the button id's resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
