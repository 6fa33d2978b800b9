/*
 * Wraps the audio output choice item layout, whose one bound child is a material radio button. The
 * inflate overloads lead to bind, which returns an instance with that button set or throws naming
 * its ID.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

public final class ItemAudioOutputChoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialRadioButton audioOutputRadioButton;

  private ItemAudioOutputChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialRadioButton audioOutputRadioButton) {
    this.rootView = rootView;
    // Stored as a MaterialRadioButton, so the view with this ID in the layout must be one or a
    // subclass.
    this.audioOutputRadioButton = audioOutputRadioButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioOutputChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioOutputChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView is done here by hand, so attachToParent set
    // to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_audio_output_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioOutputChoiceBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break can only mean audio_output_radioButton was not found, so the
    // message always names it.
    missingId: {
      id = R.id.audio_output_radioButton;
      MaterialRadioButton audioOutputRadioButton = rootView.findViewById(id);
      if (audioOutputRadioButton == null) {
        break missingId;
      }

      return new ItemAudioOutputChoiceBinding((ConstraintLayout) rootView,
          audioOutputRadioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
