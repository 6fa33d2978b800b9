/*
 * Gives typed, non-null access to the views of the fragment_remote_control layout, so callers
 * avoid calling findViewById themselves: a toolbar, three guidelines, three text views, a Lottie
 * animation with its ConstraintLayout group, and two buttons. Both inflate overloads build the
 * view tree and pass it to bind. bind resolves each child once and hands them to the private
 * constructor. The fields are final, so a binding keeps the same view references for its lifetime,
 * and getRoot gives the top ConstraintLayout.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.miretro.streammagic.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot without knowing this
 * concrete layout.
 */
public final class FragmentRemoteControlBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts its argument to ConstraintLayout when it
   * calls the constructor, so a layout whose top element is another type fails there with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline remoteControlGuidelineBottom;

  @NonNull
  public final Guideline remoteControlGuidelineEnd;

  @NonNull
  public final Guideline remoteControlGuidelineStart;

  @NonNull
  public final TextView remoteControlHelpText;

  @NonNull
  public final TextView remoteControlInfoText;

  @NonNull
  public final LottieAnimationView remoteControlLottie;

  @NonNull
  public final ConstraintLayout remoteControlLottieGroup;

  @NonNull
  public final MaterialButton remoteControlPrimaryButton;

  @NonNull
  public final MaterialButton remoteControlSecondaryButton;

  @NonNull
  public final TextView remoteControlStatusText;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private so instances only come from bind, which has already checked each argument for null.
   */
  private FragmentRemoteControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline remoteControlGuidelineBottom,
      @NonNull Guideline remoteControlGuidelineEnd, @NonNull Guideline remoteControlGuidelineStart,
      @NonNull TextView remoteControlHelpText, @NonNull TextView remoteControlInfoText,
      @NonNull LottieAnimationView remoteControlLottie,
      @NonNull ConstraintLayout remoteControlLottieGroup,
      @NonNull MaterialButton remoteControlPrimaryButton,
      @NonNull MaterialButton remoteControlSecondaryButton,
      @NonNull TextView remoteControlStatusText, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.remoteControlGuidelineBottom = remoteControlGuidelineBottom;
    this.remoteControlGuidelineEnd = remoteControlGuidelineEnd;
    this.remoteControlGuidelineStart = remoteControlGuidelineStart;
    this.remoteControlHelpText = remoteControlHelpText;
    this.remoteControlInfoText = remoteControlInfoText;
    this.remoteControlLottie = remoteControlLottie;
    this.remoteControlLottieGroup = remoteControlLottieGroup;
    this.remoteControlPrimaryButton = remoteControlPrimaryButton;
    this.remoteControlSecondaryButton = remoteControlSecondaryButton;
    this.remoteControlStatusText = remoteControlStatusText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoteControlBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params for the root from, so a
    // caller that adds the root somewhere later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoteControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false whatever the caller asked; parent only lets the inflater
    // build matching layout params, and attachment is done separately below.
    View root = inflater.inflate(R.layout.fragment_remote_control, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and a null parent here throws
      // NullPointerException. The root is added before bind runs, so if bind then throws, the
      // inflated tree stays attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoteControlBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    // Each step sets id before its lookup, so a null result breaks out with id naming that view.
    // Lookups run in field order and stop at the first gap: if both the end guideline and the
    // toolbar were absent, only the end guideline would be reported.
    missingId: {
      id = R.id.remote_control_guideline_bottom;
      Guideline remoteControlGuidelineBottom = rootView.findViewById(id);
      if (remoteControlGuidelineBottom == null) {
        break missingId;
      }

      id = R.id.remote_control_guideline_end;
      Guideline remoteControlGuidelineEnd = rootView.findViewById(id);
      if (remoteControlGuidelineEnd == null) {
        break missingId;
      }

      id = R.id.remote_control_guideline_start;
      Guideline remoteControlGuidelineStart = rootView.findViewById(id);
      if (remoteControlGuidelineStart == null) {
        break missingId;
      }

      id = R.id.remote_control_help_text;
      TextView remoteControlHelpText = rootView.findViewById(id);
      if (remoteControlHelpText == null) {
        break missingId;
      }

      id = R.id.remote_control_info_text;
      TextView remoteControlInfoText = rootView.findViewById(id);
      if (remoteControlInfoText == null) {
        break missingId;
      }

      id = R.id.remote_control_lottie;
      LottieAnimationView remoteControlLottie = rootView.findViewById(id);
      if (remoteControlLottie == null) {
        break missingId;
      }

      id = R.id.remote_control_lottie_group;
      ConstraintLayout remoteControlLottieGroup = rootView.findViewById(id);
      if (remoteControlLottieGroup == null) {
        break missingId;
      }

      id = R.id.remote_control_primary_button;
      MaterialButton remoteControlPrimaryButton = rootView.findViewById(id);
      if (remoteControlPrimaryButton == null) {
        break missingId;
      }

      id = R.id.remote_control_secondary_button;
      MaterialButton remoteControlSecondaryButton = rootView.findViewById(id);
      if (remoteControlSecondaryButton == null) {
        break missingId;
      }

      id = R.id.remote_control_status_text;
      TextView remoteControlStatusText = rootView.findViewById(id);
      if (remoteControlStatusText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view; the root itself is cast rather than
      // looked up.
      return new FragmentRemoteControlBinding((ConstraintLayout) rootView,
          remoteControlGuidelineBottom, remoteControlGuidelineEnd, remoteControlGuidelineStart,
          remoteControlHelpText, remoteControlInfoText, remoteControlLottie,
          remoteControlLottieGroup, remoteControlPrimaryButton, remoteControlSecondaryButton,
          remoteControlStatusText, toolbar);
    }
    // Runs only after a break, because the successful path returns inside the block.
    // getResourceName turns the numeric id into its package:type/entry name, so a missing toolbar
    // is reported with a name ending in id/toolbar rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller never gets a partial binding; a layout that lacks any required view fails here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
