/*
 * Holds typed references to the fragment_radio layout under a ConstraintLayout root. It covers a
 * SearchView, a RecyclerView with its ProgressBar, and an empty-message LinearLayout with its
 * TextView. It also covers a search-history ConstraintLayout with a ChipGroup, a clear
 * MaterialButton and a title TextView. Both inflate overloads pass the inflated root to bind. bind
 * checks nine ids in a fixed order and either builds the instance or throws naming the first
 * missing id.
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

public final class FragmentRadioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The empty-message container and its TextView are separate fields. The container's visibility
   * and the message text are changed through different references.
   */
  @NonNull
  public final LinearLayout radioByGenreEmptyMessage;

  @NonNull
  public final TextView radioByGenreEmptyMessageTextView;

  @NonNull
  public final ProgressBar radioByGenreProgressbar;

  @NonNull
  public final RecyclerView radioByGenreRecyclerview;

  /**
   * This is the androidx.appcompat SearchView. A view of another SearchView class under this id
   * fails the cast in bind.
   */
  @NonNull
  public final SearchView radioByGenreSearchView;

  /**
   * The search_history_* ids are resolved only inside this root. The same names in another layout
   * are looked up independently by that layout's binding.
   */
  @NonNull
  public final ChipGroup searchHistoryChipGroup;

  @NonNull
  public final MaterialButton searchHistoryClearButton;

  /**
   * Its own ConstraintLayout, separate from rootView, which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout searchHistoryGroup;

  @NonNull
  public final TextView searchHistoryTitleTextview;

  private FragmentRadioBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout radioByGenreEmptyMessage,
      @NonNull TextView radioByGenreEmptyMessageTextView,
      @NonNull ProgressBar radioByGenreProgressbar,
      @NonNull RecyclerView radioByGenreRecyclerview, @NonNull SearchView radioByGenreSearchView,
      @NonNull ChipGroup searchHistoryChipGroup, @NonNull MaterialButton searchHistoryClearButton,
      @NonNull ConstraintLayout searchHistoryGroup,
      @NonNull TextView searchHistoryTitleTextview) {
    this.rootView = rootView;
    this.radioByGenreEmptyMessage = radioByGenreEmptyMessage;
    this.radioByGenreEmptyMessageTextView = radioByGenreEmptyMessageTextView;
    this.radioByGenreProgressbar = radioByGenreProgressbar;
    this.radioByGenreRecyclerview = radioByGenreRecyclerview;
    this.radioByGenreSearchView = radioByGenreSearchView;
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
  public static FragmentRadioBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: no parent-derived LayoutParams are set, and the caller adds the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching happens only through addView below. That call needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRadioBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The five radio_by_genre_* ids are checked before the history ones, so a missing history
      // view is reported only when all of them were found. The id names are case-sensitive and
      // must match the layout, as in radio_by_genre_empty_message_textView.
      id = R.id.radio_by_genre_empty_message;
      LinearLayout radioByGenreEmptyMessage = rootView.findViewById(id);
      if (radioByGenreEmptyMessage == null) {
        break missingId;
      }

      id = R.id.radio_by_genre_empty_message_textView;
      TextView radioByGenreEmptyMessageTextView = rootView.findViewById(id);
      if (radioByGenreEmptyMessageTextView == null) {
        break missingId;
      }

      id = R.id.radio_by_genre_progressbar;
      ProgressBar radioByGenreProgressbar = rootView.findViewById(id);
      if (radioByGenreProgressbar == null) {
        break missingId;
      }

      id = R.id.radio_by_genre_recyclerview;
      RecyclerView radioByGenreRecyclerview = rootView.findViewById(id);
      if (radioByGenreRecyclerview == null) {
        break missingId;
      }

      id = R.id.radio_by_genre_searchView;
      SearchView radioByGenreSearchView = rootView.findViewById(id);
      if (radioByGenreSearchView == null) {
        break missingId;
      }

      // The history lookups run chip group, clear button, group, title. The earliest absent one
      // among them is reported.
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

      // Throws ClassCastException if the layout root is not a ConstraintLayout, even after every
      // lookup succeeds.
      return new FragmentRadioBinding((ConstraintLayout) rootView, radioByGenreEmptyMessage,
          radioByGenreEmptyMessageTextView, radioByGenreProgressbar, radioByGenreRecyclerview,
          radioByGenreSearchView, searchHistoryChipGroup, searchHistoryClearButton,
          searchHistoryGroup, searchHistoryTitleTextview);
    }
    // Example: if only the SearchView is absent, the four earlier lookups succeed and id is left
    // as R.id.radio_by_genre_searchView. The message then ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
