/*
 * Wraps the album header row layout: inflating or binding a view tree finds its artist and title
 * text views, thumbnail and menu button once and keeps them in final fields. Both inflate
 * overloads end in bind, which either returns an instance with every field set or throws.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class ItemAlbumHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView albumAlbumArtist;

  @NonNull
  public final ImageView albumAlbumThumbnail;

  @NonNull
  public final TextView albumAlbumTitle;

  @NonNull
  public final ImageButton albumHeaderMenuButton;

  private ItemAlbumHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView albumAlbumArtist, @NonNull ImageView albumAlbumThumbnail,
      @NonNull TextView albumAlbumTitle, @NonNull ImageButton albumHeaderMenuButton) {
    this.rootView = rootView;
    this.albumAlbumArtist = albumAlbumArtist;
    this.albumAlbumThumbnail = albumAlbumThumbnail;
    this.albumAlbumTitle = albumAlbumTitle;
    this.albumHeaderMenuButton = albumHeaderMenuButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root comes back detached and the caller must add it
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build matching layout params for the root;
    // attaching is done by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_album_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so on break id names the first child not
    // found and later ones are never searched; e.g. without album_album_title the message ends in
    // its resource name, package:id/album_album_title.
    missingId: {
      id = R.id.album_album_artist;
      TextView albumAlbumArtist = rootView.findViewById(id);
      if (albumAlbumArtist == null) {
        break missingId;
      }

      id = R.id.album_album_thumbnail;
      ImageView albumAlbumThumbnail = rootView.findViewById(id);
      if (albumAlbumThumbnail == null) {
        break missingId;
      }

      id = R.id.album_album_title;
      TextView albumAlbumTitle = rootView.findViewById(id);
      if (albumAlbumTitle == null) {
        break missingId;
      }

      id = R.id.album_header_menu_button;
      ImageButton albumHeaderMenuButton = rootView.findViewById(id);
      if (albumHeaderMenuButton == null) {
        break missingId;
      }

      return new ItemAlbumHeaderBinding((ConstraintLayout) rootView, albumAlbumArtist,
          albumAlbumThumbnail, albumAlbumTitle, albumHeaderMenuButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
