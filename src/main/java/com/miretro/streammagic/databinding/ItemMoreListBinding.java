/*
 * Binds the item_more_list layout, a ConstraintLayout root with an icon ImageView and a title
 * TextView, to two public final fields. inflate inflates the layout and hands it to bind. bind
 * finds both children by id, then either builds the binding or throws naming the first missing id.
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

public final class ItemMoreListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final TextView moreTitleText;

  /**
   * Private, so only bind supplies the views, and only after its null checks.
   */
  private ItemMoreListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView moreIcon,
      @NonNull TextView moreTitleText) {
    this.rootView = rootView;
    this.moreIcon = moreIcon;
    this.moreTitleText = moreTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static ItemMoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_more_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The icon is checked before the title, so with both absent the message names more_icon.
      id = R.id.more_icon;
      ImageView moreIcon = rootView.findViewById(id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.more_title_text;
      TextView moreTitleText = rootView.findViewById(id);
      if (moreTitleText == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemMoreListBinding((ConstraintLayout) rootView, moreIcon, moreTitleText);
    }
    // Reached only when a lookup failed, with id still set to that lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
