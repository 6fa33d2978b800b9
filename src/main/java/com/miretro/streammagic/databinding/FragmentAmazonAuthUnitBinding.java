/*
 * Gives typed access to a layout with a ConstraintLayout root holding a button, two TextViews, an
 * ImageButton, an ImageView and a toolbar. inflate builds the tree and passes its root to bind,
 * which resolves the six children one by one. The binding is constructed only once every lookup
 * has succeeded. The instance keeps no other state, so a new view tree needs a new binding.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class FragmentAmazonAuthUnitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton amazonAuthUnitButton;

  /**
   * The two TextView fields are distinguished solely by id; the code text and main text could be
   * swapped in the layout without any failure here.
   */
  @NonNull
  public final TextView amazonAuthUnitCodeText;

  @NonNull
  public final ImageButton amazonAuthUnitCopy;

  @NonNull
  public final ImageView amazonAuthUnitLogo;

  @NonNull
  public final TextView amazonAuthUnitMainText;

  @NonNull
  public final Toolbar amazonAuthUnitToolbar;

  private FragmentAmazonAuthUnitBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton amazonAuthUnitButton, @NonNull TextView amazonAuthUnitCodeText,
      @NonNull ImageButton amazonAuthUnitCopy, @NonNull ImageView amazonAuthUnitLogo,
      @NonNull TextView amazonAuthUnitMainText, @NonNull Toolbar amazonAuthUnitToolbar) {
    this.rootView = rootView;
    this.amazonAuthUnitButton = amazonAuthUnitButton;
    this.amazonAuthUnitCodeText = amazonAuthUnitCodeText;
    this.amazonAuthUnitCopy = amazonAuthUnitCopy;
    this.amazonAuthUnitLogo = amazonAuthUnitLogo;
    this.amazonAuthUnitMainText = amazonAuthUnitMainText;
    this.amazonAuthUnitToolbar = amazonAuthUnitToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAmazonAuthUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAmazonAuthUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root's layout_width and
    // layout_height become layout params for that parent; addView then appends the root as the
    // parent's last child.
    View root = inflater.inflate(R.layout.fragment_amazon_auth_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAmazonAuthUnitBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Six lookups run in the order the fields are declared; if, say, the copy button and the
      // logo were both absent, the third lookup fails first and the message names only the copy
      // button's id.
      id = R.id.amazon_auth_unit_button;
      AppCompatButton amazonAuthUnitButton = rootView.findViewById(id);
      if (amazonAuthUnitButton == null) {
        break missingId;
      }

      id = R.id.amazon_auth_unit_code_text;
      TextView amazonAuthUnitCodeText = rootView.findViewById(id);
      if (amazonAuthUnitCodeText == null) {
        break missingId;
      }

      id = R.id.amazon_auth_unit_copy;
      ImageButton amazonAuthUnitCopy = rootView.findViewById(id);
      if (amazonAuthUnitCopy == null) {
        break missingId;
      }

      id = R.id.amazon_auth_unit_logo;
      ImageView amazonAuthUnitLogo = rootView.findViewById(id);
      if (amazonAuthUnitLogo == null) {
        break missingId;
      }

      id = R.id.amazon_auth_unit_main_text;
      TextView amazonAuthUnitMainText = rootView.findViewById(id);
      if (amazonAuthUnitMainText == null) {
        break missingId;
      }

      id = R.id.amazon_auth_unit_toolbar;
      Toolbar amazonAuthUnitToolbar = rootView.findViewById(id);
      if (amazonAuthUnitToolbar == null) {
        break missingId;
      }

      return new FragmentAmazonAuthUnitBinding((ConstraintLayout) rootView, amazonAuthUnitButton,
          amazonAuthUnitCodeText, amazonAuthUnitCopy, amazonAuthUnitLogo, amazonAuthUnitMainText,
          amazonAuthUnitToolbar);
    }
    // id still holds the value from the lookup that failed, because each step assigns id before
    // searching and nothing reassigns it after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
