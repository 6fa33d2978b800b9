/*
 * Holds direct references to the views of the item_qobuz_album_footer layout: several text fields,
 * a ChipGroup, three Guidelines, a separator and an image. inflate builds the layout and hands its
 * root to bind. bind finds all thirteen children by ID and only then builds the object. Unlike the
 * album row, no field here is the root itself; getRoot is the only way to reach the top
 * ConstraintLayout.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.google.android.material.chip.ChipGroup;

public final class ItemQobuzAlbumFooterBinding implements ViewBinding {
  /**
   * This is the top of the inflated footer. No public field refers to it, so getRoot() is its only
   * accessor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView hiresImageView;

  @NonNull
  public final TextView qobuzCopyright;

  /**
   * This is the ChipGroup from the Material components library. A view with this ID whose class is
   * not ChipGroup fails at the lookup with ClassCastException.
   */
  @NonNull
  public final ChipGroup qobuzFooterChipGroup;

  @NonNull
  public final TextView qobuzFooterDescription;

  @NonNull
  public final Guideline qobuzFooterLeftGuideline;

  @NonNull
  public final TextView qobuzFooterReleaseArtist;

  @NonNull
  public final TextView qobuzFooterReleaseDate;

  @NonNull
  public final TextView qobuzFooterReleaseLabel;

  @NonNull
  public final Guideline qobuzFooterRightGuideline;

  @NonNull
  public final TextView qobuzFooterSampleRate;

  @NonNull
  public final Guideline qobuzFooterTopGuideline;

  /**
   * The field is typed as plain View, so any view class placed at qobuz_footer_top_separator in
   * the layout binds without a cast error.
   */
  @NonNull
  public final View qobuzFooterTopSeparator;

  @NonNull
  public final TextView qobuzFooterTrackCount;

  /**
   * Only bind calls this constructor, and only after every lookup has produced a view.
   */
  private ItemQobuzAlbumFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView hiresImageView, @NonNull TextView qobuzCopyright,
      @NonNull ChipGroup qobuzFooterChipGroup, @NonNull TextView qobuzFooterDescription,
      @NonNull Guideline qobuzFooterLeftGuideline, @NonNull TextView qobuzFooterReleaseArtist,
      @NonNull TextView qobuzFooterReleaseDate, @NonNull TextView qobuzFooterReleaseLabel,
      @NonNull Guideline qobuzFooterRightGuideline, @NonNull TextView qobuzFooterSampleRate,
      @NonNull Guideline qobuzFooterTopGuideline, @NonNull View qobuzFooterTopSeparator,
      @NonNull TextView qobuzFooterTrackCount) {
    this.rootView = rootView;
    this.hiresImageView = hiresImageView;
    this.qobuzCopyright = qobuzCopyright;
    this.qobuzFooterChipGroup = qobuzFooterChipGroup;
    this.qobuzFooterDescription = qobuzFooterDescription;
    this.qobuzFooterLeftGuideline = qobuzFooterLeftGuideline;
    this.qobuzFooterReleaseArtist = qobuzFooterReleaseArtist;
    this.qobuzFooterReleaseDate = qobuzFooterReleaseDate;
    this.qobuzFooterReleaseLabel = qobuzFooterReleaseLabel;
    this.qobuzFooterRightGuideline = qobuzFooterRightGuideline;
    this.qobuzFooterSampleRate = qobuzFooterSampleRate;
    this.qobuzFooterTopGuideline = qobuzFooterTopGuideline;
    this.qobuzFooterTopSeparator = qobuzFooterTopSeparator;
    this.qobuzFooterTrackCount = qobuzFooterTrackCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQobuzAlbumFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes get no params until a container adds the
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQobuzAlbumFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the parent only shapes the layout params. Attaching
    // is done separately below. If attachToParent is true with a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_qobuz_album_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQobuzAlbumFooterBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order and stop at the first null. For example, if
    // qobuz_footer_sample_rate is absent, the nine lookups before it succeed, id is left holding
    // that ID, and the lookups after it never run.
    missingId: {
      id = R.id.hires_imageView;
      ImageView hiresImageView = rootView.findViewById(id);
      if (hiresImageView == null) {
        break missingId;
      }

      id = R.id.qobuz_copyright;
      TextView qobuzCopyright = rootView.findViewById(id);
      if (qobuzCopyright == null) {
        break missingId;
      }

      id = R.id.qobuz_footer_chipGroup;
      ChipGroup qobuzFooterChipGroup = rootView.findViewById(id);
      if (qobuzFooterChipGroup == null) {
        break missingId;
      }

      id = R.id.qobuz_footer_description;
      TextView qobuzFooterDescription = rootView.findViewById(id);
      if (qobuzFooterDescription == null) {
        break missingId;
      }

      id = R.id.qobuz_footer_left_guideline;
      Guideline qobuzFooterLeftGuideline = rootView.findViewById(id);
      if (qobuzFooterLeftGuideline == null) {
        break missingId;
      }

      id = R.id.qobuz_footer_release_artist;
      TextView qobuzFooterReleaseArtist = rootView.findViewById(id);
      if (qobuzFooterReleaseArtist == null) {
        break missingId;
      }

      id = R.id.qobuz_footer_release_date;
      TextView qobuzFooterReleaseDate = rootView.findViewById(id);
      if (qobuzFooterReleaseDate == null) {
        break missingId;
      }

      id = R.id.qobuz_footer_release_label;
      TextView qobuzFooterReleaseLabel = rootView.findViewById(id);
      if (qobuzFooterReleaseLabel == null) {
        break missingId;
      }

      id = R.id.qobuz_footer_right_guideline;
      Guideline qobuzFooterRightGuideline = rootView.findViewById(id);
      if (qobuzFooterRightGuideline == null) {
        break missingId;
      }

      id = R.id.qobuz_footer_sample_rate;
      TextView qobuzFooterSampleRate = rootView.findViewById(id);
      if (qobuzFooterSampleRate == null) {
        break missingId;
      }

      id = R.id.qobuz_footer_top_guideline;
      Guideline qobuzFooterTopGuideline = rootView.findViewById(id);
      if (qobuzFooterTopGuideline == null) {
        break missingId;
      }

      id = R.id.qobuz_footer_top_separator;
      View qobuzFooterTopSeparator = rootView.findViewById(id);
      if (qobuzFooterTopSeparator == null) {
        break missingId;
      }

      id = R.id.qobuz_footer_track_count;
      TextView qobuzFooterTrackCount = rootView.findViewById(id);
      if (qobuzFooterTrackCount == null) {
        break missingId;
      }

      // The root is cast only here, after all thirteen lookups. A root that is not a
      // ConstraintLayout fails with ClassCastException only when every child was found.
      return new ItemQobuzAlbumFooterBinding((ConstraintLayout) rootView, hiresImageView,
          qobuzCopyright, qobuzFooterChipGroup, qobuzFooterDescription, qobuzFooterLeftGuideline,
          qobuzFooterReleaseArtist, qobuzFooterReleaseDate, qobuzFooterReleaseLabel,
          qobuzFooterRightGuideline, qobuzFooterSampleRate, qobuzFooterTopGuideline,
          qobuzFooterTopSeparator, qobuzFooterTrackCount);
    }
    // This line is reached only through a break. The message carries the full resource name of the
    // first missing ID, such as one ending in ":id/qobuz_footer_sample_rate".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
