/*
 * Binds fragment_airable_add_to_playlist: a ConstraintLayout root plus a no-content text, a
 * progress bar, a RecyclerView and a toolbar. inflate produces the view tree and hands it to bind,
 * which resolves the four children by id and builds the immutable binding. Any absent child stops
 * binding with a NullPointerException naming that id. Unlike the other fields, the container needs
 * no search because it is the root itself.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class FragmentAirableAddToPlaylistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, so changes made through either field act on one view; it is
   * public, while rootView is reached only through getRoot.
   */
  @NonNull
  public final ConstraintLayout addToPlaylistContainer;

  @NonNull
  public final TextView addToPlaylistNoContentTextView;

  @NonNull
  public final ProgressBar addToPlaylistProgressBar;

  @NonNull
  public final RecyclerView addToPlaylistRecyclerView;

  @NonNull
  public final Toolbar addToPlaylistToolbar;

  private FragmentAirableAddToPlaylistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addToPlaylistContainer,
      @NonNull TextView addToPlaylistNoContentTextView,
      @NonNull ProgressBar addToPlaylistProgressBar,
      @NonNull RecyclerView addToPlaylistRecyclerView, @NonNull Toolbar addToPlaylistToolbar) {
    this.rootView = rootView;
    this.addToPlaylistContainer = addToPlaylistContainer;
    this.addToPlaylistNoContentTextView = addToPlaylistNoContentTextView;
    this.addToPlaylistProgressBar = addToPlaylistProgressBar;
    this.addToPlaylistRecyclerView = addToPlaylistRecyclerView;
    this.addToPlaylistToolbar = addToPlaylistToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAirableAddToPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAirableAddToPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_airable_add_to_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAirableAddToPlaylistBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The root is cast directly instead of found by id, so this step cannot break out to the
      // error path; a root of another type fails here with a ClassCastException before any lookup
      // runs.
      ConstraintLayout addToPlaylistContainer = (ConstraintLayout) rootView;

      id = R.id.add_to_playlist_no_content_textView;
      TextView addToPlaylistNoContentTextView = rootView.findViewById(id);
      if (addToPlaylistNoContentTextView == null) {
        break missingId;
      }

      id = R.id.add_to_playlist_progressBar;
      ProgressBar addToPlaylistProgressBar = rootView.findViewById(id);
      if (addToPlaylistProgressBar == null) {
        break missingId;
      }

      id = R.id.add_to_playlist_recyclerView;
      RecyclerView addToPlaylistRecyclerView = rootView.findViewById(id);
      if (addToPlaylistRecyclerView == null) {
        break missingId;
      }

      id = R.id.add_to_playlist_toolbar;
      // This Toolbar is the AppCompat class, so the view found under this id must be that class or
      // a subclass, or the assignment fails with a ClassCastException.
      Toolbar addToPlaylistToolbar = rootView.findViewById(id);
      if (addToPlaylistToolbar == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as addToPlaylistContainer, matching
      // the cast made at the top of the block.
      return new FragmentAirableAddToPlaylistBinding((ConstraintLayout) rootView,
          addToPlaylistContainer, addToPlaylistNoContentTextView, addToPlaylistProgressBar,
          addToPlaylistRecyclerView, addToPlaylistToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
