/*
 * Binds the five required children of the activity_check_email layout to public final fields.
 * Either inflate overload produces a detached or attached root and delegates to bind, which
 * resolves the image view, main group, open-email button and two text views by id in that order.
 * The first failed lookup aborts the rest and surfaces as a NullPointerException carrying the
 * resource name of that id. On success the private constructor stores every reference once, and
 * the fields never change afterwards.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityCheckEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView loginCheckEmailImageview;

  @NonNull
  public final ConstraintLayout loginCheckEmailMainGroup;

  @NonNull
  public final MaterialButton loginCheckEmailOpenEmailButton;

  @NonNull
  public final AppCompatTextView loginCheckEmailSentHeader;

  @NonNull
  public final AppCompatTextView loginCheckEmailSentTo;

  private ActivityCheckEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView loginCheckEmailImageview,
      @NonNull ConstraintLayout loginCheckEmailMainGroup,
      @NonNull MaterialButton loginCheckEmailOpenEmailButton,
      @NonNull AppCompatTextView loginCheckEmailSentHeader,
      @NonNull AppCompatTextView loginCheckEmailSentTo) {
    this.rootView = rootView;
    this.loginCheckEmailImageview = loginCheckEmailImageview;
    this.loginCheckEmailMainGroup = loginCheckEmailMainGroup;
    this.loginCheckEmailOpenEmailButton = loginCheckEmailOpenEmailButton;
    this.loginCheckEmailSentHeader = loginCheckEmailSentHeader;
    this.loginCheckEmailSentTo = loginCheckEmailSentTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout_* attributes on the layout's root are not applied, since there is
    // no container to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added through addView
    // instead, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_check_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckEmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup searches only rootView's subtree, so a view with this id elsewhere in the
      // window does not satisfy it.
      id = R.id.login_check_email_imageview;
      AppCompatImageView loginCheckEmailImageview = rootView.findViewById(id);
      if (loginCheckEmailImageview == null) {
        break missingId;
      }

      id = R.id.login_check_email_main_group;
      ConstraintLayout loginCheckEmailMainGroup = rootView.findViewById(id);
      if (loginCheckEmailMainGroup == null) {
        break missingId;
      }

      id = R.id.login_check_email_open_email_button;
      MaterialButton loginCheckEmailOpenEmailButton = rootView.findViewById(id);
      if (loginCheckEmailOpenEmailButton == null) {
        break missingId;
      }

      id = R.id.login_check_email_sent_header;
      AppCompatTextView loginCheckEmailSentHeader = rootView.findViewById(id);
      if (loginCheckEmailSentHeader == null) {
        break missingId;
      }

      id = R.id.login_check_email_sent_to;
      AppCompatTextView loginCheckEmailSentTo = rootView.findViewById(id);
      if (loginCheckEmailSentTo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityCheckEmailBinding((ConstraintLayout) rootView, loginCheckEmailImageview,
          loginCheckEmailMainGroup, loginCheckEmailOpenEmailButton, loginCheckEmailSentHeader,
          loginCheckEmailSentTo);
    }
    // Builds a message such as "Missing required view with ID:
    // <package>:id/login_check_email_sent_header" when the header was the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
