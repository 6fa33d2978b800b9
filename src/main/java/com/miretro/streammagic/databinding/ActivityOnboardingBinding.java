/*
 * Binds the activity_onboarding layout's container and toolbar to typed fields. inflate loads the
 * layout and calls bind, which finds the FrameLayout and then the MaterialToolbar by id; the first
 * one missing stops the search and is reported by resource name in a NullPointerException. On
 * success the root, cast to ConstraintLayout, and both views go to the private constructor.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout unitOnboardingContainer;

  @NonNull
  public final MaterialToolbar unitOnboardingToolbar;

  private ActivityOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout unitOnboardingContainer,
      @NonNull MaterialToolbar unitOnboardingToolbar) {
    this.rootView = rootView;
    this.unitOnboardingContainer = unitOnboardingContainer;
    this.unitOnboardingToolbar = unitOnboardingToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes are not applied and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; attaching is left to addView, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If both views are missing, only this container id appears in the exception, because the
      // toolbar lookup never runs.
      id = R.id.unit_onboarding_container;
      FrameLayout unitOnboardingContainer = rootView.findViewById(id);
      if (unitOnboardingContainer == null) {
        break missingId;
      }

      id = R.id.unit_onboarding_toolbar;
      MaterialToolbar unitOnboardingToolbar = rootView.findViewById(id);
      if (unitOnboardingToolbar == null) {
        break missingId;
      }

      return new ActivityOnboardingBinding((ConstraintLayout) rootView, unitOnboardingContainer,
          unitOnboardingToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
