/*
 * Holds typed references to the setup screen's container, help button and toolbar once the
 * activity_setup layout is built. inflate creates the tree and passes its root to bind. bind finds
 * the three views in a fixed order and either returns a holder or throws naming the first absent
 * ID. The fields are final, so a holder never switches to another tree; calling bind again on the
 * same root yields a new holder over the same views.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivitySetupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout unitSetupContainer;

  @NonNull
  public final Button unitSetupNeedHelpButton;

  @NonNull
  public final MaterialToolbar unitSetupToolbar;

  private ActivitySetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout unitSetupContainer, @NonNull Button unitSetupNeedHelpButton,
      @NonNull MaterialToolbar unitSetupToolbar) {
    this.rootView = rootView;
    this.unitSetupContainer = unitSetupContainer;
    this.unitSetupNeedHelpButton = unitSetupNeedHelpButton;
    this.unitSetupToolbar = unitSetupToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attachment in this method's hands, so the same root is returned whether
    // or not it is added. parent must be non-null when attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.activity_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.unit_setup_container;
      // findViewById is generic in its return type, so a view with this ID but of another class
      // fails here with ClassCastException, not the missing-view message.
      FrameLayout unitSetupContainer = rootView.findViewById(id);
      if (unitSetupContainer == null) {
        break missingId;
      }

      id = R.id.unit_setup_need_help_button;
      Button unitSetupNeedHelpButton = rootView.findViewById(id);
      if (unitSetupNeedHelpButton == null) {
        break missingId;
      }

      // The toolbar is checked last. With both the help button and the toolbar absent, the
      // exception names unit_setup_need_help_button only, because the block is left at that first
      // failure.
      id = R.id.unit_setup_toolbar;
      MaterialToolbar unitSetupToolbar = rootView.findViewById(id);
      if (unitSetupToolbar == null) {
        break missingId;
      }

      return new ActivitySetupBinding((ConstraintLayout) rootView, unitSetupContainer,
          unitSetupNeedHelpButton, unitSetupToolbar);
    }
    // getResourceName turns the numeric ID back into its resource name for the message. An ID
    // unknown to these resources would raise Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
