/*
 * Holds direct references to the views of the item_qobuz_edit_playlist_header layout: a separator
 * view and an included header. The header is wrapped in its own QobuzEditPlaylistHeaderBinding.
 * inflate builds the layout and calls bind. bind first checks both IDs, then binds the header's
 * contents through that nested binding.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class ItemQobuzEditPlaylistHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View editPlaylistSeparator;

  /**
   * Views inside the header are reached through this nested binding, not through fields of this
   * class.
   */
  @NonNull
  public final QobuzEditPlaylistHeaderBinding header;

  private ItemQobuzEditPlaylistHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View editPlaylistSeparator, @NonNull QobuzEditPlaylistHeaderBinding header) {
    this.rootView = rootView;
    this.editPlaylistSeparator = editPlaylistSeparator;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQobuzEditPlaylistHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQobuzEditPlaylistHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater. addView runs only when attachToParent is true,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_qobuz_edit_playlist_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQobuzEditPlaylistHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit_playlist_separator;
      View editPlaylistSeparator = rootView.findViewById(id);
      if (editPlaylistSeparator == null) {
        break missingId;
      }

      id = R.id.header;
      // Only the header's own root is checked here. Its inner views are resolved by the nested
      // bind call on the next step.
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      // QobuzEditPlaylistHeaderBinding.bind is given the header view as its root, so its lookups
      // search only inside the header subtree.
      QobuzEditPlaylistHeaderBinding binding_header = QobuzEditPlaylistHeaderBinding.bind(header);

      return new ItemQobuzEditPlaylistHeaderBinding((ConstraintLayout) rootView,
          editPlaylistSeparator, binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
