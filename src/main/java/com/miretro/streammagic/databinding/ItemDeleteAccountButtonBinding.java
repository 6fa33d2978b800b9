/*
 * Binds a layout holding a single Material button, exposed in the field named button. inflate
 * builds the layout and hands the root to bind. bind returns the binding when a button with that
 * id is found, and otherwise throws an exception naming the id.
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

/**
 * {@link ViewBinding} for {@code item_delete_account_button.xml}.
 */
public final class ItemDeleteAccountButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  private ItemDeleteAccountButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeleteAccountButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and its layout_ attributes are not
    // resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeleteAccountButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching keeps the parent's LayoutParams on the root, while the
    // manual addView leaves the returned view as the layout root.
    View root = inflater.inflate(R.layout.item_delete_account_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeleteAccountButtonBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; id holds the one found missing.
    int id;
    missingId: {
      id = R.id.button;
      // The assignment casts the lookup result, so a view with this id that is not a
      // MaterialButton throws ClassCastException.
      MaterialButton button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      return new ItemDeleteAccountButtonBinding((ConstraintLayout) rootView, button);
    }
    // With a single lookup, any failure reports this button's id by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
