/*
 * Binds the browse container layout to typed final fields: a ConstraintLayout root with three
 * TextViews, a ProgressBar, a SearchView and a RecyclerView. The inflate overloads inflate the
 * layout, attach it only if asked, and pass the root to bind. bind resolves the six views by id in
 * declaration order and returns a binding only if all of them exist. A missing view stops the
 * search and raises a NullPointerException whose message names that view's resource id, so one
 * failure is reported at a time.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class FragmentBrowseContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView browseContainerContentEmptyTextview;

  @NonNull
  public final TextView browseContainerContentLoadingTextview;

  @NonNull
  public final ProgressBar browseContainerContentProgressbar;

  @NonNull
  public final SearchView browseContainerContentSearchview;

  @NonNull
  public final RecyclerView browseContainerRecyclerview;

  @NonNull
  public final TextView browseContainerServerNameTextview;

  /**
   * Stores references to the views found in the root's tree; no view is created or copied here.
   */
  private FragmentBrowseContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView browseContainerContentEmptyTextview,
      @NonNull TextView browseContainerContentLoadingTextview,
      @NonNull ProgressBar browseContainerContentProgressbar,
      @NonNull SearchView browseContainerContentSearchview,
      @NonNull RecyclerView browseContainerRecyclerview,
      @NonNull TextView browseContainerServerNameTextview) {
    this.rootView = rootView;
    this.browseContainerContentEmptyTextview = browseContainerContentEmptyTextview;
    this.browseContainerContentLoadingTextview = browseContainerContentLoadingTextview;
    this.browseContainerContentProgressbar = browseContainerContentProgressbar;
    this.browseContainerContentSearchview = browseContainerContentSearchview;
    this.browseContainerRecyclerview = browseContainerRecyclerview;
    this.browseContainerServerNameTextview = browseContainerServerNameTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrowseContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without a parent, so its layout parameters from the layout
    // file are not built for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrowseContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_browse_container, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true. parent must then be non-null, and the root is
      // added after the parent's existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrowseContainerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so that its id can be reported.
    int id;
    missingId: {
      id = R.id.browse_container_content_empty_textview;
      TextView browseContainerContentEmptyTextview = rootView.findViewById(id);
      if (browseContainerContentEmptyTextview == null) {
        break missingId;
      }

      id = R.id.browse_container_content_loading_textview;
      TextView browseContainerContentLoadingTextview = rootView.findViewById(id);
      if (browseContainerContentLoadingTextview == null) {
        break missingId;
      }

      id = R.id.browse_container_content_progressbar;
      ProgressBar browseContainerContentProgressbar = rootView.findViewById(id);
      if (browseContainerContentProgressbar == null) {
        break missingId;
      }

      id = R.id.browse_container_content_searchview;
      // The field type is the androidx.appcompat SearchView, so a layout that uses the platform
      // android.widget.SearchView under this id fails the cast here.
      SearchView browseContainerContentSearchview = rootView.findViewById(id);
      if (browseContainerContentSearchview == null) {
        break missingId;
      }

      id = R.id.browse_container_recyclerview;
      RecyclerView browseContainerRecyclerview = rootView.findViewById(id);
      if (browseContainerRecyclerview == null) {
        break missingId;
      }

      id = R.id.browse_container_server_name_textview;
      TextView browseContainerServerNameTextview = rootView.findViewById(id);
      if (browseContainerServerNameTextview == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null views.
      return new FragmentBrowseContainerBinding((ConstraintLayout) rootView,
          browseContainerContentEmptyTextview, browseContainerContentLoadingTextview,
          browseContainerContentProgressbar, browseContainerContentSearchview,
          browseContainerRecyclerview, browseContainerServerNameTextview);
    }
    // For a missing progress bar, the message reads Missing required view with ID: followed by the
    // app package and :id/browse_container_content_progressbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
