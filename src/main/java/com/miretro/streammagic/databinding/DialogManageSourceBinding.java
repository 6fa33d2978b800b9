/*
 * Typed handle on the dialog_manage_source layout. The static inflate overloads build the view
 * tree and pass its root to bind, which looks up the RecyclerView and toolbar by id. bind then
 * wraps them with the root in one immutable instance. Callers reach the child views through the
 * public final fields and the root through getRoot. A layout whose root is not a ConstraintLayout,
 * or that lacks either id, fails inside bind rather than at a later use.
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

public final class DialogManageSourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView manageSourceRecyclerView;

  @NonNull
  public final MaterialToolbar manageSourceToolbar;

  private DialogManageSourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView manageSourceRecyclerView,
      @NonNull MaterialToolbar manageSourceToolbar) {
    this.rootView = rootView;
    this.manageSourceRecyclerView = manageSourceRecyclerView;
    this.manageSourceToolbar = manageSourceToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogManageSourceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to generate layout params from, so the root's
    // layout_* attributes are ignored and the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogManageSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here; attaching is left to addView below, so a true
    // attachToParent with a null parent throws a NullPointerException at that call.
    View root = inflater.inflate(R.layout.dialog_manage_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogManageSourceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.manage_source_recyclerView;
      RecyclerView manageSourceRecyclerView = rootView.findViewById(id);
      if (manageSourceRecyclerView == null) {
        break missingId;
      }

      id = R.id.manage_source_toolbar;
      MaterialToolbar manageSourceToolbar = rootView.findViewById(id);
      if (manageSourceToolbar == null) {
        break missingId;
      }

      return new DialogManageSourceBinding((ConstraintLayout) rootView, manageSourceRecyclerView,
          manageSourceToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
