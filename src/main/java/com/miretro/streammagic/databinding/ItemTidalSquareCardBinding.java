/*
 * Holds direct references to the views of the square-card item layout, a FrameLayout with two
 * image views and two text views, so callers read fields instead of searching the view tree. Both
 * inflate overloads end in bind, which can also take a root inflated elsewhere. bind finds all
 * four children before building an instance, so a returned binding has no null field.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class ItemTidalSquareCardBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView tidalAlbumartImageview;

  @NonNull
  public final TextView tidalArtistTextview;

  @NonNull
  public final ImageView tidalExplicitImageview;

  @NonNull
  public final TextView tidalTitleTextview;

  private ItemTidalSquareCardBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView tidalAlbumartImageview, @NonNull TextView tidalArtistTextview,
      @NonNull ImageView tidalExplicitImageview, @NonNull TextView tidalTitleTextview) {
    this.rootView = rootView;
    this.tidalAlbumartImageview = tidalAlbumartImageview;
    this.tidalArtistTextview = tidalArtistTextview;
    this.tidalExplicitImageview = tidalExplicitImageview;
    this.tidalTitleTextview = tidalTitleTextview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTidalSquareCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTidalSquareCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to build the root's layout params, and the inflater never attaches
    // here. The addView below attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tidal_square_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTidalSquareCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A null lookup breaks out with id still set to the failing id, so the first absent view in
    // this order is the one reported. If only the title text view is absent, the message names
    // tidal_title_textview.
    missingId: {
      id = R.id.tidal_albumart_imageview;
      ImageView tidalAlbumartImageview = rootView.findViewById(id);
      if (tidalAlbumartImageview == null) {
        break missingId;
      }

      id = R.id.tidal_artist_textview;
      TextView tidalArtistTextview = rootView.findViewById(id);
      if (tidalArtistTextview == null) {
        break missingId;
      }

      id = R.id.tidal_explicit_imageview;
      ImageView tidalExplicitImageview = rootView.findViewById(id);
      if (tidalExplicitImageview == null) {
        break missingId;
      }

      id = R.id.tidal_title_textview;
      TextView tidalTitleTextview = rootView.findViewById(id);
      if (tidalTitleTextview == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a FrameLayout, even if every child was
      // found.
      return new ItemTidalSquareCardBinding((FrameLayout) rootView, tidalAlbumartImageview,
          tidalArtistTextview, tidalExplicitImageview, tidalTitleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
