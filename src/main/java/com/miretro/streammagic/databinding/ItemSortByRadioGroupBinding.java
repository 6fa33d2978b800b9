/*
 * Gives typed access to the sort radio group layout. inflate builds the tree, and bind stores the
 * root, cast to ConstraintLayout, together with the one RadioGroup found by ID. The header
 * container field is the root itself, so only the radio group is ever looked up.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

/**
 * A view binding class to gain direct programmatic access to the UI widgets of layout file
 * 'item_sort_by_radio_group.xml'.
 */
@SuppressWarnings("all") // Suppress lint and Android Studio warnings.
public final class ItemSortByRadioGroupBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView; both come from one cast in bind.
   */
  @NonNull
  public final ConstraintLayout sortByHeaderContainer;

  @NonNull
  public final RadioGroup sortByRadioGroup;

  private ItemSortByRadioGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout sortByHeaderContainer, @NonNull RadioGroup sortByRadioGroup) {
    this.rootView = rootView;
    this.sortByHeaderContainer = sortByHeaderContainer;
    this.sortByRadioGroup = sortByRadioGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSortByRadioGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSortByRadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Adding happens next and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_sort_by_radio_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSortByRadioGroupBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException
      // before the radio group is searched for.
      ConstraintLayout sortByHeaderContainer = (ConstraintLayout) rootView;

      id = R.id.sort_by_radioGroup;
      RadioGroup sortByRadioGroup = rootView.findViewById(id);
      if (sortByRadioGroup == null) {
        break missingId;
      }

      return new ItemSortByRadioGroupBinding((ConstraintLayout) rootView, sortByHeaderContainer,
          sortByRadioGroup);
    }
    // Only sort_by_radioGroup can be missing here, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
