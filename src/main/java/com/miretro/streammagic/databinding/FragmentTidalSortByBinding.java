/*
 * Binds the sort-by layout, which holds a single RecyclerView under a ConstraintLayout root.
 * inflate creates the layout and hands it to bind. bind finds the list by id and either wraps both
 * views in a new binding or throws a NullPointerException naming the missing id.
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

public final class FragmentTidalSortByBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView sortByRecyclerView;

  private FragmentTidalSortByBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView sortByRecyclerView) {
    this.rootView = rootView;
    this.sortByRecyclerView = sortByRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTidalSortByBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater sees the parent only for layout params. The root is attached afterwards, only
   * when attachToParent is true, and then only with a non-null parent.
   */
  @NonNull
  public static FragmentTidalSortByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tidal_sort_by, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTidalSortByBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so a break here always means the sort list id was missing, and the
    // message always names it.
    missingId: {
      id = R.id.sort_by_recyclerView;
      RecyclerView sortByRecyclerView = rootView.findViewById(id);
      if (sortByRecyclerView == null) {
        break missingId;
      }

      return new FragmentTidalSortByBinding((ConstraintLayout) rootView, sortByRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
