/*
 * Wraps one album track row: bind resolves a guideline, four text views, two icon views and an
 * image button from the tree into final fields, and both inflate overloads feed their result into
 * bind. Construction is all or nothing: bind returns an instance with every field set, or throws
 * naming the first child it could not find, so callers can use each field without null checks. The
 * row's own root is exposed twice, as getRoot and as albumTrackView.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class ItemAlbumTrackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline albumGuideline;

  @NonNull
  public final TextView albumTrackArtist;

  @NonNull
  public final TextView albumTrackDuration;

  @NonNull
  public final ImageView albumTrackExplicitImageView;

  @NonNull
  public final ImageView albumTrackHiresImageView;

  @NonNull
  public final TextView albumTrackNumber;

  @NonNull
  public final TextView albumTrackTitle;

  @NonNull
  public final ConstraintLayout albumTrackView;

  @NonNull
  public final ImageButton imageButton;

  private ItemAlbumTrackBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline albumGuideline, @NonNull TextView albumTrackArtist,
      @NonNull TextView albumTrackDuration, @NonNull ImageView albumTrackExplicitImageView,
      @NonNull ImageView albumTrackHiresImageView, @NonNull TextView albumTrackNumber,
      @NonNull TextView albumTrackTitle, @NonNull ConstraintLayout albumTrackView,
      @NonNull ImageButton imageButton) {
    this.rootView = rootView;
    this.albumGuideline = albumGuideline;
    this.albumTrackArtist = albumTrackArtist;
    this.albumTrackDuration = albumTrackDuration;
    this.albumTrackExplicitImageView = albumTrackExplicitImageView;
    this.albumTrackHiresImageView = albumTrackHiresImageView;
    this.albumTrackNumber = albumTrackNumber;
    this.albumTrackTitle = albumTrackTitle;
    this.albumTrackView = albumTrackView;
    this.imageButton = imageButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root is detached and has no parent-built layout
    // params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root; attaching happens by hand
    // below, so attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_album_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumTrackBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the step in progress, so breaking out leaves it on the first child
    // not found; e.g. with album_track_duration absent, the guideline and artist are found, the
    // third step breaks, and the message names album_track_duration while explicit, hi-res,
    // number, title and button are never searched.
    missingId: {
      id = R.id.album_guideline;
      Guideline albumGuideline = rootView.findViewById(id);
      if (albumGuideline == null) {
        break missingId;
      }

      id = R.id.album_track_artist;
      TextView albumTrackArtist = rootView.findViewById(id);
      if (albumTrackArtist == null) {
        break missingId;
      }

      id = R.id.album_track_duration;
      TextView albumTrackDuration = rootView.findViewById(id);
      if (albumTrackDuration == null) {
        break missingId;
      }

      id = R.id.album_track_explicit_imageView;
      ImageView albumTrackExplicitImageView = rootView.findViewById(id);
      if (albumTrackExplicitImageView == null) {
        break missingId;
      }

      id = R.id.album_track_hires_imageView;
      ImageView albumTrackHiresImageView = rootView.findViewById(id);
      if (albumTrackHiresImageView == null) {
        break missingId;
      }

      id = R.id.album_track_number;
      TextView albumTrackNumber = rootView.findViewById(id);
      if (albumTrackNumber == null) {
        break missingId;
      }

      id = R.id.album_track_title;
      TextView albumTrackTitle = rootView.findViewById(id);
      if (albumTrackTitle == null) {
        break missingId;
      }

      // Not a lookup: the root itself is cast into this field, with no id update or null check, so
      // the missing-view message can never name it; a root that is not a ConstraintLayout fails
      // here with a ClassCastException instead.
      ConstraintLayout albumTrackView = (ConstraintLayout) rootView;

      // id is reassigned here, so if this search fails the message names imageButton rather than
      // album_track_title, the last ID set before the root cast.
      id = R.id.imageButton;
      ImageButton imageButton = rootView.findViewById(id);
      if (imageButton == null) {
        break missingId;
      }

      return new ItemAlbumTrackBinding((ConstraintLayout) rootView, albumGuideline, albumTrackArtist,
          albumTrackDuration, albumTrackExplicitImageView, albumTrackHiresImageView,
          albumTrackNumber, albumTrackTitle, albumTrackView, imageButton);
    }
    // getResourceName turns the int into its package:type/entry name; the method throws rather
    // than return a binding with an empty field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
