/*
 * Binds the pre-login screen layout, rooted at a ConstraintLayout, to fields for its button, logo,
 * main text and toolbar. inflate builds the view tree and hands it to bind. bind looks up each of
 * the four views by id in a fixed order and constructs the binding only when every lookup
 * succeeds. The first missing view aborts with a NullPointerException carrying its resource name.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class FragmentTidalPreLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton tidalPreLoginButton;

  @NonNull
  public final ImageView tidalPreLoginLogo;

  @NonNull
  public final TextView tidalPreLoginMainText;

  @NonNull
  public final Toolbar tidalPreLoginToolbar;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private FragmentTidalPreLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton tidalPreLoginButton, @NonNull ImageView tidalPreLoginLogo,
      @NonNull TextView tidalPreLoginMainText, @NonNull Toolbar tidalPreLoginToolbar) {
    this.rootView = rootView;
    this.tidalPreLoginButton = tidalPreLoginButton;
    this.tidalPreLoginLogo = tidalPreLoginLogo;
    this.tidalPreLoginMainText = tidalPreLoginMainText;
    this.tidalPreLoginToolbar = tidalPreLoginToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTidalPreLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only for layout params, and attaching happens afterwards through addView.
   * When attachToParent is true the parent must be non-null.
   */
  @NonNull
  public static FragmentTidalPreLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tidal_pre_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTidalPreLoginBinding bind(@NonNull View rootView) {
    int id;
    // A null result jumps to the error path below with id still holding the failed lookup, so the
    // exception names that view. For example, if the logo is absent, the button was already found
    // and the message names the logo's id.
    missingId: {
      id = R.id.tidal_pre_login_button;
      AppCompatButton tidalPreLoginButton = rootView.findViewById(id);
      if (tidalPreLoginButton == null) {
        break missingId;
      }

      id = R.id.tidal_pre_login_logo;
      ImageView tidalPreLoginLogo = rootView.findViewById(id);
      if (tidalPreLoginLogo == null) {
        break missingId;
      }

      id = R.id.tidal_pre_login_main_text;
      TextView tidalPreLoginMainText = rootView.findViewById(id);
      if (tidalPreLoginMainText == null) {
        break missingId;
      }

      id = R.id.tidal_pre_login_toolbar;
      Toolbar tidalPreLoginToolbar = rootView.findViewById(id);
      if (tidalPreLoginToolbar == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so bind throws ClassCastException if it is given a
      // view that is not a ConstraintLayout.
      return new FragmentTidalPreLoginBinding((ConstraintLayout) rootView, tidalPreLoginButton,
          tidalPreLoginLogo, tidalPreLoginMainText, tidalPreLoginToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
