/*
 * Wraps the audio output header layout: its icon image and title and subtitle text views are found
 * once and held in final fields. Both inflate overloads feed bind, which returns an instance with
 * every field set or throws naming the first child not found.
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
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class ItemAudioOutputHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageView; bind's search assigns whatever view has this ID, so it must be an
   * ImageView or a subclass.
   */
  @NonNull
  public final ImageView audioOutputHeaderIconImageView;

  @NonNull
  public final TextView audioOutputHeaderSubtitleTextView;

  @NonNull
  public final TextView audioOutputHeaderTitleTextView;

  private ItemAudioOutputHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView audioOutputHeaderIconImageView,
      @NonNull TextView audioOutputHeaderSubtitleTextView,
      @NonNull TextView audioOutputHeaderTitleTextView) {
    this.rootView = rootView;
    this.audioOutputHeaderIconImageView = audioOutputHeaderIconImageView;
    this.audioOutputHeaderSubtitleTextView = audioOutputHeaderSubtitleTextView;
    this.audioOutputHeaderTitleTextView = audioOutputHeaderTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioOutputHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioOutputHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done below by hand, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_audio_output_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioOutputHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Searches run icon, subtitle, title, with id set first each time; e.g. if
    // audio_output_header_subtitle_textView is absent, the title is never searched and the message
    // names the subtitle view.
    missingId: {
      id = R.id.audio_output_header_icon_imageView;
      ImageView audioOutputHeaderIconImageView = rootView.findViewById(id);
      if (audioOutputHeaderIconImageView == null) {
        break missingId;
      }

      id = R.id.audio_output_header_subtitle_textView;
      TextView audioOutputHeaderSubtitleTextView = rootView.findViewById(id);
      if (audioOutputHeaderSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.audio_output_header_title_textView;
      TextView audioOutputHeaderTitleTextView = rootView.findViewById(id);
      if (audioOutputHeaderTitleTextView == null) {
        break missingId;
      }

      return new ItemAudioOutputHeaderBinding((ConstraintLayout) rootView,
          audioOutputHeaderIconImageView, audioOutputHeaderSubtitleTextView,
          audioOutputHeaderTitleTextView);
    }
    // getResourceName gives the package:id/name form of id; this path always throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
