/*
 * Wraps the item_edit_source_rename layout, a ConstraintLayout holding a Material TextInputLayout
 * and its TextInputEditText. bind looks both up by id and returns a holder only when both exist.
 * Both inflate overloads finish by calling bind on the new root.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ItemEditSourceRenameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText editSourceRenameTextInputEditText;

  @NonNull
  public final TextInputLayout editSourceRenameTextInputLayout;

  private ItemEditSourceRenameBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText editSourceRenameTextInputEditText,
      @NonNull TextInputLayout editSourceRenameTextInputLayout) {
    this.rootView = rootView;
    this.editSourceRenameTextInputEditText = editSourceRenameTextInputEditText;
    this.editSourceRenameTextInputLayout = editSourceRenameTextInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditSourceRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditSourceRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params here. Attaching happens afterwards so
    // that the returned view is the item's root, not the parent.
    View root = inflater.inflate(R.layout.item_edit_source_rename, parent, false);
    // Passing true with a null parent would fail at addView, so callers must pair attach with a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditSourceRenameBinding bind(@NonNull View rootView) {
    int id;
    // The edit text is checked before its layout, so if both are missing the message names the
    // edit text's id.
    missingId: {
      id = R.id.edit_source_rename_TextInputEditText;
      TextInputEditText editSourceRenameTextInputEditText = rootView.findViewById(id);
      if (editSourceRenameTextInputEditText == null) {
        break missingId;
      }

      id = R.id.edit_source_rename_TextInputLayout;
      TextInputLayout editSourceRenameTextInputLayout = rootView.findViewById(id);
      if (editSourceRenameTextInputLayout == null) {
        break missingId;
      }

      return new ItemEditSourceRenameBinding((ConstraintLayout) rootView,
          editSourceRenameTextInputEditText, editSourceRenameTextInputLayout);
    }
    // Reached only by a break above, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
