/*
 * Binds the device name layout to typed final fields: a TextInputLayout, a TextInputEditText, a
 * subtitle TextView, two guidelines and a MaterialToolbar under a ConstraintLayout root. inflate
 * builds the view tree and hands its root to bind. bind looks up the six views by id and returns a
 * binding only if all of them are found. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentDeviceNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText deviceNameEditText;

  @NonNull
  public final TextView deviceNameSubtitle;

  @NonNull
  public final TextInputLayout deviceNameTextInputLayout;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentDeviceNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText deviceNameEditText, @NonNull TextView deviceNameSubtitle,
      @NonNull TextInputLayout deviceNameTextInputLayout, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.deviceNameEditText = deviceNameEditText;
    this.deviceNameSubtitle = deviceNameSubtitle;
    this.deviceNameTextInputLayout = deviceNameTextInputLayout;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceNameBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so that its id can be reported.
    int id;
    missingId: {
      // These ids mix cases, as in device_name_editText and device_name_TextInputLayout, and each
      // R.id name must match the layout exactly or this code does not compile.
      id = R.id.device_name_editText;
      TextInputEditText deviceNameEditText = rootView.findViewById(id);
      if (deviceNameEditText == null) {
        break missingId;
      }

      id = R.id.device_name_subtitle;
      TextView deviceNameSubtitle = rootView.findViewById(id);
      if (deviceNameSubtitle == null) {
        break missingId;
      }

      id = R.id.device_name_TextInputLayout;
      TextInputLayout deviceNameTextInputLayout = rootView.findViewById(id);
      if (deviceNameTextInputLayout == null) {
        break missingId;
      }

      // The ids guideline_end, guideline_start and toolbar carry no prefix. If another view under
      // this root has the same id, findViewById returns whichever match it reaches first.
      id = R.id.guideline_end;
      Guideline guidelineEnd = rootView.findViewById(id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = rootView.findViewById(id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Cast to MaterialToolbar at this assignment, so a plain Toolbar with this id throws
      // ClassCastException here.
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // All six views were found; the root is cast last, after every lookup has passed.
      return new FragmentDeviceNameBinding((ConstraintLayout) rootView, deviceNameEditText,
          deviceNameSubtitle, deviceNameTextInputLayout, guidelineEnd, guidelineStart, toolbar);
    }
    // For a missing toolbar, the name ends in :id/toolbar, so the message identifies that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
