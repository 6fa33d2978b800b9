/*
 * Wraps the item_devices_footer layout: two MaterialButtons and a prompt TextView under a
 * ConstraintLayout root. Inflation goes through bind, which resolves all three by id and builds an
 * immutable holder, or throws a NullPointerException naming the first id that is absent. Callers
 * reach the views only through the public fields and getRoot.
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
import com.google.android.material.button.MaterialButton;

public final class ItemDevicesFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton devicesEnterAddressButton;

  @NonNull
  public final TextView devicesFooterPromptText;

  @NonNull
  public final MaterialButton devicesSetUpDeviceButton;

  private ItemDevicesFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton devicesEnterAddressButton, @NonNull TextView devicesFooterPromptText,
      @NonNull MaterialButton devicesSetUpDeviceButton) {
    this.rootView = rootView;
    this.devicesEnterAddressButton = devicesEnterAddressButton;
    this.devicesFooterPromptText = devicesFooterPromptText;
    this.devicesSetUpDeviceButton = devicesSetUpDeviceButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevicesFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevicesFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as this item's root, which bind needs, while the
    // parent still shapes its layout params.
    View root = inflater.inflate(R.layout.item_devices_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevicesFooterBinding bind(@NonNull View rootView) {
    int id;
    // Checks run enter-address button, then prompt text, then set-up button. The first null breaks
    // here with id left on that view.
    missingId: {
      id = R.id.devices_enter_address_button;
      MaterialButton devicesEnterAddressButton = rootView.findViewById(id);
      if (devicesEnterAddressButton == null) {
        break missingId;
      }

      id = R.id.devices_footer_prompt_text;
      TextView devicesFooterPromptText = rootView.findViewById(id);
      if (devicesFooterPromptText == null) {
        break missingId;
      }

      id = R.id.devices_set_up_device_button;
      MaterialButton devicesSetUpDeviceButton = rootView.findViewById(id);
      if (devicesSetUpDeviceButton == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws.
      return new ItemDevicesFooterBinding((ConstraintLayout) rootView, devicesEnterAddressButton,
          devicesFooterPromptText, devicesSetUpDeviceButton);
    }
    // getResourceName gives the id in package:type/entry form, so a missing prompt yields a
    // message ending in id/devices_footer_prompt_text after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
