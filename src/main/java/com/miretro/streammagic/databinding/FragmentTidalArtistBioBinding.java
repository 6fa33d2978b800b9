/*
 * Binds a layout with a heading text, an image, a main text inside a NestedScrollView, a
 * no-content text, a progress bar and a source text. Both inflate overloads produce the view tree
 * and pass it to bind. bind checks the seven children by id in a fixed order and throws on the
 * first one that is absent; otherwise the private constructor stores them with the
 * ConstraintLayout root. Which of these views are visible is left to callers, since this class
 * only holds references.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class FragmentTidalArtistBioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field is final and non-null once construction succeeds, so callers can use these views
   * without null checks for as long as they keep this binding.
   */
  @NonNull
  public final TextView tidalArtistBioHeadingTextview;

  @NonNull
  public final ImageView tidalArtistBioImageview;

  @NonNull
  public final TextView tidalArtistBioMainTextview;

  @NonNull
  public final NestedScrollView tidalArtistBioNestedscrollview;

  @NonNull
  public final TextView tidalArtistBioNoContentTextview;

  @NonNull
  public final ProgressBar tidalArtistBioProgressbar;

  @NonNull
  public final TextView tidalArtistBioSourceTextview;

  /**
   * Private so the only way in is bind, which guarantees none of the seven arguments is null.
   */
  private FragmentTidalArtistBioBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tidalArtistBioHeadingTextview, @NonNull ImageView tidalArtistBioImageview,
      @NonNull TextView tidalArtistBioMainTextview,
      @NonNull NestedScrollView tidalArtistBioNestedscrollview,
      @NonNull TextView tidalArtistBioNoContentTextview, @NonNull ProgressBar tidalArtistBioProgressbar,
      @NonNull TextView tidalArtistBioSourceTextview) {
    this.rootView = rootView;
    this.tidalArtistBioHeadingTextview = tidalArtistBioHeadingTextview;
    this.tidalArtistBioImageview = tidalArtistBioImageview;
    this.tidalArtistBioMainTextview = tidalArtistBioMainTextview;
    this.tidalArtistBioNestedscrollview = tidalArtistBioNestedscrollview;
    this.tidalArtistBioNoContentTextview = tidalArtistBioNoContentTextview;
    this.tidalArtistBioProgressbar = tidalArtistBioProgressbar;
    this.tidalArtistBioSourceTextview = tidalArtistBioSourceTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTidalArtistBioBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout params declared on the root in XML are not applied, and the
    // returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTidalArtistBioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the return value as the inflated root rather than the parent; the
    // explicit addView below does the attaching, and with attachToParent true the parent must not
    // be null.
    View root = inflater.inflate(R.layout.fragment_tidal_artist_bio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTidalArtistBioBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Seven lookups run in field order. If both the main text and the source text were missing,
    // the heading and image checks pass, the third check breaks with id at
    // tidal_artist_bio_main_textview, and the source text is never looked up.
    missingId: {
      id = R.id.tidal_artist_bio_heading_textview;
      TextView tidalArtistBioHeadingTextview = rootView.findViewById(id);
      if (tidalArtistBioHeadingTextview == null) {
        break missingId;
      }

      id = R.id.tidal_artist_bio_imageview;
      ImageView tidalArtistBioImageview = rootView.findViewById(id);
      if (tidalArtistBioImageview == null) {
        break missingId;
      }

      id = R.id.tidal_artist_bio_main_textview;
      TextView tidalArtistBioMainTextview = rootView.findViewById(id);
      if (tidalArtistBioMainTextview == null) {
        break missingId;
      }

      id = R.id.tidal_artist_bio_nestedscrollview;
      // The scroll view is resolved from rootView like every other child, so a match anywhere
      // below the root satisfies the check, including inside another found view.
      NestedScrollView tidalArtistBioNestedscrollview = rootView.findViewById(id);
      if (tidalArtistBioNestedscrollview == null) {
        break missingId;
      }

      id = R.id.tidal_artist_bio_no_content_textview;
      TextView tidalArtistBioNoContentTextview = rootView.findViewById(id);
      if (tidalArtistBioNoContentTextview == null) {
        break missingId;
      }

      id = R.id.tidal_artist_bio_progressbar;
      ProgressBar tidalArtistBioProgressbar = rootView.findViewById(id);
      if (tidalArtistBioProgressbar == null) {
        break missingId;
      }

      id = R.id.tidal_artist_bio_source_textview;
      TextView tidalArtistBioSourceTextview = rootView.findViewById(id);
      if (tidalArtistBioSourceTextview == null) {
        break missingId;
      }

      // Reached only after all seven views were found. The cast needs the root itself to be a
      // ConstraintLayout.
      return new FragmentTidalArtistBioBinding((ConstraintLayout) rootView,
          tidalArtistBioHeadingTextview, tidalArtistBioImageview, tidalArtistBioMainTextview,
          tidalArtistBioNestedscrollview, tidalArtistBioNoContentTextview, tidalArtistBioProgressbar,
          tidalArtistBioSourceTextview);
    }
    // Converting the id to its resource name makes the NullPointerException message name the
    // missing entry instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
