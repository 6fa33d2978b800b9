/*
 * Binds the artist biography layout: an included play-to metadata section, a progress bar, the
 * biography text and a text for its source. The inflate overloads create the layout and pass its
 * root to bind, which also accepts a root inflated elsewhere. The metadata section is a nested
 * layout, so bind finds its root and wraps it in IncludePlayToMetaBinding. Any view that is
 * missing ends bind with a NullPointerException naming its id.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class FragmentQobuzArtistBioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included metadata section, built by IncludePlayToMetaBinding.bind from
   * the view at play_to_metadata.
   */
  @NonNull
  public final IncludePlayToMetaBinding playToMetadata;

  @NonNull
  public final ProgressBar qobuzArtistBioProgressBar;

  @NonNull
  public final TextView qobuzArtistBioSourceTextview;

  @NonNull
  public final TextView qobuzArtistBioTextview;

  private FragmentQobuzArtistBioBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludePlayToMetaBinding playToMetadata,
      @NonNull ProgressBar qobuzArtistBioProgressBar,
      @NonNull TextView qobuzArtistBioSourceTextview, @NonNull TextView qobuzArtistBioTextview) {
    this.rootView = rootView;
    this.playToMetadata = playToMetadata;
    this.qobuzArtistBioProgressBar = qobuzArtistBioProgressBar;
    this.qobuzArtistBioSourceTextview = qobuzArtistBioSourceTextview;
    this.qobuzArtistBioTextview = qobuzArtistBioTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQobuzArtistBioBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root that has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQobuzArtistBioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater: with true it would return the parent, and bind would
    // look for these ids under the wrong view.
    View root = inflater.inflate(R.layout.fragment_qobuz_artist_bio, parent, false);
    // Calls addView on the parent directly, so true with a null parent throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQobuzArtistBioBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block past the return, and id names the view
    // that was not found.
    missingId: {
      // Only the included section's root is found here; its inner views are resolved by the nested
      // bind.
      id = R.id.play_to_metadata;
      View playToMetadata = rootView.findViewById(id);
      if (playToMetadata == null) {
        break missingId;
      }
      // Called only once the included root exists; anything missing inside the section is handled
      // by IncludePlayToMetaBinding itself.
      IncludePlayToMetaBinding binding_playToMetadata = IncludePlayToMetaBinding.bind(playToMetadata);

      id = R.id.qobuz_artist_bio_progressBar;
      ProgressBar qobuzArtistBioProgressBar = rootView.findViewById(id);
      if (qobuzArtistBioProgressBar == null) {
        break missingId;
      }

      // Search order picks the reported gap: with both text views absent, the error names
      // qobuz_artist_bio_source_textview.
      id = R.id.qobuz_artist_bio_source_textview;
      TextView qobuzArtistBioSourceTextview = rootView.findViewById(id);
      if (qobuzArtistBioSourceTextview == null) {
        break missingId;
      }

      id = R.id.qobuz_artist_bio_textview;
      TextView qobuzArtistBioTextview = rootView.findViewById(id);
      if (qobuzArtistBioTextview == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast even when every view was found.
      return new FragmentQobuzArtistBioBinding((ConstraintLayout) rootView,
          binding_playToMetadata, qobuzArtistBioProgressBar, qobuzArtistBioSourceTextview,
          qobuzArtistBioTextview);
    }
    // The message ends with the id's full package:id/entry name, for example
    // id/qobuz_artist_bio_textview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
