/*
 * Gives typed access to the artist screen, which scrolls as a whole and holds a header image,
 * header title, header menu button, a progress bar and a list. The inflate overloads create the
 * layout and hand its root to bind, and bind also works on a root inflated elsewhere. bind looks
 * up all five views under the root before constructing the object. The first one it cannot find
 * stops it with a NullPointerException naming that id, so a returned binding has every field set.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class FragmentQobuzArtistBinding implements ViewBinding {
  /**
   * The scrolling top element, returned by getRoot; the other fields are views found inside it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView qobuzArtistHeaderImage;

  /**
   * An ImageButton, so the layout must put a view of that class at qobuz_artist_header_menu_button
   * or bind throws a ClassCastException.
   */
  @NonNull
  public final ImageButton qobuzArtistHeaderMenuButton;

  @NonNull
  public final TextView qobuzArtistHeaderTitle;

  @NonNull
  public final ProgressBar qobuzArtistProgressBar;

  @NonNull
  public final RecyclerView qobuzArtistRecyclerView;

  private FragmentQobuzArtistBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView qobuzArtistHeaderImage,
      @NonNull ImageButton qobuzArtistHeaderMenuButton,
      @NonNull TextView qobuzArtistHeaderTitle, @NonNull ProgressBar qobuzArtistProgressBar,
      @NonNull RecyclerView qobuzArtistRecyclerView) {
    this.rootView = rootView;
    this.qobuzArtistHeaderImage = qobuzArtistHeaderImage;
    this.qobuzArtistHeaderMenuButton = qobuzArtistHeaderMenuButton;
    this.qobuzArtistHeaderTitle = qobuzArtistHeaderTitle;
    this.qobuzArtistProgressBar = qobuzArtistProgressBar;
    this.qobuzArtistRecyclerView = qobuzArtistRecyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQobuzArtistBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back with no parent and no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQobuzArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; passing true would make the inflater return the
    // parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_qobuz_artist, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQobuzArtistBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    // A failed lookup breaks out of this block, skipping the return; id is reassigned before each
    // search, so it holds the failing id.
    missingId: {
      id = R.id.qobuz_artist_header_image;
      ImageView qobuzArtistHeaderImage = rootView.findViewById(id);
      if (qobuzArtistHeaderImage == null) {
        break missingId;
      }

      id = R.id.qobuz_artist_header_menu_button;
      ImageButton qobuzArtistHeaderMenuButton = rootView.findViewById(id);
      if (qobuzArtistHeaderMenuButton == null) {
        break missingId;
      }

      id = R.id.qobuz_artist_header_title;
      TextView qobuzArtistHeaderTitle = rootView.findViewById(id);
      if (qobuzArtistHeaderTitle == null) {
        break missingId;
      }

      // With both the progress bar and the recycler view absent, only qobuz_artist_progressBar is
      // reported, because the search stops at the first gap.
      id = R.id.qobuz_artist_progressBar;
      ProgressBar qobuzArtistProgressBar = rootView.findViewById(id);
      if (qobuzArtistProgressBar == null) {
        break missingId;
      }

      id = R.id.qobuz_artist_recyclerView;
      RecyclerView qobuzArtistRecyclerView = rootView.findViewById(id);
      if (qobuzArtistRecyclerView == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView here, so a layout with a different top element fails
      // at this point even if all five views exist.
      return new FragmentQobuzArtistBinding((NestedScrollView) rootView, qobuzArtistHeaderImage,
          qobuzArtistHeaderMenuButton, qobuzArtistHeaderTitle, qobuzArtistProgressBar,
          qobuzArtistRecyclerView);
    }
    // getResourceName gives the package:id/entry form, so a missing header title yields a message
    // ending in id/qobuz_artist_header_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
