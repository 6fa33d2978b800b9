/*
 * Binds the dialog for saving an EQ setting: a TextInputLayout and the TextInputEditText within
 * it, from dialog_eq_save. inflate builds the tree and delegates to bind, which finds both views
 * and returns a holder over the ConstraintLayout root. If either view is absent, it throws a
 * NullPointerException naming that view's ID.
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

public final class DialogEqSaveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Entered text is read from this field. eqSaveTextInputLayout is the wrapper around it for hints
   * and errors.
   */
  @NonNull
  public final TextInputEditText eqSaveEditText;

  @NonNull
  public final TextInputLayout eqSaveTextInputLayout;

  private DialogEqSaveBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText eqSaveEditText,
      @NonNull TextInputLayout eqSaveTextInputLayout) {
    this.rootView = rootView;
    this.eqSaveEditText = eqSaveEditText;
    this.eqSaveTextInputLayout = eqSaveTextInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEqSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEqSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attachment, and parent only sets layout parameters. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_eq_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEqSaveBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // The edit text is checked before its wrapper layout. If both are absent, the exception
      // names eq_save_EditText.
      id = R.id.eq_save_EditText;
      TextInputEditText eqSaveEditText = rootView.findViewById(id);
      if (eqSaveEditText == null) {
        break missingId;
      }

      id = R.id.eq_save_TextInputLayout;
      TextInputLayout eqSaveTextInputLayout = rootView.findViewById(id);
      if (eqSaveTextInputLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException after
      // both lookups succeeded.
      return new DialogEqSaveBinding((ConstraintLayout) rootView, eqSaveEditText,
          eqSaveTextInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
