/*
 * Binds the single text view of one Bluetooth output choice row, reached either from a fresh
 * inflation or from an existing root passed to bind. If that text view is not found under the
 * root, bind throws an exception that names the absent id.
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

/**
 * {@link ViewBinding} for {@code item_bluetooth_output_choice.xml}.
 */
public final class ItemBluetoothOutputChoiceBinding implements ViewBinding {
  /**
   * Root handed to bind and cast there, so it must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bluetoothOutputTextView;

  private ItemBluetoothOutputChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bluetoothOutputTextView) {
    this.rootView = rootView;
    this.bluetoothOutputTextView = bluetoothOutputTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBluetoothOutputChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached row; the root's layout_ attributes are ignored because there is no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBluetoothOutputChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; attaching separately makes the returned view the
    // row's own root, which bind requires.
    View root = inflater.inflate(R.layout.item_bluetooth_output_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBluetoothOutputChoiceBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; id holds the one found missing.
    int id;
    missingId: {
      // With only one lookup, any failure reports this id.
      id = R.id.bluetooth_output_textView;
      TextView bluetoothOutputTextView = rootView.findViewById(id);
      if (bluetoothOutputTextView == null) {
        break missingId;
      }

      // Only built once the text view has been found, so the field is never null.
      return new ItemBluetoothOutputChoiceBinding((ConstraintLayout) rootView,
          bluetoothOutputTextView);
    }
    // The id is resolved to its resource name so the message shows a readable identifier rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
