/*
 * Gives callers typed references to the views of the speaker placement screen so they need no
 * lookups of their own. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up each required child by id in a fixed order and stops at the first one that is absent.
 * If all are present, bind hands them to the private constructor, and the instance keeps those
 * references for its lifetime, with getRoot returning the top ConstraintLayout.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.miretro.streammagic.R;
import com.miretro.streammagic.common.VerticalNestedScrollViewSlider;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentSpeakerPlacementBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as ConstraintLayout
   * rather than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and set once in the constructor, so a binding never switches to
   * other views; a freshly inflated layout needs a new binding from bind.
   */
  @NonNull
  public final LottieAnimationView speakerPlacementAnimation;

  @NonNull
  public final ConstraintLayout speakerPlacementAnimationContainer;

  @NonNull
  public final TextView speakerPlacementDistanceText;

  @NonNull
  public final TextView speakerPlacementDragSliderText;

  @NonNull
  public final Guideline speakerPlacementGuidelineEnd;

  @NonNull
  public final Guideline speakerPlacementGuidelineStart;

  @NonNull
  public final TextView speakerPlacementInfoText;

  @NonNull
  public final NestedScrollView speakerPlacementScrollview;

  @NonNull
  public final VerticalNestedScrollViewSlider speakerPlacementSlider;

  @NonNull
  public final Guideline speakerPlacementSliderGuideline;

  @NonNull
  public final SwitchCompat speakerPlacementSwitch;

  @NonNull
  public final MaterialToolbar speakerPlacementToolbar;

  /**
   * Private, so instances come only from bind, which has already checked that every argument here
   * is non-null.
   */
  private FragmentSpeakerPlacementBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView speakerPlacementAnimation,
      @NonNull ConstraintLayout speakerPlacementAnimationContainer,
      @NonNull TextView speakerPlacementDistanceText,
      @NonNull TextView speakerPlacementDragSliderText, @NonNull Guideline speakerPlacementGuidelineEnd,
      @NonNull Guideline speakerPlacementGuidelineStart, @NonNull TextView speakerPlacementInfoText,
      @NonNull NestedScrollView speakerPlacementScrollview,
      @NonNull VerticalNestedScrollViewSlider speakerPlacementSlider,
      @NonNull Guideline speakerPlacementSliderGuideline,
      @NonNull SwitchCompat speakerPlacementSwitch,
      @NonNull MaterialToolbar speakerPlacementToolbar) {
    this.rootView = rootView;
    this.speakerPlacementAnimation = speakerPlacementAnimation;
    this.speakerPlacementAnimationContainer = speakerPlacementAnimationContainer;
    this.speakerPlacementDistanceText = speakerPlacementDistanceText;
    this.speakerPlacementDragSliderText = speakerPlacementDragSliderText;
    this.speakerPlacementGuidelineEnd = speakerPlacementGuidelineEnd;
    this.speakerPlacementGuidelineStart = speakerPlacementGuidelineStart;
    this.speakerPlacementInfoText = speakerPlacementInfoText;
    this.speakerPlacementScrollview = speakerPlacementScrollview;
    this.speakerPlacementSlider = speakerPlacementSlider;
    this.speakerPlacementSliderGuideline = speakerPlacementSliderGuideline;
    this.speakerPlacementSwitch = speakerPlacementSwitch;
    this.speakerPlacementToolbar = speakerPlacementToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached; the
   * caller must add it to a container itself.
   */
  @NonNull
  public static FragmentSpeakerPlacementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpeakerPlacementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attaching means the parent only supplies layout params, and the call
    // returns the layout's own root rather than the parent. Attaching is then done explicitly
    // below, so attachToParent true needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_speaker_placement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree of this layout. Each findViewById searches rootView and its
   * descendants. A view that is found under an id but has the wrong type fails its assignment with
   * ClassCastException instead of being reported missing.
   */
  @NonNull
  public static FragmentSpeakerPlacementBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Checks run in field order, so only the first absent id is reported. If only
    // speaker_placement_switch were absent, the first ten lookups pass, id holds
    // R.id.speaker_placement_switch at the break, and the message names that entry.
    missingId: {
      id = R.id.speaker_placement_animation;
      LottieAnimationView speakerPlacementAnimation = rootView.findViewById(id);
      if (speakerPlacementAnimation == null) {
        break missingId;
      }

      id = R.id.speaker_placement_animation_container;
      ConstraintLayout speakerPlacementAnimationContainer = rootView.findViewById(id);
      if (speakerPlacementAnimationContainer == null) {
        break missingId;
      }

      id = R.id.speaker_placement_distance_text;
      TextView speakerPlacementDistanceText = rootView.findViewById(id);
      if (speakerPlacementDistanceText == null) {
        break missingId;
      }

      id = R.id.speaker_placement_drag_slider_text;
      TextView speakerPlacementDragSliderText = rootView.findViewById(id);
      if (speakerPlacementDragSliderText == null) {
        break missingId;
      }

      id = R.id.speaker_placement_guideline_end;
      Guideline speakerPlacementGuidelineEnd = rootView.findViewById(id);
      if (speakerPlacementGuidelineEnd == null) {
        break missingId;
      }

      id = R.id.speaker_placement_guideline_start;
      Guideline speakerPlacementGuidelineStart = rootView.findViewById(id);
      if (speakerPlacementGuidelineStart == null) {
        break missingId;
      }

      id = R.id.speaker_placement_info_text;
      TextView speakerPlacementInfoText = rootView.findViewById(id);
      if (speakerPlacementInfoText == null) {
        break missingId;
      }

      id = R.id.speaker_placement_scrollview;
      NestedScrollView speakerPlacementScrollview = rootView.findViewById(id);
      if (speakerPlacementScrollview == null) {
        break missingId;
      }

      id = R.id.speaker_placement_slider;
      VerticalNestedScrollViewSlider speakerPlacementSlider = rootView.findViewById(id);
      if (speakerPlacementSlider == null) {
        break missingId;
      }

      id = R.id.speaker_placement_slider_guideline;
      Guideline speakerPlacementSliderGuideline = rootView.findViewById(id);
      if (speakerPlacementSliderGuideline == null) {
        break missingId;
      }

      id = R.id.speaker_placement_switch;
      SwitchCompat speakerPlacementSwitch = rootView.findViewById(id);
      if (speakerPlacementSwitch == null) {
        break missingId;
      }

      id = R.id.speaker_placement_toolbar;
      MaterialToolbar speakerPlacementToolbar = rootView.findViewById(id);
      if (speakerPlacementToolbar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast requires the root view itself to be
      // a ConstraintLayout, and any other root type throws ClassCastException here.
      return new FragmentSpeakerPlacementBinding((ConstraintLayout) rootView,
          speakerPlacementAnimation, speakerPlacementAnimationContainer, speakerPlacementDistanceText,
          speakerPlacementDragSliderText, speakerPlacementGuidelineEnd, speakerPlacementGuidelineStart,
          speakerPlacementInfoText, speakerPlacementScrollview, speakerPlacementSlider,
          speakerPlacementSliderGuideline, speakerPlacementSwitch, speakerPlacementToolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message is
    // readable. A NullPointerException then marks the required view as absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
