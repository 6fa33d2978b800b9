/*
 * Inflates the now-playing metadata layout and looks up twenty child views by id, keeping them
 * with the root in final fields. Both inflate overloads end in bind, which can also be called on a
 * view inflated elsewhere. A missing id ends bind with a NullPointerException that names the id,
 * so no instance is built with a null field. Lookups run in field order, which decides which view
 * is reported when several are absent.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.miretro.streammagic.R;
import com.google.android.material.card.MaterialCardView;

public final class NowPlayingMetadataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline mowPlayingTextEndGuide;

  @NonNull
  public final Guideline mowPlayingTextStartGuide;

  @NonNull
  public final ConstraintLayout nowPlayingBitrateGroup;

  @NonNull
  public final TextView nowPlayingElapsedTime;

  @NonNull
  public final ConstraintLayout nowPlayingMetadataGroup;

  @NonNull
  public final ConstraintLayout nowPlayingMetadataLayout;

  @NonNull
  public final AppCompatImageView nowPlayingMqaImageView;

  @NonNull
  public final TextView nowPlayingPromptTextview;

  @NonNull
  public final ConstraintLayout nowPlayingSeekGroup;

  @NonNull
  public final LottieAnimationView nowPlayingThumbnail;

  @NonNull
  public final AppCompatImageView nowPlayingThumbnailBlur;

  @NonNull
  public final MaterialCardView nowPlayingThumbnailCard;

  @NonNull
  public final ConstraintLayout nowPlayingTitleGroup;

  @NonNull
  public final Guideline nowPlayingTopGuide;

  @NonNull
  public final TextView nowPlayingTotalTime;

  @NonNull
  public final TextView nowPlayingTrackAlbumTextview;

  @NonNull
  public final TextView nowPlayingTrackArtistTextview;

  @NonNull
  public final TextView nowPlayingTrackCodecTextview;

  @NonNull
  public final TextView nowPlayingTrackContext;

  @NonNull
  public final SeekBar nowPlayingTrackSeekbar;

  @NonNull
  public final TextView nowPlayingTrackTitleTextview;

  /**
   * Private, so only bind creates instances. Parameter order must match the argument order in
   * bind's return. Many parameters share the types TextView and ConstraintLayout, so a swap still
   * compiles but binds fields to the wrong widgets.
   */
  private NowPlayingMetadataBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline mowPlayingTextEndGuide, @NonNull Guideline mowPlayingTextStartGuide,
      @NonNull ConstraintLayout nowPlayingBitrateGroup, @NonNull TextView nowPlayingElapsedTime,
      @NonNull ConstraintLayout nowPlayingMetadataGroup,
      @NonNull ConstraintLayout nowPlayingMetadataLayout,
      @NonNull AppCompatImageView nowPlayingMqaImageView,
      @NonNull TextView nowPlayingPromptTextview, @NonNull ConstraintLayout nowPlayingSeekGroup,
      @NonNull LottieAnimationView nowPlayingThumbnail,
      @NonNull AppCompatImageView nowPlayingThumbnailBlur,
      @NonNull MaterialCardView nowPlayingThumbnailCard,
      @NonNull ConstraintLayout nowPlayingTitleGroup, @NonNull Guideline nowPlayingTopGuide,
      @NonNull TextView nowPlayingTotalTime, @NonNull TextView nowPlayingTrackAlbumTextview,
      @NonNull TextView nowPlayingTrackArtistTextview,
      @NonNull TextView nowPlayingTrackCodecTextview, @NonNull TextView nowPlayingTrackContext,
      @NonNull SeekBar nowPlayingTrackSeekbar, @NonNull TextView nowPlayingTrackTitleTextview) {
    this.rootView = rootView;
    this.mowPlayingTextEndGuide = mowPlayingTextEndGuide;
    this.mowPlayingTextStartGuide = mowPlayingTextStartGuide;
    this.nowPlayingBitrateGroup = nowPlayingBitrateGroup;
    this.nowPlayingElapsedTime = nowPlayingElapsedTime;
    this.nowPlayingMetadataGroup = nowPlayingMetadataGroup;
    this.nowPlayingMetadataLayout = nowPlayingMetadataLayout;
    this.nowPlayingMqaImageView = nowPlayingMqaImageView;
    this.nowPlayingPromptTextview = nowPlayingPromptTextview;
    this.nowPlayingSeekGroup = nowPlayingSeekGroup;
    this.nowPlayingThumbnail = nowPlayingThumbnail;
    this.nowPlayingThumbnailBlur = nowPlayingThumbnailBlur;
    this.nowPlayingThumbnailCard = nowPlayingThumbnailCard;
    this.nowPlayingTitleGroup = nowPlayingTitleGroup;
    this.nowPlayingTopGuide = nowPlayingTopGuide;
    this.nowPlayingTotalTime = nowPlayingTotalTime;
    this.nowPlayingTrackAlbumTextview = nowPlayingTrackAlbumTextview;
    this.nowPlayingTrackArtistTextview = nowPlayingTrackArtistTextview;
    this.nowPlayingTrackCodecTextview = nowPlayingTrackCodecTextview;
    this.nowPlayingTrackContext = nowPlayingTrackContext;
    this.nowPlayingTrackSeekbar = nowPlayingTrackSeekbar;
    this.nowPlayingTrackTitleTextview = nowPlayingTrackTitleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NowPlayingMetadataBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NowPlayingMetadataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build the root's layout params. Attachment is done by
    // hand below, so the inflated root, not the parent, reaches bind. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.now_playing_metadata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NowPlayingMetadataBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Here id is written only on the failure branch. Every null check must set id before its
      // break, or id is not definitely assigned where the name is resolved after the block, and
      // the code does not compile.
      Guideline mowPlayingTextEndGuide = rootView.findViewById(R.id.mow_playing_text_end_guide);
      if (mowPlayingTextEndGuide == null) {
        id = R.id.mow_playing_text_end_guide;
        break missingId;
      }

      Guideline mowPlayingTextStartGuide = rootView.findViewById(R.id.mow_playing_text_start_guide);
      if (mowPlayingTextStartGuide == null) {
        id = R.id.mow_playing_text_start_guide;
        break missingId;
      }

      ConstraintLayout nowPlayingBitrateGroup = rootView.findViewById(R.id.now_playing_bitrate_group);
      if (nowPlayingBitrateGroup == null) {
        id = R.id.now_playing_bitrate_group;
        break missingId;
      }

      TextView nowPlayingElapsedTime = rootView.findViewById(R.id.now_playing_elapsed_time);
      if (nowPlayingElapsedTime == null) {
        id = R.id.now_playing_elapsed_time;
        break missingId;
      }

      ConstraintLayout nowPlayingMetadataGroup = rootView.findViewById(R.id.now_playing_metadata_group);
      if (nowPlayingMetadataGroup == null) {
        id = R.id.now_playing_metadata_group;
        break missingId;
      }

      // The root cast sits between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here, and does so only after the five lookups above have succeeded.
      ConstraintLayout nowPlayingMetadataLayout = (ConstraintLayout) rootView;

      AppCompatImageView nowPlayingMqaImageView = rootView.findViewById(R.id.now_playing_mqa_imageView);
      if (nowPlayingMqaImageView == null) {
        id = R.id.now_playing_mqa_imageView;
        break missingId;
      }

      TextView nowPlayingPromptTextview = rootView.findViewById(R.id.now_playing_prompt_textview);
      if (nowPlayingPromptTextview == null) {
        id = R.id.now_playing_prompt_textview;
        break missingId;
      }

      ConstraintLayout nowPlayingSeekGroup = rootView.findViewById(R.id.now_playing_seek_group);
      if (nowPlayingSeekGroup == null) {
        id = R.id.now_playing_seek_group;
        break missingId;
      }

      LottieAnimationView nowPlayingThumbnail = rootView.findViewById(R.id.now_playing_thumbnail);
      if (nowPlayingThumbnail == null) {
        id = R.id.now_playing_thumbnail;
        break missingId;
      }

      AppCompatImageView nowPlayingThumbnailBlur = rootView.findViewById(R.id.now_playing_thumbnail_blur);
      if (nowPlayingThumbnailBlur == null) {
        id = R.id.now_playing_thumbnail_blur;
        break missingId;
      }

      MaterialCardView nowPlayingThumbnailCard = rootView.findViewById(R.id.now_playing_thumbnail_card);
      if (nowPlayingThumbnailCard == null) {
        id = R.id.now_playing_thumbnail_card;
        break missingId;
      }

      ConstraintLayout nowPlayingTitleGroup = rootView.findViewById(R.id.now_playing_title_group);
      if (nowPlayingTitleGroup == null) {
        id = R.id.now_playing_title_group;
        break missingId;
      }

      Guideline nowPlayingTopGuide = rootView.findViewById(R.id.now_playing_top_guide);
      if (nowPlayingTopGuide == null) {
        id = R.id.now_playing_top_guide;
        break missingId;
      }

      TextView nowPlayingTotalTime = rootView.findViewById(R.id.now_playing_total_time);
      if (nowPlayingTotalTime == null) {
        id = R.id.now_playing_total_time;
        break missingId;
      }

      TextView nowPlayingTrackAlbumTextview = rootView.findViewById(R.id.now_playing_track_album_textview);
      if (nowPlayingTrackAlbumTextview == null) {
        id = R.id.now_playing_track_album_textview;
        break missingId;
      }

      TextView nowPlayingTrackArtistTextview = rootView.findViewById(R.id.now_playing_track_artist_textview);
      if (nowPlayingTrackArtistTextview == null) {
        id = R.id.now_playing_track_artist_textview;
        break missingId;
      }

      TextView nowPlayingTrackCodecTextview = rootView.findViewById(R.id.now_playing_track_codec_textview);
      if (nowPlayingTrackCodecTextview == null) {
        id = R.id.now_playing_track_codec_textview;
        break missingId;
      }

      TextView nowPlayingTrackContext = rootView.findViewById(R.id.now_playing_track_context);
      if (nowPlayingTrackContext == null) {
        id = R.id.now_playing_track_context;
        break missingId;
      }

      SeekBar nowPlayingTrackSeekbar = rootView.findViewById(R.id.now_playing_track_seekbar);
      // A view of another class under this id, such as a plain ProgressBar, fails the typed
      // assignment with ClassCastException before the null check runs.
      if (nowPlayingTrackSeekbar == null) {
        id = R.id.now_playing_track_seekbar;
        break missingId;
      }

      TextView nowPlayingTrackTitleTextview = rootView.findViewById(R.id.now_playing_track_title_textview);
      if (nowPlayingTrackTitleTextview == null) {
        id = R.id.now_playing_track_title_textview;
        break missingId;
      }

      // The root is passed twice, as rootView and as nowPlayingMetadataLayout. The remaining
      // arguments follow field order, matching the constructor's parameters.
      return new NowPlayingMetadataBinding((ConstraintLayout) rootView, mowPlayingTextEndGuide,
          mowPlayingTextStartGuide, nowPlayingBitrateGroup, nowPlayingElapsedTime,
          nowPlayingMetadataGroup, nowPlayingMetadataLayout, nowPlayingMqaImageView,
          nowPlayingPromptTextview, nowPlayingSeekGroup, nowPlayingThumbnail,
          nowPlayingThumbnailBlur, nowPlayingThumbnailCard, nowPlayingTitleGroup,
          nowPlayingTopGuide, nowPlayingTotalTime, nowPlayingTrackAlbumTextview,
          nowPlayingTrackArtistTextview, nowPlayingTrackCodecTextview, nowPlayingTrackContext,
          nowPlayingTrackSeekbar, nowPlayingTrackTitleTextview);
    }
    // getResourceName gives a package:type/entry string. An absent seek bar, for example, makes
    // the message end with ":id/now_playing_track_seekbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
