/*
 * Binds the fragment_general_settings layout to a RecyclerView and a MaterialToolbar under a
 * ConstraintLayout root. The inflate overloads inflate without attaching, optionally add the root
 * to a parent, and then call bind. bind looks up both IDs in order and throws naming the first one
 * it cannot find.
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
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentGeneralSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is cast from the root only after both lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView generalSettingsRecyclerview;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentGeneralSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView generalSettingsRecyclerview, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.generalSettingsRecyclerview = generalSettingsRecyclerview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root and not the parent. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_general_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGeneralSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    // Each break carries id out with the ID that failed. A missing RecyclerView is therefore
    // reported before the toolbar is searched.
    missingId: {
      id = R.id.general_settings_recyclerview;
      RecyclerView generalSettingsRecyclerview = rootView.findViewById(id);
      if (generalSettingsRecyclerview == null) {
        break missingId;
      }

      // R.id.toolbar is a generic ID. findViewById returns the first matching view found in the
      // root's subtree.
      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when both views exist. A root that is not a ConstraintLayout fails here with
      // ClassCastException.
      return new FragmentGeneralSettingsBinding((ConstraintLayout) rootView,
          generalSettingsRecyclerview, toolbar);
    }
    // Runs only after a break, and builds the message from the failed ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
