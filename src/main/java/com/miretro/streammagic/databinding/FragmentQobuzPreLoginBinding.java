/*
 * Holds typed references to the fragment_qobuz_pre_login layout under a ConstraintLayout root: a
 * button, a logo ImageView, a main TextView, a ScrollView container and a Toolbar. Instances are
 * built only in bind, which both inflate overloads call once the layout is inflated. bind checks
 * five ids in a fixed order and throws NullPointerException naming the first one it cannot find.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class FragmentQobuzPreLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatButton, so the view with this id must be that class or a subclass. Otherwise
   * the assignment from findViewById in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatButton qobuzPreLoginButton;

  @NonNull
  public final ImageView qobuzPreLoginLogo;

  @NonNull
  public final TextView qobuzPreLoginMainText;

  @NonNull
  public final ScrollView qobuzPreLoginScrollContainer;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar. A framework Toolbar under
   * this id would fail the same cast in bind.
   */
  @NonNull
  public final Toolbar qobuzPreLoginToolbar;

  private FragmentQobuzPreLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton qobuzPreLoginButton, @NonNull ImageView qobuzPreLoginLogo,
      @NonNull TextView qobuzPreLoginMainText, @NonNull ScrollView qobuzPreLoginScrollContainer,
      @NonNull Toolbar qobuzPreLoginToolbar) {
    this.rootView = rootView;
    this.qobuzPreLoginButton = qobuzPreLoginButton;
    this.qobuzPreLoginLogo = qobuzPreLoginLogo;
    this.qobuzPreLoginMainText = qobuzPreLoginMainText;
    this.qobuzPreLoginScrollContainer = qobuzPreLoginScrollContainer;
    this.qobuzPreLoginToolbar = qobuzPreLoginToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQobuzPreLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no parent-derived LayoutParams are set and the caller
    // must add the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQobuzPreLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attaching happens only through addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_qobuz_pre_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQobuzPreLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run button, logo, main text, scroll container, toolbar. When several views are
      // absent, the earliest in this order is the one reported.
      id = R.id.qobuz_pre_login_button;
      AppCompatButton qobuzPreLoginButton = rootView.findViewById(id);
      if (qobuzPreLoginButton == null) {
        break missingId;
      }

      id = R.id.qobuz_pre_login_logo;
      ImageView qobuzPreLoginLogo = rootView.findViewById(id);
      if (qobuzPreLoginLogo == null) {
        break missingId;
      }

      id = R.id.qobuz_pre_login_main_text;
      TextView qobuzPreLoginMainText = rootView.findViewById(id);
      if (qobuzPreLoginMainText == null) {
        break missingId;
      }

      id = R.id.qobuz_pre_login_scroll_container;
      // findViewById searches the whole tree under rootView. Views nested inside the scroll
      // container are therefore found from the root just like direct children, and layout nesting
      // does not change these lookups.
      ScrollView qobuzPreLoginScrollContainer = rootView.findViewById(id);
      if (qobuzPreLoginScrollContainer == null) {
        break missingId;
      }

      id = R.id.qobuz_pre_login_toolbar;
      Toolbar qobuzPreLoginToolbar = rootView.findViewById(id);
      if (qobuzPreLoginToolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after every
      // lookup has passed.
      return new FragmentQobuzPreLoginBinding((ConstraintLayout) rootView, qobuzPreLoginButton,
          qobuzPreLoginLogo, qobuzPreLoginMainText, qobuzPreLoginScrollContainer,
          qobuzPreLoginToolbar);
    }
    // Example: if only the toolbar is missing, the four earlier lookups succeed and id is left as
    // R.id.qobuz_pre_login_toolbar. The message then ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
