/*
 * Binds the IP entry dialog: a TextInputLayout and its TextInputEditText, inflated from
 * dialog_ip_entry. inflate builds the tree and delegates to bind. bind resolves the edit text,
 * then the wrapper, and returns a holder over the ConstraintLayout root, or throws naming the
 * first absent view. Reading and checking the typed address is left to callers.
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

public final class DialogIpEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The address text is typed into this field. ipEntryTextInputLayout is the wrapper that carries
   * hints and errors for it.
   */
  @NonNull
  public final TextInputEditText ipEntryEditText;

  @NonNull
  public final TextInputLayout ipEntryTextInputLayout;

  private DialogIpEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText ipEntryEditText,
      @NonNull TextInputLayout ipEntryTextInputLayout) {
    this.rootView = rootView;
    this.ipEntryEditText = ipEntryEditText;
    this.ipEntryTextInputLayout = ipEntryTextInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIpEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIpEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout parameters here. Attaching is done by addView
    // below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ip_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIpEntryBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.ip_entry_EditText;
      TextInputEditText ipEntryEditText = rootView.findViewById(id);
      if (ipEntryEditText == null) {
        break missingId;
      }

      // The wrapper is looked up second. It is reported only when the edit text above was found.
      id = R.id.ip_entry_TextInputLayout;
      TextInputLayout ipEntryTextInputLayout = rootView.findViewById(id);
      if (ipEntryTextInputLayout == null) {
        break missingId;
      }

      return new DialogIpEntryBinding((ConstraintLayout) rootView, ipEntryEditText,
          ipEntryTextInputLayout);
    }
    // getResourceName resolves id to its full resource name for the message. An ID unknown to
    // these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
