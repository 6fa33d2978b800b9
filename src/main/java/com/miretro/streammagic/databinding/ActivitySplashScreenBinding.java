/*
 * Exposes the splash screen's logo, terms group, privacy text, agree and reject buttons and a
 * guideline as typed fields. inflate builds the activity_splash_screen tree and delegates to bind.
 * bind checks six IDs in a fixed order and either wraps them with the root or throws. Callers can
 * read every field directly after one inflate or bind, without further lookups, since each one is
 * set once in the private constructor and never reassigned.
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
import com.google.android.material.button.MaterialButton;

public final class ActivitySplashScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton splashscreenAgreeButton;

  /**
   * A Guideline only positions other views inside a ConstraintLayout, yet bind still requires it
   * in the tree. Its absence fails just like a missing button.
   */
  @NonNull
  public final Guideline splashscreenGuideline;

  @NonNull
  public final ImageView splashscreenLogo;

  @NonNull
  public final MaterialButton splashscreenRejectButton;

  /**
   * This is a ConstraintLayout distinct from rootView. findViewById searches all descendants of
   * the root, so bind finds each view however deeply it is nested, inside this group or not.
   */
  @NonNull
  public final ConstraintLayout splashscreenTermsGroup;

  @NonNull
  public final TextView splashscreenTermsPrivacyText;

  private ActivitySplashScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton splashscreenAgreeButton, @NonNull Guideline splashscreenGuideline,
      @NonNull ImageView splashscreenLogo, @NonNull MaterialButton splashscreenRejectButton,
      @NonNull ConstraintLayout splashscreenTermsGroup,
      @NonNull TextView splashscreenTermsPrivacyText) {
    this.rootView = rootView;
    this.splashscreenAgreeButton = splashscreenAgreeButton;
    this.splashscreenGuideline = splashscreenGuideline;
    this.splashscreenLogo = splashscreenLogo;
    this.splashscreenRejectButton = splashscreenRejectButton;
    this.splashscreenTermsGroup = splashscreenTermsGroup;
    this.splashscreenTermsPrivacyText = splashscreenTermsPrivacyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than by the inflater, so the returned
    // binding always wraps the layout's own root, never parent. A true flag needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashScreenBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // The six lookups run top to bottom. If both the agree and reject buttons are missing, the
      // block stops at splashscreen_agree_button, and the later five IDs are never searched.
      id = R.id.splashscreen_agree_button;
      MaterialButton splashscreenAgreeButton = rootView.findViewById(id);
      if (splashscreenAgreeButton == null) {
        break missingId;
      }

      id = R.id.splashscreen_guideline;
      Guideline splashscreenGuideline = rootView.findViewById(id);
      if (splashscreenGuideline == null) {
        break missingId;
      }

      id = R.id.splashscreen_logo;
      ImageView splashscreenLogo = rootView.findViewById(id);
      if (splashscreenLogo == null) {
        break missingId;
      }

      id = R.id.splashscreen_reject_button;
      MaterialButton splashscreenRejectButton = rootView.findViewById(id);
      if (splashscreenRejectButton == null) {
        break missingId;
      }

      id = R.id.splashscreen_terms_group;
      ConstraintLayout splashscreenTermsGroup = rootView.findViewById(id);
      if (splashscreenTermsGroup == null) {
        break missingId;
      }

      id = R.id.splashscreen_terms_privacy_text;
      TextView splashscreenTermsPrivacyText = rootView.findViewById(id);
      if (splashscreenTermsPrivacyText == null) {
        break missingId;
      }

      // All six views are non-null here. The root cast still fails with ClassCastException if the
      // layout's top view is not a ConstraintLayout.
      return new ActivitySplashScreenBinding((ConstraintLayout) rootView,
          splashscreenAgreeButton, splashscreenGuideline, splashscreenLogo,
          splashscreenRejectButton, splashscreenTermsGroup, splashscreenTermsPrivacyText);
    }
    // id is the ID whose lookup returned null, since each break follows right after its
    // assignment. The name comes back as a full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
