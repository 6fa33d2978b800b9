/*
 * Wraps the settings screen layout so callers reach its content container and toolbar through
 * typed fields instead of repeated lookups. A caller either calls inflate, which builds the tree
 * from activity_settings and then hands its root to bind, or calls bind on a tree it already
 * holds. Either way it gets one holder whose final fields stay tied to that single view tree.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ContentFrameLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContentFrameLayout settingsContainer;

  @NonNull
  public final Toolbar settingsToolbar;

  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentFrameLayout settingsContainer, @NonNull Toolbar settingsToolbar) {
    this.rootView = rootView;
    this.settingsContainer = settingsContainer;
    this.settingsToolbar = settingsToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent only supplies layout parameters, and
    // attaching is done by hand below. A true attachToParent with a null parent therefore fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.settings_container;
      ContentFrameLayout settingsContainer = rootView.findViewById(id);
      if (settingsContainer == null) {
        break missingId;
      }

      id = R.id.settings_toolbar;
      Toolbar settingsToolbar = rootView.findViewById(id);
      if (settingsToolbar == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other root type ends
      // in a ClassCastException, not the missing-view message.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, settingsContainer,
          settingsToolbar);
    }
    // id still holds the ID tried last. If settings_container is absent, the message names it and
    // the toolbar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
