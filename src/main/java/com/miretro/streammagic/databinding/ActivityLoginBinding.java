/*
 * Gives typed, non-null access to the views of the activity_login layout. inflate loads the layout
 * and hands the root to bind, which reuses the root as loginContainer and looks up fifteen other
 * views by id one after another. The lookups stop at the first null and bind throws a
 * NullPointerException naming that id. When all succeed, the seventeen references, root included,
 * go to the private constructor in a fixed positional order. Adding or removing a view means
 * changing the field list, the constructor, the lookup sequence and the final constructor call
 * together.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from login_confirm, the first id checked, so a layout lacking it fails before any other
   * lookup.
   */
  @NonNull
  public final ImageButton loginConfirm;

  /**
   * Not looked up; bind assigns the root view here, so this field and rootView are one object.
   */
  @NonNull
  public final ConstraintLayout loginContainer;

  @NonNull
  public final ConstraintLayout loginEmailGroup;

  /**
   * Bound from login_email_textView, while loginEmailTextinput below comes from
   * login_email_textinput; the near-identical names refer to different views.
   */
  @NonNull
  public final AutoCompleteTextView loginEmailTextView;

  @NonNull
  public final TextInputLayout loginEmailTextinput;

  @NonNull
  public final MaterialButton loginGoogleButton;

  @NonNull
  public final ConstraintLayout loginMainGroup;

  @NonNull
  public final ContentLoadingProgressBar loginProgressBar;

  @NonNull
  public final ConstraintLayout loginSignInButtonsGroup;

  @NonNull
  public final TextView loginSignInWith;

  @NonNull
  public final MaterialButton loginSkipSignInButton;

  @NonNull
  public final TextView loginSubtitle;

  @NonNull
  public final ConstraintLayout loginTextAndButtonsGroup;

  @NonNull
  public final TextView loginTitleTextview;

  @NonNull
  public final Toolbar loginToolbar;

  @NonNull
  public final MaterialButton loginWhySignInButton;

  /**
   * Parameters are positional and several share a type (six ConstraintLayouts counting the root,
   * three MaterialButtons, three TextViews), so swapping two of the same type would still compile.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton loginConfirm, @NonNull ConstraintLayout loginContainer,
      @NonNull ConstraintLayout loginEmailGroup,
      @NonNull AutoCompleteTextView loginEmailTextView,
      @NonNull TextInputLayout loginEmailTextinput,
      @NonNull MaterialButton loginGoogleButton,
      @NonNull ConstraintLayout loginMainGroup,
      @NonNull ContentLoadingProgressBar loginProgressBar,
      @NonNull ConstraintLayout loginSignInButtonsGroup, @NonNull TextView loginSignInWith,
      @NonNull MaterialButton loginSkipSignInButton, @NonNull TextView loginSubtitle,
      @NonNull ConstraintLayout loginTextAndButtonsGroup, @NonNull TextView loginTitleTextview,
      @NonNull Toolbar loginToolbar, @NonNull MaterialButton loginWhySignInButton) {
    this.rootView = rootView;
    this.loginConfirm = loginConfirm;
    this.loginContainer = loginContainer;
    this.loginEmailGroup = loginEmailGroup;
    this.loginEmailTextView = loginEmailTextView;
    this.loginEmailTextinput = loginEmailTextinput;
    this.loginGoogleButton = loginGoogleButton;
    this.loginMainGroup = loginMainGroup;
    this.loginProgressBar = loginProgressBar;
    this.loginSignInButtonsGroup = loginSignInButtonsGroup;
    this.loginSignInWith = loginSignInWith;
    this.loginSkipSignInButton = loginSkipSignInButton;
    this.loginSubtitle = loginSubtitle;
    this.loginTextAndButtonsGroup = loginTextAndButtonsGroup;
    this.loginTitleTextview = loginTitleTextview;
    this.loginToolbar = loginToolbar;
    this.loginWhySignInButton = loginWhySignInButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes cannot be turned into params and the
    // root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching is requested; addView below does the
    // attaching, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is overwritten before every lookup so that, on any break, it names the view that was
      // not found.
      id = R.id.login_confirm;
      ImageButton loginConfirm = rootView.findViewById(id);
      if (loginConfirm == null) {
        break missingId;
      }

      // The root is the container itself; a root that is not a ConstraintLayout fails here with
      // ClassCastException before the remaining lookups run.
      ConstraintLayout loginContainer = (ConstraintLayout) rootView;

      id = R.id.login_email_group;
      ConstraintLayout loginEmailGroup = rootView.findViewById(id);
      if (loginEmailGroup == null) {
        break missingId;
      }

      id = R.id.login_email_textView;
      AutoCompleteTextView loginEmailTextView = rootView.findViewById(id);
      if (loginEmailTextView == null) {
        break missingId;
      }

      id = R.id.login_email_textinput;
      TextInputLayout loginEmailTextinput = rootView.findViewById(id);
      if (loginEmailTextinput == null) {
        break missingId;
      }

      id = R.id.login_google_button;
      MaterialButton loginGoogleButton = rootView.findViewById(id);
      if (loginGoogleButton == null) {
        break missingId;
      }

      id = R.id.login_main_group;
      ConstraintLayout loginMainGroup = rootView.findViewById(id);
      if (loginMainGroup == null) {
        break missingId;
      }

      // findViewById's generic result is cast on assignment, so a different widget type under this
      // id throws ClassCastException.
      id = R.id.login_progressBar;
      ContentLoadingProgressBar loginProgressBar = rootView.findViewById(id);
      if (loginProgressBar == null) {
        break missingId;
      }

      id = R.id.login_sign_in_buttons_group;
      ConstraintLayout loginSignInButtonsGroup = rootView.findViewById(id);
      if (loginSignInButtonsGroup == null) {
        break missingId;
      }

      id = R.id.login_sign_in_with;
      TextView loginSignInWith = rootView.findViewById(id);
      if (loginSignInWith == null) {
        break missingId;
      }

      id = R.id.login_skip_sign_in_button;
      MaterialButton loginSkipSignInButton = rootView.findViewById(id);
      if (loginSkipSignInButton == null) {
        break missingId;
      }

      id = R.id.login_subtitle;
      TextView loginSubtitle = rootView.findViewById(id);
      if (loginSubtitle == null) {
        break missingId;
      }

      id = R.id.login_text_and_buttons_group;
      ConstraintLayout loginTextAndButtonsGroup = rootView.findViewById(id);
      if (loginTextAndButtonsGroup == null) {
        break missingId;
      }

      id = R.id.login_title_textview;
      TextView loginTitleTextview = rootView.findViewById(id);
      if (loginTitleTextview == null) {
        break missingId;
      }

      id = R.id.login_toolbar;
      Toolbar loginToolbar = rootView.findViewById(id);
      if (loginToolbar == null) {
        break missingId;
      }

      id = R.id.login_why_sign_in_button;
      MaterialButton loginWhySignInButton = rootView.findViewById(id);
      if (loginWhySignInButton == null) {
        break missingId;
      }

      // Only reached once all fifteen lookups have returned non-null views.
      return new ActivityLoginBinding((ConstraintLayout) rootView, loginConfirm, loginContainer,
          loginEmailGroup, loginEmailTextView, loginEmailTextinput, loginGoogleButton,
          loginMainGroup, loginProgressBar, loginSignInButtonsGroup, loginSignInWith,
          loginSkipSignInButton, loginSubtitle, loginTextAndButtonsGroup, loginTitleTextview,
          loginToolbar, loginWhySignInButton);
    }
    // With the toolbar missing, for example, id equals R.id.login_toolbar and only the why-sign-in
    // button lookup was skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
