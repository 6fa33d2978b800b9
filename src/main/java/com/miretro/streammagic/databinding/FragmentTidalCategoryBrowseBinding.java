/*
 * Binds a category browse screen holding an empty-content text, a load progress bar, a path text
 * and a recycler view under a ConstraintLayout root. Either inflate overload inflates the layout
 * and passes the root to bind. bind resolves the four children by id in declaration order and
 * throws on the first one that is absent. On success the private constructor stores them, and
 * callers read them through the final fields and getRoot.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class FragmentTidalCategoryBrowseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set once by the constructor and never reassigned, so these references stay tied to the tree
   * that bind was given.
   */
  @NonNull
  public final TextView tidalCategoryContentEmptyTextview;

  @NonNull
  public final ProgressBar tidalCategoryLoadProgressbar;

  @NonNull
  public final TextView tidalCategoryPathTextview;

  @NonNull
  public final RecyclerView tidalCategoryRecyclerview;

  /**
   * Reached only from bind, after all four lookups have returned non-null views.
   */
  private FragmentTidalCategoryBrowseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tidalCategoryContentEmptyTextview,
      @NonNull ProgressBar tidalCategoryLoadProgressbar, @NonNull TextView tidalCategoryPathTextview,
      @NonNull RecyclerView tidalCategoryRecyclerview) {
    this.rootView = rootView;
    this.tidalCategoryContentEmptyTextview = tidalCategoryContentEmptyTextview;
    this.tidalCategoryLoadProgressbar = tidalCategoryLoadProgressbar;
    this.tidalCategoryPathTextview = tidalCategoryPathTextview;
    this.tidalCategoryRecyclerview = tidalCategoryRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTidalCategoryBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTidalCategoryBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root and applies the parent's layout
    // params. When attachToParent is true the root is added explicitly below, and that call needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tidal_category_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTidalCategoryBrowseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // For example, with only tidal_category_recyclerview missing, the first three checks pass, id
    // ends at the recycler view's id, and the break sends that id to the error below.
    missingId: {
      id = R.id.tidal_category_content_empty_textview;
      TextView tidalCategoryContentEmptyTextview = rootView.findViewById(id);
      if (tidalCategoryContentEmptyTextview == null) {
        break missingId;
      }

      id = R.id.tidal_category_load_progressbar;
      ProgressBar tidalCategoryLoadProgressbar = rootView.findViewById(id);
      if (tidalCategoryLoadProgressbar == null) {
        break missingId;
      }

      id = R.id.tidal_category_path_textview;
      TextView tidalCategoryPathTextview = rootView.findViewById(id);
      if (tidalCategoryPathTextview == null) {
        break missingId;
      }

      id = R.id.tidal_category_recyclerview;
      RecyclerView tidalCategoryRecyclerview = rootView.findViewById(id);
      if (tidalCategoryRecyclerview == null) {
        break missingId;
      }

      // The cast depends on the root being a ConstraintLayout; any other root type throws
      // ClassCastException at this point.
      return new FragmentTidalCategoryBrowseBinding((ConstraintLayout) rootView,
          tidalCategoryContentEmptyTextview, tidalCategoryLoadProgressbar,
          tidalCategoryPathTextview, tidalCategoryRecyclerview);
    }
    // The thrown NullPointerException carries the readable resource name rather than the integer
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
