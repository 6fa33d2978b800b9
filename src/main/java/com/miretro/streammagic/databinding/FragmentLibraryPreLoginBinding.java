/*
 * Wraps the pre-login library layout as a set of typed view references that are never null. Both
 * inflate methods end in bind, and bind can also be called on a root inflated elsewhere. bind
 * looks up six child views by ID in a fixed order and throws a NullPointerException naming the
 * first one it cannot find. An instance therefore exists only when every field is filled.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentLibraryPreLoginBinding implements ViewBinding {
  /**
   * The layout's top view, cast to ConstraintLayout in bind; getRoot hands it to the host for
   * display.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton libraryPreLoginButton;

  @NonNull
  public final ImageView libraryPreLoginLogo;

  @NonNull
  public final TextView libraryPreLoginMainText;

  @NonNull
  public final ContentLoadingProgressBar libraryPreLoginProgressBar;

  @NonNull
  public final ScrollView libraryPreLoginScrollContainer;

  @NonNull
  public final Toolbar libraryPreLoginToolbar;

  /**
   * Private, so instances come only from bind, after each argument has been found.
   */
  private FragmentLibraryPreLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton libraryPreLoginButton, @NonNull ImageView libraryPreLoginLogo,
      @NonNull TextView libraryPreLoginMainText,
      @NonNull ContentLoadingProgressBar libraryPreLoginProgressBar,
      @NonNull ScrollView libraryPreLoginScrollContainer, @NonNull Toolbar libraryPreLoginToolbar) {
    this.rootView = rootView;
    this.libraryPreLoginButton = libraryPreLoginButton;
    this.libraryPreLoginLogo = libraryPreLoginLogo;
    this.libraryPreLoginMainText = libraryPreLoginMainText;
    this.libraryPreLoginProgressBar = libraryPreLoginProgressBar;
    this.libraryPreLoginScrollContainer = libraryPreLoginScrollContainer;
    this.libraryPreLoginToolbar = libraryPreLoginToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryPreLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryPreLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to LayoutInflater is always false, because with true it returns the
    // parent instead of the inflated layout; the parent still supplies layout params. When
    // attachToParent is true, parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_library_pre_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryPreLoginBinding bind(@NonNull View rootView) {
    // Breaks out of the labelled block with the ID of the first missing view.
    int id;
    missingId: {
      // Each step stores its ID before searching, so a break reports exactly the view that failed.
      // If the button is found but the logo is not, id holds the logo's ID and the four later
      // views are never searched.
      id = R.id.library_pre_login_button;
      MaterialButton libraryPreLoginButton = rootView.findViewById(id);
      if (libraryPreLoginButton == null) {
        break missingId;
      }

      id = R.id.library_pre_login_logo;
      ImageView libraryPreLoginLogo = rootView.findViewById(id);
      if (libraryPreLoginLogo == null) {
        break missingId;
      }

      id = R.id.library_pre_login_main_text;
      TextView libraryPreLoginMainText = rootView.findViewById(id);
      if (libraryPreLoginMainText == null) {
        break missingId;
      }

      id = R.id.library_pre_login_progressBar;
      ContentLoadingProgressBar libraryPreLoginProgressBar = rootView.findViewById(id);
      if (libraryPreLoginProgressBar == null) {
        break missingId;
      }

      id = R.id.library_pre_login_scroll_container;
      ScrollView libraryPreLoginScrollContainer = rootView.findViewById(id);
      if (libraryPreLoginScrollContainer == null) {
        break missingId;
      }

      id = R.id.library_pre_login_toolbar;
      Toolbar libraryPreLoginToolbar = rootView.findViewById(id);
      if (libraryPreLoginToolbar == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentLibraryPreLoginBinding((ConstraintLayout) rootView, libraryPreLoginButton,
          libraryPreLoginLogo, libraryPreLoginMainText, libraryPreLoginProgressBar,
          libraryPreLoginScrollContainer, libraryPreLoginToolbar);
    }
    // getResourceName turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
