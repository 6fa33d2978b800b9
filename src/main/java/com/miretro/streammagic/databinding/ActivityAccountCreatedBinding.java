/*
 * Gives typed access to the views of the activity_account_created layout. Both inflate overloads
 * build the view tree and end in bind, which finds four required children by id in a fixed order
 * and hands them, with the root, to the private constructor. If any lookup returns null, bind
 * throws a NullPointerException naming that id, so removing or renaming one of these ids in the
 * layout fails at bind time. The root itself must be a ConstraintLayout, since bind casts it.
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

import com.airbnb.lottie.LottieAnimationView;
import com.miretro.streammagic.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityAccountCreatedBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, and the one getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout loginAccountCreatedContentGroup;

  @NonNull
  public final MaterialButton loginAccountCreatedContinueButton;

  @NonNull
  public final LottieAnimationView loginAccountCreatedLottieTick;

  @NonNull
  public final TextView loginAccountCreatedTitleText;

  private ActivityAccountCreatedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout loginAccountCreatedContentGroup,
      @NonNull MaterialButton loginAccountCreatedContinueButton,
      @NonNull LottieAnimationView loginAccountCreatedLottieTick,
      @NonNull TextView loginAccountCreatedTitleText) {
    this.rootView = rootView;
    this.loginAccountCreatedContentGroup = loginAccountCreatedContentGroup;
    this.loginAccountCreatedContinueButton = loginAccountCreatedContinueButton;
    this.loginAccountCreatedLottieTick = loginAccountCreatedLottieTick;
    this.loginAccountCreatedTitleText = loginAccountCreatedTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches separately below, so parent must be non-null
    // whenever attachToParent is true or addView throws.
    View root = inflater.inflate(R.layout.activity_account_created, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountCreatedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.login_account_created_content_group;
      ConstraintLayout loginAccountCreatedContentGroup = rootView.findViewById(id);
      if (loginAccountCreatedContentGroup == null) {
        break missingId;
      }

      id = R.id.login_account_created_continue_button;
      MaterialButton loginAccountCreatedContinueButton = rootView.findViewById(id);
      if (loginAccountCreatedContinueButton == null) {
        break missingId;
      }

      id = R.id.login_account_created_lottie_tick;
      LottieAnimationView loginAccountCreatedLottieTick = rootView.findViewById(id);
      if (loginAccountCreatedLottieTick == null) {
        break missingId;
      }

      id = R.id.login_account_created_title_text;
      TextView loginAccountCreatedTitleText = rootView.findViewById(id);
      if (loginAccountCreatedTitleText == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ActivityAccountCreatedBinding((ConstraintLayout) rootView,
          loginAccountCreatedContentGroup, loginAccountCreatedContinueButton,
          loginAccountCreatedLottieTick, loginAccountCreatedTitleText);
    }
    // id holds the last id tried: if the continue button is missing, the lottie and title lookups
    // are skipped and the message names the continue button's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
