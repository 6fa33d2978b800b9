/*
 * Binds the audio settings layout to typed final fields: a ConstraintLayout root holding two
 * guidelines, a RecyclerView and a MaterialToolbar. Both inflate overloads end in bind, which
 * finds the four views by id in a fixed order. It builds the binding only if none is missing, and
 * otherwise throws naming the first absent id. getRoot returns the same root view that bind
 * received.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentAudioSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline audioSettingsGuidelineEnd;

  @NonNull
  public final Guideline audioSettingsGuidelineStart;

  @NonNull
  public final RecyclerView audioSettingsRecyclerview;

  @NonNull
  public final MaterialToolbar audioSettingsToolbar;

  private FragmentAudioSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline audioSettingsGuidelineEnd, @NonNull Guideline audioSettingsGuidelineStart,
      @NonNull RecyclerView audioSettingsRecyclerview,
      @NonNull MaterialToolbar audioSettingsToolbar) {
    this.rootView = rootView;
    this.audioSettingsGuidelineEnd = audioSettingsGuidelineEnd;
    this.audioSettingsGuidelineStart = audioSettingsGuidelineStart;
    this.audioSettingsRecyclerview = audioSettingsRecyclerview;
    this.audioSettingsToolbar = audioSettingsToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's layout parameters are not built for any container, and
    // the caller must add the root wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_audio_settings, parent, false);
    if (attachToParent) {
      // The root joins the parent before bind runs, so if bind then throws, the root stays
      // attached to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioSettingsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so that its id can be reported.
    int id;
    missingId: {
      id = R.id.audio_settings_guideline_end;
      // findViewById searches the root and its descendants and returns the first match. The result
      // is cast to Guideline at this assignment, so a view with this id but of another class
      // raises ClassCastException instead of reaching the null check.
      Guideline audioSettingsGuidelineEnd = rootView.findViewById(id);
      if (audioSettingsGuidelineEnd == null) {
        break missingId;
      }

      id = R.id.audio_settings_guideline_start;
      Guideline audioSettingsGuidelineStart = rootView.findViewById(id);
      if (audioSettingsGuidelineStart == null) {
        break missingId;
      }

      id = R.id.audio_settings_recyclerview;
      RecyclerView audioSettingsRecyclerview = rootView.findViewById(id);
      if (audioSettingsRecyclerview == null) {
        break missingId;
      }

      id = R.id.audio_settings_toolbar;
      MaterialToolbar audioSettingsToolbar = rootView.findViewById(id);
      if (audioSettingsToolbar == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException even
      // after all four lookups have succeeded.
      return new FragmentAudioSettingsBinding((ConstraintLayout) rootView,
          audioSettingsGuidelineEnd, audioSettingsGuidelineStart, audioSettingsRecyclerview,
          audioSettingsToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
