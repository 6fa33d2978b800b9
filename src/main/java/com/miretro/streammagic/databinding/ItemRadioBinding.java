/*
 * Binds the item_radio layout's card, logo image and name text to typed fields for one entry. The
 * inflate methods inflate the layout and pass its root to bind. bind finds the three children by
 * id, and it either throws naming the first one not found or builds an instance with every field
 * set.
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
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemRadioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView radioCardView;

  @NonNull
  public final ImageView radioLogo;

  @NonNull
  public final TextView radioName;

  private ItemRadioBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView radioCardView, @NonNull ImageView radioLogo,
      @NonNull TextView radioName) {
    this.rootView = rootView;
    this.radioCardView = radioCardView;
    this.radioLogo = radioLogo;
    this.radioName = radioName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the parent only supplies layout params.
    // The addView below does the attaching, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.item_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadioBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id that came back null.
    // Lookups run card, logo, name, so if both logo and name are absent the message names
    // radio_logo.
    missingId: {
      id = R.id.radio_cardView;
      MaterialCardView radioCardView = rootView.findViewById(id);
      if (radioCardView == null) {
        break missingId;
      }

      id = R.id.radio_logo;
      ImageView radioLogo = rootView.findViewById(id);
      if (radioLogo == null) {
        break missingId;
      }

      id = R.id.radio_name;
      TextView radioName = rootView.findViewById(id);
      if (radioName == null) {
        break missingId;
      }

      // The root is cast here, not looked up. A root that is not a ConstraintLayout fails with
      // ClassCastException only after all three lookups succeed.
      return new ItemRadioBinding((ConstraintLayout) rootView, radioCardView, radioLogo,
          radioName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
