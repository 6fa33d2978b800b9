/*
 * Binds a list screen made of an empty-content text, a load progress bar, a path text and a
 * recycler view under a ConstraintLayout root. inflate builds the tree and calls bind. bind finds
 * the four children by id in order, fails on the first one that is absent, and otherwise builds
 * the instance whose final fields and getRoot give callers direct access.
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

public final class FragmentTidalBrowseTracksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All four child references stay fixed after construction; showing the empty text, the progress
   * bar or the list in turn is done on these views by the caller.
   */
  @NonNull
  public final TextView tidalTracksContentEmptyTextview;

  @NonNull
  public final ProgressBar tidalTracksLoadProgressbar;

  @NonNull
  public final TextView tidalTracksPathTextview;

  @NonNull
  public final RecyclerView tidalTracksRecyclerview;

  /**
   * Only bind reaches this constructor, after confirming that every argument is non-null.
   */
  private FragmentTidalBrowseTracksBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tidalTracksContentEmptyTextview,
      @NonNull ProgressBar tidalTracksLoadProgressbar, @NonNull TextView tidalTracksPathTextview,
      @NonNull RecyclerView tidalTracksRecyclerview) {
    this.rootView = rootView;
    this.tidalTracksContentEmptyTextview = tidalTracksContentEmptyTextview;
    this.tidalTracksLoadProgressbar = tidalTracksLoadProgressbar;
    this.tidalTracksPathTextview = tidalTracksPathTextview;
    this.tidalTracksRecyclerview = tidalTracksRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTidalBrowseTracksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTidalBrowseTracksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attaching is done separately by
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tidal_browse_tracks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTidalBrowseTracksBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Order matters for the report: if the progress bar and the recycler view were both absent,
    // the empty text lookup passes, the second check breaks, and only
    // tidal_tracks_load_progressbar appears in the message.
    missingId: {
      id = R.id.tidal_tracks_content_empty_textview;
      TextView tidalTracksContentEmptyTextview = rootView.findViewById(id);
      if (tidalTracksContentEmptyTextview == null) {
        break missingId;
      }

      id = R.id.tidal_tracks_load_progressbar;
      ProgressBar tidalTracksLoadProgressbar = rootView.findViewById(id);
      if (tidalTracksLoadProgressbar == null) {
        break missingId;
      }

      id = R.id.tidal_tracks_path_textview;
      TextView tidalTracksPathTextview = rootView.findViewById(id);
      if (tidalTracksPathTextview == null) {
        break missingId;
      }

      id = R.id.tidal_tracks_recyclerview;
      RecyclerView tidalTracksRecyclerview = rootView.findViewById(id);
      if (tidalTracksRecyclerview == null) {
        break missingId;
      }

      // Built only when all four lookups succeed; a root that is not a ConstraintLayout fails this
      // cast with ClassCastException.
      return new FragmentTidalBrowseTracksBinding((ConstraintLayout) rootView,
          tidalTracksContentEmptyTextview, tidalTracksLoadProgressbar, tidalTracksPathTextview,
          tidalTracksRecyclerview);
    }
    // The resource name of the last id assigned before the break is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
