/*
 * Binds the item_setup_model_list_item layout's image and two text views to typed fields. The
 * inflate methods inflate the layout and pass its root to bind. bind finds the three children by
 * id and either throws naming the first absent one or returns an instance whose fields are all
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

public final class ItemSetupModelListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView setupModelImageView;

  @NonNull
  public final TextView setupModelNameTextview;

  @NonNull
  public final TextView setupSubtitle;

  private ItemSetupModelListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView setupModelImageView, @NonNull TextView setupModelNameTextview,
      @NonNull TextView setupSubtitle) {
    this.rootView = rootView;
    this.setupModelImageView = setupModelImageView;
    this.setupModelNameTextview = setupModelNameTextview;
    this.setupSubtitle = setupSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSetupModelListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSetupModelListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so the parent only supplies layout params.
    // The addView below attaches the root and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_setup_model_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSetupModelListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run image, name, subtitle, and each id is stored before its lookup. A null result
    // breaks out with that id kept, so if the name text and subtitle are both absent, the message
    // names setup_model_name_textview.
    missingId: {
      id = R.id.setup_model_imageView;
      ImageView setupModelImageView = rootView.findViewById(id);
      if (setupModelImageView == null) {
        break missingId;
      }

      id = R.id.setup_model_name_textview;
      TextView setupModelNameTextview = rootView.findViewById(id);
      if (setupModelNameTextview == null) {
        break missingId;
      }

      id = R.id.setup_subtitle;
      TextView setupSubtitle = rootView.findViewById(id);
      if (setupSubtitle == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ItemSetupModelListItemBinding((ConstraintLayout) rootView, setupModelImageView,
          setupModelNameTextview, setupSubtitle);
    }
    // This is reached only by a break. getResourceName converts the stored id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
