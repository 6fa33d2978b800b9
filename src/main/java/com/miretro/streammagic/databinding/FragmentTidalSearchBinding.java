/*
 * Gives the search screen typed access to its five views under a ConstraintLayout root: an
 * empty-state text inside an empty-state container, a progress bar, a results list and a search
 * field. inflate creates the layout from its resource and passes the root to bind. bind resolves
 * the five ids in turn and either returns a complete binding or throws for the first view it
 * cannot find. getRoot returns the same view that bind was given.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class FragmentTidalSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept apart from the container field below, so the text and its surrounding group can be
   * changed or hidden separately.
   */
  @NonNull
  public final TextView tidalSearchEmptyTextview;

  @NonNull
  public final LinearLayout tidalSearchEmptyViewgroup;

  @NonNull
  public final ProgressBar tidalSearchLoadProgressbar;

  @NonNull
  public final RecyclerView tidalSearchRecyclerview;

  /**
   * This is the appcompat SearchView, not the platform class. The lookup result is assigned to
   * this type, so a layout using a different widget makes the assignment in bind throw
   * ClassCastException.
   */
  @NonNull
  public final SearchView tidalSearchSearchview;

  private FragmentTidalSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tidalSearchEmptyTextview, @NonNull LinearLayout tidalSearchEmptyViewgroup,
      @NonNull ProgressBar tidalSearchLoadProgressbar, @NonNull RecyclerView tidalSearchRecyclerview,
      @NonNull SearchView tidalSearchSearchview) {
    this.rootView = rootView;
    this.tidalSearchEmptyTextview = tidalSearchEmptyTextview;
    this.tidalSearchEmptyViewgroup = tidalSearchEmptyViewgroup;
    this.tidalSearchLoadProgressbar = tidalSearchLoadProgressbar;
    this.tidalSearchRecyclerview = tidalSearchRecyclerview;
    this.tidalSearchSearchview = tidalSearchSearchview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTidalSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params during inflation, and addView runs only when asked. That
   * call fails with NullPointerException if parent is null.
   */
  @NonNull
  public static FragmentTidalSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tidal_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTidalSearchBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below follows the same pattern: a null result breaks out with id pointing at
    // the view that failed.
    missingId: {
      id = R.id.tidal_search_empty_textview;
      TextView tidalSearchEmptyTextview = rootView.findViewById(id);
      if (tidalSearchEmptyTextview == null) {
        break missingId;
      }

      id = R.id.tidal_search_empty_viewgroup;
      LinearLayout tidalSearchEmptyViewgroup = rootView.findViewById(id);
      if (tidalSearchEmptyViewgroup == null) {
        break missingId;
      }

      id = R.id.tidal_search_load_progressbar;
      ProgressBar tidalSearchLoadProgressbar = rootView.findViewById(id);
      if (tidalSearchLoadProgressbar == null) {
        break missingId;
      }

      id = R.id.tidal_search_recyclerview;
      RecyclerView tidalSearchRecyclerview = rootView.findViewById(id);
      if (tidalSearchRecyclerview == null) {
        break missingId;
      }

      id = R.id.tidal_search_searchview;
      SearchView tidalSearchSearchview = rootView.findViewById(id);
      if (tidalSearchSearchview == null) {
        break missingId;
      }

      return new FragmentTidalSearchBinding((ConstraintLayout) rootView, tidalSearchEmptyTextview,
          tidalSearchEmptyViewgroup, tidalSearchLoadProgressbar, tidalSearchRecyclerview,
          tidalSearchSearchview);
    }
    // Reached only through a break. It turns the failing id into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
