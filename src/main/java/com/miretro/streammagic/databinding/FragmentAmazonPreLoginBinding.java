/*
 * Binds the pre-login layout to typed fields. inflate inflates the layout without letting the
 * inflater attach it, adds it to a parent itself when asked, and hands the root to bind. bind
 * looks up five required child views by id and builds an instance only when all of them are found.
 * Otherwise it throws a NullPointerException naming the first missing id in lookup order. Callers
 * then read the views from the final fields and the root from getRoot.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class FragmentAmazonPreLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton amazonPreLoginButton;

  @NonNull
  public final ImageView amazonPreLoginLogo;

  @NonNull
  public final TextView amazonPreLoginMainText;

  @NonNull
  public final Toolbar amazonPreLoginToolbar;

  @NonNull
  public final AppCompatButton amazonSignUpButton;

  /**
   * Private, so bind is the only way to get an instance, and every view passed in has already
   * passed its null check.
   */
  private FragmentAmazonPreLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton amazonPreLoginButton, @NonNull ImageView amazonPreLoginLogo,
      @NonNull TextView amazonPreLoginMainText, @NonNull Toolbar amazonPreLoginToolbar,
      @NonNull AppCompatButton amazonSignUpButton) {
    this.rootView = rootView;
    this.amazonPreLoginButton = amazonPreLoginButton;
    this.amazonPreLoginLogo = amazonPreLoginLogo;
    this.amazonPreLoginMainText = amazonPreLoginMainText;
    this.amazonPreLoginToolbar = amazonPreLoginToolbar;
    this.amazonSignUpButton = amazonSignUpButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAmazonPreLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAmazonPreLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters fitted to it; attaching is left
    // to the step below, so attachToParent true with a null parent fails there with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_amazon_pre_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAmazonPreLoginBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so that its id can be reported.
    int id;
    missingId: {
      id = R.id.amazon_pre_login_button;
      AppCompatImageButton amazonPreLoginButton = rootView.findViewById(id);
      if (amazonPreLoginButton == null) {
        break missingId;
      }

      id = R.id.amazon_pre_login_logo;
      ImageView amazonPreLoginLogo = rootView.findViewById(id);
      if (amazonPreLoginLogo == null) {
        break missingId;
      }

      id = R.id.amazon_pre_login_main_text;
      TextView amazonPreLoginMainText = rootView.findViewById(id);
      if (amazonPreLoginMainText == null) {
        break missingId;
      }

      id = R.id.amazon_pre_login_toolbar;
      Toolbar amazonPreLoginToolbar = rootView.findViewById(id);
      if (amazonPreLoginToolbar == null) {
        break missingId;
      }

      id = R.id.amazon_sign_up_button;
      AppCompatButton amazonSignUpButton = rootView.findViewById(id);
      if (amazonSignUpButton == null) {
        break missingId;
      }

      return new FragmentAmazonPreLoginBinding((ConstraintLayout) rootView, amazonPreLoginButton,
          amazonPreLoginLogo, amazonPreLoginMainText, amazonPreLoginToolbar, amazonSignUpButton);
    }
    // id still holds the id whose lookup failed, since each id is stored just before its lookup
    // and the break skips the rest. getResourceName turns it into a package:type/entry string
    // whose entry is the id's name in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
