/*
 * Binds the dialog_save_queue layout, whose ConstraintLayout root holds a text input layout and
 * its edit text. inflate builds the view tree and bind resolves both children by id, so every
 * instance carries non-null references. A missing child raises a NullPointerException naming the
 * absent id. The lookups run in field order, so with both children missing the edit text's id is
 * the one reported.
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

public final class DialogSaveQueueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText saveQueueEditText;

  @NonNull
  public final TextInputLayout saveQueueName;

  private DialogSaveQueueBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText saveQueueEditText, @NonNull TextInputLayout saveQueueName) {
    this.rootView = rootView;
    this.saveQueueEditText = saveQueueEditText;
    this.saveQueueName = saveQueueName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_save_queue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveQueueBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The edit text is looked up from the root, not from within saveQueueName, so findViewById
      // finds it wherever it sits below rootView.
      id = R.id.save_queue_editText;
      TextInputEditText saveQueueEditText = rootView.findViewById(id);
      if (saveQueueEditText == null) {
        break missingId;
      }

      id = R.id.save_queue_name;
      TextInputLayout saveQueueName = rootView.findViewById(id);
      if (saveQueueName == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // fails here with a ClassCastException.
      return new DialogSaveQueueBinding((ConstraintLayout) rootView, saveQueueEditText,
          saveQueueName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
