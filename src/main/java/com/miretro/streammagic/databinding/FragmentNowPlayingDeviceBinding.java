/*
 * Binds the device-picker layout, exposing its root ConstraintLayout and one required
 * RecyclerView. Both inflate overloads end in bind, which throws if that RecyclerView is absent.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class FragmentNowPlayingDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView devicePickerRecyclerview;

  private FragmentNowPlayingDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView devicePickerRecyclerview) {
    this.rootView = rootView;
    this.devicePickerRecyclerview = devicePickerRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNowPlayingDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNowPlayingDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the inflater returns the layout root. Attaching, when
    // requested, happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_now_playing_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNowPlayingDeviceBinding bind(@NonNull View rootView) {
    int id;
    // With one required view the labelled block exits at most once, and id then names
    // device_picker_recyclerview in the exception message.
    missingId: {
      id = R.id.device_picker_recyclerview;
      RecyclerView devicePickerRecyclerview = rootView.findViewById(id);
      if (devicePickerRecyclerview == null) {
        break missingId;
      }

      return new FragmentNowPlayingDeviceBinding((ConstraintLayout) rootView,
          devicePickerRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
