/*
 * Binds a header layout to typed fields: a main artwork image, four small artwork images, a group
 * over some of them, a menu image button, and title and subtitle texts. inflate builds the tree
 * and passes its root to bind. bind performs nine lookups in a fixed order and throws naming the
 * first missing ID. Otherwise it returns a holder whose fields refer to views in that tree, with
 * the root reachable through getRoot.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class ItemQobuzPlaylistHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView playlistHeaderArtwork;

  @NonNull
  public final ImageButton playlistHeaderMenuButton;

  @NonNull
  public final ImageView playlistHeaderMiniArt1;

  @NonNull
  public final ImageView playlistHeaderMiniArt2;

  @NonNull
  public final ImageView playlistHeaderMiniArt3;

  @NonNull
  public final ImageView playlistHeaderMiniArt4;

  @NonNull
  public final TextView playlistHeaderSubtitle;

  @NonNull
  public final TextView playlistHeaderTitle;

  /**
   * A ConstraintLayout helper that is itself a child view; changing its visibility applies to
   * every view it references.
   */
  @NonNull
  public final Group playlistMiniArtGroup;

  /**
   * Takes the root plus nine views in the order bind finds them. It is private, so no holder can
   * exist with an unchecked field.
   */
  private ItemQobuzPlaylistHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView playlistHeaderArtwork, @NonNull ImageButton playlistHeaderMenuButton,
      @NonNull ImageView playlistHeaderMiniArt1, @NonNull ImageView playlistHeaderMiniArt2,
      @NonNull ImageView playlistHeaderMiniArt3, @NonNull ImageView playlistHeaderMiniArt4,
      @NonNull TextView playlistHeaderSubtitle, @NonNull TextView playlistHeaderTitle,
      @NonNull Group playlistMiniArtGroup) {
    this.rootView = rootView;
    this.playlistHeaderArtwork = playlistHeaderArtwork;
    this.playlistHeaderMenuButton = playlistHeaderMenuButton;
    this.playlistHeaderMiniArt1 = playlistHeaderMiniArt1;
    this.playlistHeaderMiniArt2 = playlistHeaderMiniArt2;
    this.playlistHeaderMiniArt3 = playlistHeaderMiniArt3;
    this.playlistHeaderMiniArt4 = playlistHeaderMiniArt4;
    this.playlistHeaderSubtitle = playlistHeaderSubtitle;
    this.playlistHeaderTitle = playlistHeaderTitle;
    this.playlistMiniArtGroup = playlistMiniArtGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQobuzPlaylistHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view. The root's own layout attributes get no layout params until a
    // parent adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQobuzPlaylistHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the call returns the layout's root rather than the parent,
    // which is what bind needs. It then attaches below if asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_qobuz_playlist_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQobuzPlaylistHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this label, skipping the constructor call and reaching the
    // error path with id still holding the failed ID.
    missingId: {
      id = R.id.playlist_header_artwork;
      ImageView playlistHeaderArtwork = rootView.findViewById(id);
      if (playlistHeaderArtwork == null) {
        break missingId;
      }

      id = R.id.playlist_header_menu_button;
      ImageButton playlistHeaderMenuButton = rootView.findViewById(id);
      if (playlistHeaderMenuButton == null) {
        break missingId;
      }

      // The four small artwork images are checked in number order. If only the third is missing,
      // the first two have been found and the error names the third.
      id = R.id.playlist_header_mini_art1;
      ImageView playlistHeaderMiniArt1 = rootView.findViewById(id);
      if (playlistHeaderMiniArt1 == null) {
        break missingId;
      }

      id = R.id.playlist_header_mini_art2;
      ImageView playlistHeaderMiniArt2 = rootView.findViewById(id);
      if (playlistHeaderMiniArt2 == null) {
        break missingId;
      }

      id = R.id.playlist_header_mini_art3;
      ImageView playlistHeaderMiniArt3 = rootView.findViewById(id);
      if (playlistHeaderMiniArt3 == null) {
        break missingId;
      }

      id = R.id.playlist_header_mini_art4;
      ImageView playlistHeaderMiniArt4 = rootView.findViewById(id);
      if (playlistHeaderMiniArt4 == null) {
        break missingId;
      }

      id = R.id.playlist_header_subtitle;
      TextView playlistHeaderSubtitle = rootView.findViewById(id);
      if (playlistHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.playlist_header_title;
      TextView playlistHeaderTitle = rootView.findViewById(id);
      if (playlistHeaderTitle == null) {
        break missingId;
      }

      // The group is checked last. When it alone is missing, all eight earlier views were found
      // but no holder is built.
      id = R.id.playlist_mini_art_group;
      Group playlistMiniArtGroup = rootView.findViewById(id);
      if (playlistMiniArtGroup == null) {
        break missingId;
      }

      return new ItemQobuzPlaylistHeaderBinding((ConstraintLayout) rootView, playlistHeaderArtwork,
          playlistHeaderMenuButton, playlistHeaderMiniArt1, playlistHeaderMiniArt2,
          playlistHeaderMiniArt3, playlistHeaderMiniArt4, playlistHeaderSubtitle,
          playlistHeaderTitle, playlistMiniArtGroup);
    }
    // getResourceName yields the full resource name, with package, type and entry, for the
    // message. An ID unknown to these resources makes it throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
