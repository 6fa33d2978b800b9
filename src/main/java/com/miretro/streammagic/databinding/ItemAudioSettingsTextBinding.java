/*
 * Wraps the audio settings text item layout, whose one bound child is a text view. The inflate
 * overloads lead to bind, which returns an instance with it set or throws naming its ID.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class ItemAudioSettingsTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView audioSettingsText;

  private ItemAudioSettingsTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView audioSettingsText) {
    this.rootView = rootView;
    this.audioSettingsText = audioSettingsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioSettingsTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root comes back detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioSettingsTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives only layout params; addView is called by hand, so attachToParent set to
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_audio_settings_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioSettingsTextBinding bind(@NonNull View rootView) {
    int id;
    // One lookup only, so a break always means audio_settings_text was absent and the message
    // names it; a root that is not a ConstraintLayout fails at the cast instead.
    missingId: {
      id = R.id.audio_settings_text;
      TextView audioSettingsText = rootView.findViewById(id);
      if (audioSettingsText == null) {
        break missingId;
      }

      return new ItemAudioSettingsTextBinding((ConstraintLayout) rootView, audioSettingsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
