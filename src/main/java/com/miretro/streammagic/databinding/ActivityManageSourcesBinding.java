/*
 * Binds the three required views of the activity_manage_sources layout: a progress bar, a list and
 * a toolbar. inflate loads the layout and delegates to bind, which looks each up by id in that
 * order and passes them with the root to the private constructor. A missing id ends the lookups
 * and raises a NullPointerException naming it, and the root must be a ConstraintLayout for the
 * final cast to succeed.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityManageSourcesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar manageSourcesProgressBar;

  @NonNull
  public final RecyclerView manageSourcesRecyclerView;

  @NonNull
  public final MaterialToolbar manageSourcesToolbar;

  private ActivityManageSourcesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentLoadingProgressBar manageSourcesProgressBar,
      @NonNull RecyclerView manageSourcesRecyclerView,
      @NonNull MaterialToolbar manageSourcesToolbar) {
    this.rootView = rootView;
    this.manageSourcesProgressBar = manageSourcesProgressBar;
    this.manageSourcesRecyclerView = manageSourcesRecyclerView;
    this.manageSourcesToolbar = manageSourcesToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageSourcesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageSourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; a true value with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_manage_sources, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageSourcesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so a layout lacking the progress bar reports its id even if the list and
      // toolbar are missing too.
      id = R.id.manage_sources_progressBar;
      ContentLoadingProgressBar manageSourcesProgressBar = rootView.findViewById(id);
      if (manageSourcesProgressBar == null) {
        break missingId;
      }

      id = R.id.manage_sources_recyclerView;
      RecyclerView manageSourcesRecyclerView = rootView.findViewById(id);
      if (manageSourcesRecyclerView == null) {
        break missingId;
      }

      id = R.id.manage_sources_toolbar;
      MaterialToolbar manageSourcesToolbar = rootView.findViewById(id);
      if (manageSourcesToolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityManageSourcesBinding((ConstraintLayout) rootView,
          manageSourcesProgressBar, manageSourcesRecyclerView, manageSourcesToolbar);
    }
    // getResourceName turns the failing id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
