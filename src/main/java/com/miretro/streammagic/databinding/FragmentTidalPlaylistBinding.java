/*
 * Holds direct references to the views of the playlist screen layout, whose root is a
 * NestedScrollView, so callers avoid repeated lookups. Either inflate overload builds the layout
 * and passes it to bind. bind finds each required view by id, wraps the header view in its own
 * nested binding, and builds the instance only when all four views exist. A missing view stops
 * construction with a NullPointerException naming the first absent id, and a root of another type
 * fails the cast in bind.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class FragmentTidalPlaylistBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * A nested binding built from the included header view, not the raw view, so the header's
   * children are reached through this field.
   */
  @NonNull
  public final ItemAlbumHeaderBinding tidalPlaylistHeader;

  @NonNull
  public final TextView tidalTracksContentEmptyTextview;

  @NonNull
  public final ProgressBar tidalTracksLoadProgressbar;

  @NonNull
  public final RecyclerView tidalTracksRecyclerview;

  private FragmentTidalPlaylistBinding(@NonNull NestedScrollView rootView,
      @NonNull ItemAlbumHeaderBinding tidalPlaylistHeader,
      @NonNull TextView tidalTracksContentEmptyTextview,
      @NonNull ProgressBar tidalTracksLoadProgressbar,
      @NonNull RecyclerView tidalTracksRecyclerview) {
    this.rootView = rootView;
    this.tidalPlaylistHeader = tidalPlaylistHeader;
    this.tidalTracksContentEmptyTextview = tidalTracksContentEmptyTextview;
    this.tidalTracksLoadProgressbar = tidalTracksLoadProgressbar;
    this.tidalTracksRecyclerview = tidalTracksRecyclerview;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTidalPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with the parent so the root gets layout params from it, but never lets the inflater
   * attach it. The view is added by hand only when attachToParent is true, and then the parent
   * must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static FragmentTidalPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tidal_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTidalPlaylistBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block past the return, leaving id set to the
    // view that was missing. Lookups run in order, so only the first missing id is reported.
    missingId: {
      id = R.id.tidal_playlist_header;
      View tidalPlaylistHeader = rootView.findViewById(id);
      if (tidalPlaylistHeader == null) {
        break missingId;
      }
      ItemAlbumHeaderBinding binding_tidalPlaylistHeader = ItemAlbumHeaderBinding.bind(tidalPlaylistHeader);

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

      id = R.id.tidal_tracks_recyclerview;
      RecyclerView tidalTracksRecyclerview = rootView.findViewById(id);
      if (tidalTracksRecyclerview == null) {
        break missingId;
      }

      return new FragmentTidalPlaylistBinding((NestedScrollView) rootView, binding_tidalPlaylistHeader,
          tidalTracksContentEmptyTextview, tidalTracksLoadProgressbar, tidalTracksRecyclerview);
    }
    // getResourceName turns the int id into its readable resource name for the message, a
    // package-qualified entry under the id type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
