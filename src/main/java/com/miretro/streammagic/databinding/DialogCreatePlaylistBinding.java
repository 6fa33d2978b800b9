/*
 * Builds the create-playlist dialog from dialog_create_playlist and exposes its progress bar and a
 * nested header holder. bind finds the progress bar, then the included header root, and binds that
 * root through QobuzEditPlaylistHeaderBinding.bind. The header's own fields are reached through
 * that nested holder. Any absent view, here or inside the header, ends in a NullPointerException
 * naming its ID.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class DialogCreatePlaylistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar createPlaylistProgressBar;

  /**
   * This is the holder of an included layout, not a View. The header's child views are read as
   * header's fields, and its root through header.getRoot().
   */
  @NonNull
  public final QobuzEditPlaylistHeaderBinding header;

  private DialogCreatePlaylistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar createPlaylistProgressBar,
      @NonNull QobuzEditPlaylistHeaderBinding header) {
    this.rootView = rootView;
    this.createPlaylistProgressBar = createPlaylistProgressBar;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreatePlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreatePlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps attachment separate: parent only supplies layout parameters, and addView
    // attaches the view only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_create_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreatePlaylistBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.create_playlist_progressBar;
      ProgressBar createPlaylistProgressBar = rootView.findViewById(id);
      if (createPlaylistProgressBar == null) {
        break missingId;
      }

      id = R.id.header;
      // The header is first found as a plain View, so its absence is reported here under
      // R.id.header before the nested bind runs.
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      // The nested bind checks the header's own children and throws from there, naming that
      // layout's missing ID, so no partly built holder is ever returned.
      QobuzEditPlaylistHeaderBinding binding_header = QobuzEditPlaylistHeaderBinding.bind(header);

      return new DialogCreatePlaylistBinding((ConstraintLayout) rootView,
          createPlaylistProgressBar, binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
