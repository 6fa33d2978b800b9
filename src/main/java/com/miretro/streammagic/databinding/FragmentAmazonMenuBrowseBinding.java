/*
 * Binds a ConstraintLayout root with an image, a toolbar and a footer TextView, following the
 * inflate-then-bind path. inflate creates the tree, and bind looks up the three children by id
 * before building the immutable instance. Two of these fields use id constants that
 * FragmentAmazonAuthUnitBinding also uses, so the same R.id values are resolved here inside a
 * different layout.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class FragmentAmazonMenuBrowseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView amazonAuthUnitLogo;

  @NonNull
  public final Toolbar amazonAuthUnitToolbar;

  /**
   * Resolved last; if it is the only view missing, the first two lookups still run before the
   * error is thrown.
   */
  @NonNull
  public final TextView qobuzFooterDescription;

  private FragmentAmazonMenuBrowseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView amazonAuthUnitLogo, @NonNull Toolbar amazonAuthUnitToolbar,
      @NonNull TextView qobuzFooterDescription) {
    this.rootView = rootView;
    this.amazonAuthUnitLogo = amazonAuthUnitLogo;
    this.amazonAuthUnitToolbar = amazonAuthUnitToolbar;
    this.qobuzFooterDescription = qobuzFooterDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAmazonMenuBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAmazonMenuBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_amazon_menu_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAmazonMenuBrowseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The id constants are app-wide, but findViewById searches only this root's subtree, so a
      // view with the same id in another layout never satisfies this lookup.
      id = R.id.amazon_auth_unit_logo;
      ImageView amazonAuthUnitLogo = rootView.findViewById(id);
      if (amazonAuthUnitLogo == null) {
        break missingId;
      }

      id = R.id.amazon_auth_unit_toolbar;
      Toolbar amazonAuthUnitToolbar = rootView.findViewById(id);
      if (amazonAuthUnitToolbar == null) {
        break missingId;
      }

      id = R.id.qobuz_footer_description;
      TextView qobuzFooterDescription = rootView.findViewById(id);
      if (qobuzFooterDescription == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after all three lookups, so a root of the wrong type
      // passes the searches and fails only here.
      return new FragmentAmazonMenuBrowseBinding((ConstraintLayout) rootView, amazonAuthUnitLogo,
          amazonAuthUnitToolbar, qobuzFooterDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
