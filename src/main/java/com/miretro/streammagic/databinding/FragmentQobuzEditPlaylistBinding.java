/*
 * Exposes the playlist editing screen's toolbar, list and progress bar as typed fields. The
 * inflate overloads create the layout and hand its root to bind; bind can also be called on a root
 * inflated elsewhere. bind finds all three views by id before building the object, and a missing
 * one stops it with a NullPointerException that names the id.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class FragmentQobuzEditPlaylistBinding implements ViewBinding {
  /**
   * The layout's top element, returned by getRoot; the three public views are found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar editPlaylistProgressBar;

  @NonNull
  public final Toolbar qobuzEditPlaylistToolbar;

  @NonNull
  public final RecyclerView qobuzPlaylistRecyclerView;

  private FragmentQobuzEditPlaylistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar editPlaylistProgressBar, @NonNull Toolbar qobuzEditPlaylistToolbar,
      @NonNull RecyclerView qobuzPlaylistRecyclerView) {
    this.rootView = rootView;
    this.editPlaylistProgressBar = editPlaylistProgressBar;
    this.qobuzEditPlaylistToolbar = qobuzEditPlaylistToolbar;
    this.qobuzPlaylistRecyclerView = qobuzPlaylistRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQobuzEditPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent and no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQobuzEditPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with true, the inflater would return the parent and
    // bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_qobuz_edit_playlist, parent, false);
    // Requires a non-null parent when true, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQobuzEditPlaylistBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    // A failed lookup breaks out of this block, skipping the return, with id left at the id that
    // was missing.
    missingId: {
      id = R.id.edit_playlist_progressBar;
      ProgressBar editPlaylistProgressBar = rootView.findViewById(id);
      if (editPlaylistProgressBar == null) {
        break missingId;
      }

      id = R.id.qobuz_edit_playlist_toolbar;
      Toolbar qobuzEditPlaylistToolbar = rootView.findViewById(id);
      if (qobuzEditPlaylistToolbar == null) {
        break missingId;
      }

      // If the toolbar and the list are both absent, only qobuz_edit_playlist_toolbar is reported,
      // because the search stops at the first gap.
      id = R.id.qobuz_playlist_recyclerView;
      RecyclerView qobuzPlaylistRecyclerView = rootView.findViewById(id);
      if (qobuzPlaylistRecyclerView == null) {
        break missingId;
      }

      // The cast means a layout whose top element is not a ConstraintLayout fails here with a
      // ClassCastException.
      return new FragmentQobuzEditPlaylistBinding((ConstraintLayout) rootView,
          editPlaylistProgressBar, qobuzEditPlaylistToolbar, qobuzPlaylistRecyclerView);
    }
    // The id is turned back into its package:id/entry name, so a missing list gives a message
    // ending in id/qobuz_playlist_recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
