/*
 * Binds the "more" layout, whose only view is its root FrameLayout. The same frame is exposed as
 * both the root and moreContainer. No child lookup is made, so bind fails only on a null or
 * non-FrameLayout root.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

import java.util.Objects;

public final class FragmentMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout moreContainer;

  private FragmentMoreBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout moreContainer) {
    this.rootView = rootView;
    this.moreContainer = moreContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to LayoutInflater is false so the inflated frame is returned.
    // Attaching uses addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    // Gives a NullPointerException with the message "rootView" for a null argument.
    Objects.requireNonNull(rootView, "rootView");

    // Throws ClassCastException for a root of any other type.
    FrameLayout moreContainer = (FrameLayout) rootView;

    return new FragmentMoreBinding((FrameLayout) rootView, moreContainer);
  }
}
