/*
 * Binds a layout whose root is itself the device-list RecyclerView, so there are no child lookups.
 * bind casts the root once and stores it in both the private root field and the public list field.
 * inflate creates the layout and delegates to bind.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class OnboardingDeviceListFragmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView onboardingDeviceListRecyclerview;

  private OnboardingDeviceListFragmentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView onboardingDeviceListRecyclerview) {
    this.rootView = rootView;
    this.onboardingDeviceListRecyclerview = onboardingDeviceListRecyclerview;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingDeviceListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingDeviceListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboarding_device_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingDeviceListFragmentBinding bind(@NonNull View rootView) {
    // With no ids to look up, the only checks are this null test and the cast below. The cast
    // throws ClassCastException if the root is not a RecyclerView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView onboardingDeviceListRecyclerview = (RecyclerView) rootView;

    // The same object is passed twice, so getRoot() and onboardingDeviceListRecyclerview always
    // refer to one view.
    return new OnboardingDeviceListFragmentBinding((RecyclerView) rootView,
        onboardingDeviceListRecyclerview);
  }
}
