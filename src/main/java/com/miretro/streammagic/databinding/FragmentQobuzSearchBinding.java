/*
 * Holds typed references to the fragment_qobuz_search layout under a ConstraintLayout root. It
 * covers a SearchView, a results RecyclerView with its load ProgressBar, and an empty-state
 * LinearLayout with its TextView. It also covers a search-history ConstraintLayout with a
 * ChipGroup, a clear MaterialButton and a title TextView. Both inflate overloads end in bind,
 * which looks up nine ids in a fixed order. bind either builds the instance through the private
 * constructor or throws naming the first id it could not find.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

public final class FragmentQobuzSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The empty-state text and its enclosing LinearLayout are kept as separate fields. Showing the
   * group and changing its text therefore go through different references.
   */
  @NonNull
  public final TextView qobuzSearchEmptyTextview;

  @NonNull
  public final LinearLayout qobuzSearchEmptyViewgroup;

  @NonNull
  public final ProgressBar qobuzSearchLoadProgressbar;

  @NonNull
  public final RecyclerView qobuzSearchRecyclerview;

  /**
   * This is androidx.appcompat's SearchView. A framework android.widget.SearchView under this id
   * would fail the cast in bind with ClassCastException.
   */
  @NonNull
  public final SearchView qobuzSearchSearchview;

  /**
   * The search_history_* views are found by the same root-wide lookup as the others. Their ids are
   * resolved only inside this root, so identical names in another layout do not interfere.
   */
  @NonNull
  public final ChipGroup searchHistoryChipGroup;

  @NonNull
  public final MaterialButton searchHistoryClearButton;

  /**
   * A ConstraintLayout of its own, distinct from rootView, which is returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout searchHistoryGroup;

  @NonNull
  public final TextView searchHistoryTitleTextview;

  private FragmentQobuzSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView qobuzSearchEmptyTextview,
      @NonNull LinearLayout qobuzSearchEmptyViewgroup,
      @NonNull ProgressBar qobuzSearchLoadProgressbar,
      @NonNull RecyclerView qobuzSearchRecyclerview, @NonNull SearchView qobuzSearchSearchview,
      @NonNull ChipGroup searchHistoryChipGroup, @NonNull MaterialButton searchHistoryClearButton,
      @NonNull ConstraintLayout searchHistoryGroup,
      @NonNull TextView searchHistoryTitleTextview) {
    this.rootView = rootView;
    this.qobuzSearchEmptyTextview = qobuzSearchEmptyTextview;
    this.qobuzSearchEmptyViewgroup = qobuzSearchEmptyViewgroup;
    this.qobuzSearchLoadProgressbar = qobuzSearchLoadProgressbar;
    this.qobuzSearchRecyclerview = qobuzSearchRecyclerview;
    this.qobuzSearchSearchview = qobuzSearchSearchview;
    this.searchHistoryChipGroup = searchHistoryChipGroup;
    this.searchHistoryClearButton = searchHistoryClearButton;
    this.searchHistoryGroup = searchHistoryGroup;
    this.searchHistoryTitleTextview = searchHistoryTitleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQobuzSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, leaving the caller to add the root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQobuzSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends LayoutParams during inflation. Attaching is done by addView below,
    // which throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_qobuz_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQobuzSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The five qobuz_search_* lookups come first. A missing history view is therefore reported
      // only when every search view was found.
      id = R.id.qobuz_search_empty_textview;
      TextView qobuzSearchEmptyTextview = rootView.findViewById(id);
      if (qobuzSearchEmptyTextview == null) {
        break missingId;
      }

      id = R.id.qobuz_search_empty_viewgroup;
      LinearLayout qobuzSearchEmptyViewgroup = rootView.findViewById(id);
      if (qobuzSearchEmptyViewgroup == null) {
        break missingId;
      }

      id = R.id.qobuz_search_load_progressbar;
      ProgressBar qobuzSearchLoadProgressbar = rootView.findViewById(id);
      if (qobuzSearchLoadProgressbar == null) {
        break missingId;
      }

      id = R.id.qobuz_search_recyclerview;
      RecyclerView qobuzSearchRecyclerview = rootView.findViewById(id);
      if (qobuzSearchRecyclerview == null) {
        break missingId;
      }

      id = R.id.qobuz_search_searchview;
      SearchView qobuzSearchSearchview = rootView.findViewById(id);
      if (qobuzSearchSearchview == null) {
        break missingId;
      }

      // The history lookups run chip group, clear button, group, title. The earliest absent one
      // among them is named in the error.
      id = R.id.search_history_chip_group;
      ChipGroup searchHistoryChipGroup = rootView.findViewById(id);
      if (searchHistoryChipGroup == null) {
        break missingId;
      }

      id = R.id.search_history_clear_button;
      MaterialButton searchHistoryClearButton = rootView.findViewById(id);
      if (searchHistoryClearButton == null) {
        break missingId;
      }

      id = R.id.search_history_group;
      ConstraintLayout searchHistoryGroup = rootView.findViewById(id);
      if (searchHistoryGroup == null) {
        break missingId;
      }

      id = R.id.search_history_title_textview;
      TextView searchHistoryTitleTextview = rootView.findViewById(id);
      if (searchHistoryTitleTextview == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout, even after all
      // nine lookups succeed.
      return new FragmentQobuzSearchBinding((ConstraintLayout) rootView, qobuzSearchEmptyTextview,
          qobuzSearchEmptyViewgroup, qobuzSearchLoadProgressbar, qobuzSearchRecyclerview,
          qobuzSearchSearchview, searchHistoryChipGroup, searchHistoryClearButton,
          searchHistoryGroup, searchHistoryTitleTextview);
    }
    // Example: if only the clear button is absent, the first six lookups succeed and the seventh
    // fails. id is left as R.id.search_history_clear_button, and the message ends with its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
