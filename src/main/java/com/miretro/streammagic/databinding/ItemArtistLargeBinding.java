/*
 * Wraps the large artist header layout, finding its more button, thumbnail and title once and
 * keeping them in final fields. Both inflate overloads lead to bind, which returns an instance
 * with every field set or throws naming the absent child.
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

public final class ItemArtistLargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton artistHeaderMoreButton;

  @NonNull
  public final ImageView artistHeaderThumbnail;

  @NonNull
  public final TextView artistHeaderTitle;

  private ItemArtistLargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton artistHeaderMoreButton, @NonNull ImageView artistHeaderThumbnail,
      @NonNull TextView artistHeaderTitle) {
    this.rootView = rootView;
    this.artistHeaderMoreButton = artistHeaderMoreButton;
    this.artistHeaderThumbnail = artistHeaderThumbnail;
    this.artistHeaderTitle = artistHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArtistLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArtistLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; addView is called by hand, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_artist_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArtistLargeBinding bind(@NonNull View rootView) {
    int id;
    // Searches run in field order and id is set before each, so on break it names the first absent
    // child; e.g. with artist_header_thumbnail absent, the title is never searched and the message
    // names the thumbnail.
    missingId: {
      id = R.id.artist_header_more_button;
      ImageButton artistHeaderMoreButton = rootView.findViewById(id);
      if (artistHeaderMoreButton == null) {
        break missingId;
      }

      id = R.id.artist_header_thumbnail;
      ImageView artistHeaderThumbnail = rootView.findViewById(id);
      if (artistHeaderThumbnail == null) {
        break missingId;
      }

      id = R.id.artist_header_title;
      TextView artistHeaderTitle = rootView.findViewById(id);
      if (artistHeaderTitle == null) {
        break missingId;
      }

      return new ItemArtistLargeBinding((ConstraintLayout) rootView, artistHeaderMoreButton,
          artistHeaderThumbnail, artistHeaderTitle);
    }
    // Turns id into its package:id/name form for the message; nothing is returned on this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
