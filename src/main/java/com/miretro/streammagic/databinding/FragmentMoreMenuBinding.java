/*
 * Binds the more menu layout, holding its root ConstraintLayout and one RecyclerView. bind
 * searches for the RecyclerView and throws a NullPointerException with its resource name if it is
 * absent. Only then is the root cast, so a returned binding always has both views.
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

public final class FragmentMoreMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView moreRecyclerView;

  private FragmentMoreMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView moreRecyclerView) {
    this.rootView = rootView;
    this.moreRecyclerView = moreRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_more_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreMenuBinding bind(@NonNull View rootView) {
    // Breaks out of the labelled block with the ID of the missing view.
    int id;
    missingId: {
      // Unlike the multi-view bindings, the ID is assigned only on the failure path. Java still
      // sees id as definitely assigned after the block, because leaving it normally is impossible:
      // it ends in a return.
      RecyclerView moreRecyclerView = rootView.findViewById(R.id.more_recycler_view);
      if (moreRecyclerView == null) {
        id = R.id.more_recycler_view;
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even though the
      // list was found.
      return new FragmentMoreMenuBinding((ConstraintLayout) rootView, moreRecyclerView);
    }
    // Only reachable after the break, where id was just set to the RecyclerView's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
