/*
 * Wraps a square card for one cast app, exposing the card, its image and two text views as final
 * fields. inflate builds the layout and forwards the root to bind. bind resolves each child by id
 * and builds the binding only when all of them are found, otherwise throwing with the first absent
 * id's name. Unlike the other bindings here, the root is a FrameLayout rather than a
 * ConstraintLayout.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.google.android.material.card.MaterialCardView;

/**
 * {@link ViewBinding} for {@code item_cast_app_square_card.xml}.
 */
public final class ItemCastAppSquareCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView castAppCardView;

  @NonNull
  public final ImageView castAppImageView;

  @NonNull
  public final TextView castAppNameTextView;

  @NonNull
  public final TextView castAppOpenGetTextView;

  private ItemCastAppSquareCardBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView castAppCardView, @NonNull ImageView castAppImageView,
      @NonNull TextView castAppNameTextView, @NonNull TextView castAppOpenGetTextView) {
    this.rootView = rootView;
    this.castAppCardView = castAppCardView;
    this.castAppImageView = castAppImageView;
    this.castAppNameTextView = castAppNameTextView;
    this.castAppOpenGetTextView = castAppOpenGetTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCastAppSquareCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the card detached and its root layout_ attributes
    // unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCastAppSquareCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for LayoutParams only; attaching afterwards means bind receives the
    // FrameLayout root rather than the parent.
    View root = inflater.inflate(R.layout.item_cast_app_square_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCastAppSquareCardBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; id holds the one found missing.
    int id;
    missingId: {
      // The card is checked first, so if it and a text view are both absent the card's id is
      // reported.
      id = R.id.cast_app_cardView;
      MaterialCardView castAppCardView = rootView.findViewById(id);
      if (castAppCardView == null) {
        break missingId;
      }

      id = R.id.cast_app_imageView;
      ImageView castAppImageView = rootView.findViewById(id);
      if (castAppImageView == null) {
        break missingId;
      }

      id = R.id.cast_app_name_textView;
      TextView castAppNameTextView = rootView.findViewById(id);
      if (castAppNameTextView == null) {
        break missingId;
      }

      id = R.id.cast_app_open_get_textView;
      // The two text views are told apart only by their ids; both are plain TextView fields.
      TextView castAppOpenGetTextView = rootView.findViewById(id);
      if (castAppOpenGetTextView == null) {
        break missingId;
      }

      // Reached only when all four views were found.
      return new ItemCastAppSquareCardBinding((FrameLayout) rootView, castAppCardView,
          castAppImageView, castAppNameTextView, castAppOpenGetTextView);
    }
    // Builds the exception message from the failing id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
