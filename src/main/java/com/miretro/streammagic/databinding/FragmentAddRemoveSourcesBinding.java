/*
 * Binds the fragment_add_remove_sources layout: a ConstraintLayout root holding a content-loading
 * progress bar, a RecyclerView and a toolbar. The two inflate overloads differ only in whether a
 * parent supplies layout params and receives the root. Both end in bind, which does the id lookups
 * and builds the instance. The fields are final and filled once in the private constructor, so a
 * binding always points at the one view tree it was bound to.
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

public final class FragmentAddRemoveSourcesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar addRemoveSourcesProgressBar;

  @NonNull
  public final RecyclerView addRemoveSourcesRecyclerView;

  @NonNull
  public final MaterialToolbar addRemoveSourcesToolbar;

  private FragmentAddRemoveSourcesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentLoadingProgressBar addRemoveSourcesProgressBar,
      @NonNull RecyclerView addRemoveSourcesRecyclerView,
      @NonNull MaterialToolbar addRemoveSourcesToolbar) {
    this.rootView = rootView;
    this.addRemoveSourcesProgressBar = addRemoveSourcesProgressBar;
    this.addRemoveSourcesRecyclerView = addRemoveSourcesRecyclerView;
    this.addRemoveSourcesToolbar = addRemoveSourcesToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddRemoveSourcesBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root comes back detached and without
    // layout params generated by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddRemoveSourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes are resolved against it; passing
    // false keeps the inflater from adding the view, leaving that to the addView call.
    View root = inflater.inflate(R.layout.fragment_add_remove_sources, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddRemoveSourcesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first missing view, so if the progress bar and
      // toolbar were both absent, only add_remove_sources_progressBar would appear in the message.
      id = R.id.add_remove_sources_progressBar;
      ContentLoadingProgressBar addRemoveSourcesProgressBar = rootView.findViewById(id);
      if (addRemoveSourcesProgressBar == null) {
        break missingId;
      }

      id = R.id.add_remove_sources_recyclerView;
      RecyclerView addRemoveSourcesRecyclerView = rootView.findViewById(id);
      if (addRemoveSourcesRecyclerView == null) {
        break missingId;
      }

      id = R.id.add_remove_sources_toolbar;
      MaterialToolbar addRemoveSourcesToolbar = rootView.findViewById(id);
      if (addRemoveSourcesToolbar == null) {
        break missingId;
      }

      return new FragmentAddRemoveSourcesBinding((ConstraintLayout) rootView,
          addRemoveSourcesProgressBar, addRemoveSourcesRecyclerView, addRemoveSourcesToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
