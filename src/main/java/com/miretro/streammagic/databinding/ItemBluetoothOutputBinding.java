/*
 * Wraps one Bluetooth output row, exposing its image button and its Material radio button as final
 * fields. inflate creates the row from its layout and forwards the root to bind. bind resolves
 * both children by id and either returns a binding or throws, naming the first id it could not
 * find. The references are set once in the constructor and never change afterwards.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * {@link ViewBinding} for {@code item_bluetooth_output.xml}.
 */
public final class ItemBluetoothOutputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton bluetoothOutputImageButton;

  @NonNull
  public final MaterialRadioButton bluetoothOutputRadioButton;

  private ItemBluetoothOutputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton bluetoothOutputImageButton,
      @NonNull MaterialRadioButton bluetoothOutputRadioButton) {
    this.rootView = rootView;
    this.bluetoothOutputImageButton = bluetoothOutputImageButton;
    this.bluetoothOutputRadioButton = bluetoothOutputRadioButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBluetoothOutputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned row is detached and its root layout_ attributes go
    // unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBluetoothOutputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but attaching by hand keeps the parent's LayoutParams on the root while
    // still returning the root itself for bind.
    View root = inflater.inflate(R.layout.item_bluetooth_output, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBluetoothOutputBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; id holds the one found missing.
    int id;
    missingId: {
      // If both ids are absent, the image button is checked first, so its name is the one
      // reported.
      id = R.id.bluetooth_output_imageButton;
      ImageButton bluetoothOutputImageButton = rootView.findViewById(id);
      if (bluetoothOutputImageButton == null) {
        break missingId;
      }

      id = R.id.bluetooth_output_radioButton;
      // The generic findViewById result is cast on assignment, so a view with this id that is not
      // a MaterialRadioButton throws ClassCastException here.
      MaterialRadioButton bluetoothOutputRadioButton = rootView.findViewById(id);
      if (bluetoothOutputRadioButton == null) {
        break missingId;
      }

      return new ItemBluetoothOutputBinding((ConstraintLayout) rootView,
          bluetoothOutputImageButton, bluetoothOutputRadioButton);
    }
    // Reached only through a break, with id left at the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
