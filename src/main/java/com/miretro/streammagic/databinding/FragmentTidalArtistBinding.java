/*
 * Binds a layout that holds a progress bar, a recycler view and a text view under a
 * ConstraintLayout root. inflate produces the tree, and bind resolves the three children by id in
 * declaration order, throwing on the first one that is absent. The instance then exposes them as
 * final fields alongside getRoot.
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

public final class FragmentTidalArtistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar tidalArtistProgressbar;

  @NonNull
  public final RecyclerView tidalArtistRecyclerview;

  @NonNull
  public final TextView tidalArtistTextview;

  /**
   * Only bind calls this, and only after all three lookups have returned non-null.
   */
  private FragmentTidalArtistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar tidalArtistProgressbar, @NonNull RecyclerView tidalArtistRecyclerview,
      @NonNull TextView tidalArtistTextview) {
    this.rootView = rootView;
    this.tidalArtistProgressbar = tidalArtistProgressbar;
    this.tidalArtistRecyclerview = tidalArtistRecyclerview;
    this.tidalArtistTextview = tidalArtistTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTidalArtistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTidalArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens through addView
    // below, and that call requires the parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_tidal_artist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTidalArtistBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // If tidal_artist_recyclerview were missing, the progress bar lookup passes, id is then set to
    // the recycler view's id, and the break leaves that value in place for the message.
    missingId: {
      id = R.id.tidal_artist_progressbar;
      ProgressBar tidalArtistProgressbar = rootView.findViewById(id);
      if (tidalArtistProgressbar == null) {
        break missingId;
      }

      id = R.id.tidal_artist_recyclerview;
      RecyclerView tidalArtistRecyclerview = rootView.findViewById(id);
      if (tidalArtistRecyclerview == null) {
        break missingId;
      }

      id = R.id.tidal_artist_textview;
      TextView tidalArtistTextview = rootView.findViewById(id);
      if (tidalArtistTextview == null) {
        break missingId;
      }

      // The cast requires the inflated root itself to be a ConstraintLayout, otherwise a
      // ClassCastException is thrown here instead of the missing-view error.
      return new FragmentTidalArtistBinding((ConstraintLayout) rootView, tidalArtistProgressbar,
          tidalArtistRecyclerview, tidalArtistTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
