/*
 * Binds the item_loudness_switch layout, a ConstraintLayout root holding two SwitchCompat views
 * and two TextViews, to public final fields. inflate inflates the layout and passes it to bind.
 * bind finds each child by id in order, then either builds the binding or throws naming the first
 * missing id.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class ItemLoudnessSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind requires this view to exist in the layout just like the other three. findViewById finds
   * it whatever its visibility.
   */
  @NonNull
  public final SwitchCompat invisibleSwitch;

  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final TextView switchSubtitle;

  @NonNull
  public final TextView switchTitle;

  private ItemLoudnessSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat invisibleSwitch, @NonNull SwitchCompat switchCompat,
      @NonNull TextView switchSubtitle, @NonNull TextView switchTitle) {
    this.rootView = rootView;
    this.invisibleSwitch = invisibleSwitch;
    this.switchCompat = switchCompat;
    this.switchSubtitle = switchSubtitle;
    this.switchTitle = switchTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoudnessSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static ItemLoudnessSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_loudness_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout that holds all four ids; otherwise a ClassCastException or
   * NullPointerException results.
   */
  @NonNull
  public static ItemLoudnessSwitchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked first, so if both switches are missing the message names invisibleSwitch.
      id = R.id.invisibleSwitch;
      SwitchCompat invisibleSwitch = rootView.findViewById(id);
      if (invisibleSwitch == null) {
        break missingId;
      }

      id = R.id.switchCompat;
      SwitchCompat switchCompat = rootView.findViewById(id);
      if (switchCompat == null) {
        break missingId;
      }

      id = R.id.switch_subtitle;
      TextView switchSubtitle = rootView.findViewById(id);
      if (switchSubtitle == null) {
        break missingId;
      }

      id = R.id.switch_title;
      TextView switchTitle = rootView.findViewById(id);
      if (switchTitle == null) {
        break missingId;
      }

      return new ItemLoudnessSwitchBinding((ConstraintLayout) rootView, invisibleSwitch,
          switchCompat, switchSubtitle, switchTitle);
    }
    // Reached only through a break, with id holding the first view that did not resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
