/*
 * Holds typed references to the views of the fragment_qobuz_playlist layout, whose root is a
 * NestedScrollView. The header is found as a plain View and wrapped in its own
 * ItemQobuzPlaylistHeaderBinding, so this binding nests a second binding rather than holding a
 * single widget. inflate feeds the inflated root to bind. bind resolves each id in turn and either
 * builds the instance or throws naming the first missing id.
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

public final class FragmentQobuzPlaylistBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * A nested binding made by passing the header view to ItemQobuzPlaylistHeaderBinding.bind; its
   * child views are reached through it, not through this class.
   */
  @NonNull
  public final ItemQobuzPlaylistHeaderBinding qobuzPlaylistHeader;

  @NonNull
  public final TextView qobuzPlaylistNoContentTextView;

  @NonNull
  public final ProgressBar qobuzPlaylistProgressBar;

  @NonNull
  public final RecyclerView qobuzPlaylistRecyclerView;

  private FragmentQobuzPlaylistBinding(@NonNull NestedScrollView rootView,
      @NonNull ItemQobuzPlaylistHeaderBinding qobuzPlaylistHeader,
      @NonNull TextView qobuzPlaylistNoContentTextView,
      @NonNull ProgressBar qobuzPlaylistProgressBar,
      @NonNull RecyclerView qobuzPlaylistRecyclerView) {
    this.rootView = rootView;
    this.qobuzPlaylistHeader = qobuzPlaylistHeader;
    this.qobuzPlaylistNoContentTextView = qobuzPlaylistNoContentTextView;
    this.qobuzPlaylistProgressBar = qobuzPlaylistProgressBar;
    this.qobuzPlaylistRecyclerView = qobuzPlaylistRecyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQobuzPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller places the root in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQobuzPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. A true attachToParent with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_qobuz_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQobuzPlaylistBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.qobuz_playlist_header;
      // Only the header's binding is kept, so the header itself is looked up as a plain View. The
      // nested bind runs before the remaining ids are checked, so anything it throws surfaces
      // before a missing text, progress bar or list is reported.
      View qobuzPlaylistHeader = rootView.findViewById(id);
      if (qobuzPlaylistHeader == null) {
        break missingId;
      }
      ItemQobuzPlaylistHeaderBinding binding_qobuzPlaylistHeader = ItemQobuzPlaylistHeaderBinding.bind(qobuzPlaylistHeader);

      id = R.id.qobuz_playlist_no_content_textView;
      TextView qobuzPlaylistNoContentTextView = rootView.findViewById(id);
      if (qobuzPlaylistNoContentTextView == null) {
        break missingId;
      }

      id = R.id.qobuz_playlist_progressBar;
      ProgressBar qobuzPlaylistProgressBar = rootView.findViewById(id);
      if (qobuzPlaylistProgressBar == null) {
        break missingId;
      }

      id = R.id.qobuz_playlist_recyclerView;
      RecyclerView qobuzPlaylistRecyclerView = rootView.findViewById(id);
      if (qobuzPlaylistRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView, otherwise ClassCastException
      // is thrown after all lookups pass.
      return new FragmentQobuzPlaylistBinding((NestedScrollView) rootView, binding_qobuzPlaylistHeader,
          qobuzPlaylistNoContentTextView, qobuzPlaylistProgressBar, qobuzPlaylistRecyclerView);
    }
    // id holds whichever lookup failed. Example: with only the list missing, the header, text and
    // progress bar are found, id stays R.id.qobuz_playlist_recyclerView, and the message ends with
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
