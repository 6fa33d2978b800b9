/*
 * Binds the fragment_room_compensation layout to typed fields: a toolbar, a Lottie animation and
 * its container, two guidelines, two text views, a slider and a switch. inflate creates the view
 * tree and passes it to bind. bind looks up each required child by id and either builds the
 * binding through the private constructor or throws an exception naming the first view it could
 * not find. The resulting fields are final and non-null, so code holding a binding can use them
 * without null checks.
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
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.miretro.streammagic.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.slider.Slider;

public final class FragmentRoomCompensationBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast to ConstraintLayout happens only when bind calls the
   * constructor, after the child lookups, so a root of another type fails with ClassCastException
   * only once all nine children were found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView roomCompensationAnimation;

  @NonNull
  public final ConstraintLayout roomCompensationAnimationContainer;

  @NonNull
  public final Guideline roomCompensationGuidelineEnd;

  @NonNull
  public final Guideline roomCompensationGuidelineStart;

  @NonNull
  public final TextView roomCompensationInfoText;

  @NonNull
  public final TextView roomCompensationMoveSliderText;

  @NonNull
  public final Slider roomCompensationSlider;

  @NonNull
  public final SwitchCompat roomCompensationSwitch;

  @NonNull
  public final MaterialToolbar roomCompensationToolbar;

  /**
   * Stores views that bind has already checked for null; it performs no checks of its own.
   */
  private FragmentRoomCompensationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView roomCompensationAnimation,
      @NonNull ConstraintLayout roomCompensationAnimationContainer,
      @NonNull Guideline roomCompensationGuidelineEnd,
      @NonNull Guideline roomCompensationGuidelineStart, @NonNull TextView roomCompensationInfoText,
      @NonNull TextView roomCompensationMoveSliderText, @NonNull Slider roomCompensationSlider,
      @NonNull SwitchCompat roomCompensationSwitch,
      @NonNull MaterialToolbar roomCompensationToolbar) {
    this.rootView = rootView;
    this.roomCompensationAnimation = roomCompensationAnimation;
    this.roomCompensationAnimationContainer = roomCompensationAnimationContainer;
    this.roomCompensationGuidelineEnd = roomCompensationGuidelineEnd;
    this.roomCompensationGuidelineStart = roomCompensationGuidelineStart;
    this.roomCompensationInfoText = roomCompensationInfoText;
    this.roomCompensationMoveSliderText = roomCompensationMoveSliderText;
    this.roomCompensationSlider = roomCompensationSlider;
    this.roomCompensationSwitch = roomCompensationSwitch;
    this.roomCompensationToolbar = roomCompensationToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomCompensationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomCompensationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false regardless of attachToParent; parent, when given, is used
    // only to derive layout params for the root.
    View root = inflater.inflate(R.layout.fragment_room_compensation, parent, false);
    if (attachToParent) {
      // Attachment happens here, before bind, so if bind then throws, the inflated root is already
      // in parent. Passing true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomCompensationBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    // Nine lookups run in declaration order. A null at any step breaks out with id set to that
    // step's resource id, so if several views are absent, only the first one in this order is
    // reported.
    missingId: {
      id = R.id.room_compensation_animation;
      LottieAnimationView roomCompensationAnimation = rootView.findViewById(id);
      if (roomCompensationAnimation == null) {
        break missingId;
      }

      id = R.id.room_compensation_animation_container;
      ConstraintLayout roomCompensationAnimationContainer = rootView.findViewById(id);
      if (roomCompensationAnimationContainer == null) {
        break missingId;
      }

      id = R.id.room_compensation_guideline_end;
      Guideline roomCompensationGuidelineEnd = rootView.findViewById(id);
      if (roomCompensationGuidelineEnd == null) {
        break missingId;
      }

      id = R.id.room_compensation_guideline_start;
      Guideline roomCompensationGuidelineStart = rootView.findViewById(id);
      if (roomCompensationGuidelineStart == null) {
        break missingId;
      }

      id = R.id.room_compensation_info_text;
      TextView roomCompensationInfoText = rootView.findViewById(id);
      if (roomCompensationInfoText == null) {
        break missingId;
      }

      id = R.id.room_compensation_move_slider_text;
      TextView roomCompensationMoveSliderText = rootView.findViewById(id);
      if (roomCompensationMoveSliderText == null) {
        break missingId;
      }

      id = R.id.room_compensation_slider;
      Slider roomCompensationSlider = rootView.findViewById(id);
      if (roomCompensationSlider == null) {
        break missingId;
      }

      id = R.id.room_compensation_switch;
      SwitchCompat roomCompensationSwitch = rootView.findViewById(id);
      if (roomCompensationSwitch == null) {
        break missingId;
      }

      id = R.id.room_compensation_toolbar;
      MaterialToolbar roomCompensationToolbar = rootView.findViewById(id);
      if (roomCompensationToolbar == null) {
        break missingId;
      }

      // Reached only when none of the nine results was null.
      return new FragmentRoomCompensationBinding((ConstraintLayout) rootView,
          roomCompensationAnimation, roomCompensationAnimationContainer,
          roomCompensationGuidelineEnd, roomCompensationGuidelineStart, roomCompensationInfoText,
          roomCompensationMoveSliderText, roomCompensationSlider, roomCompensationSwitch,
          roomCompensationToolbar);
    }
    // Code after the labelled block runs only on a break. getResourceName gives the
    // package:type/entry name for id, which ends in id/room_compensation_slider when the slider is
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get either a complete binding or this exception, never a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
