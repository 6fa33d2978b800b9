/*
 * Gives typed access to the scan button of one Bluetooth scan row. inflate creates the row and
 * passes its root to bind, or bind is called directly on an existing root. bind returns a binding
 * only when the button is found, and otherwise throws with the id's resource name.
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
 * {@link ViewBinding} for {@code item_bluetooth_scan.xml}.
 */
public final class ItemBluetoothScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton bluetoothScanButton;

  private ItemBluetoothScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton bluetoothScanButton) {
    this.rootView = rootView;
    this.bluetoothScanButton = bluetoothScanButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBluetoothScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the root's layout_ attributes have nothing to be resolved
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBluetoothScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so the new root, not the parent, is what bind
    // receives.
    View root = inflater.inflate(R.layout.item_bluetooth_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBluetoothScanBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; id holds the one found missing.
    int id;
    missingId: {
      id = R.id.bluetooth_scan_button;
      // Assigning the generic result casts it, so a view with this id that is not a MaterialButton
      // throws ClassCastException.
      MaterialButton bluetoothScanButton = rootView.findViewById(id);
      if (bluetoothScanButton == null) {
        break missingId;
      }

      return new ItemBluetoothScanBinding((ConstraintLayout) rootView, bluetoothScanButton);
    }
    // The only way here is the break above, so id is the button's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
