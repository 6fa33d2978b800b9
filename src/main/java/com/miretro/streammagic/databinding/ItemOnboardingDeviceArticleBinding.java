/*
 * Binds the item_onboarding_device_article layout, a MaterialCardView root holding an ImageView
 * and a TextView, to two public final fields. inflate inflates the layout and hands it to bind.
 * bind finds both children by id, then either returns a binding or throws naming the first missing
 * one.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemOnboardingDeviceArticleBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView onboardingItemImageView;

  @NonNull
  public final TextView onboardingItemTextview;

  /**
   * Private, so every instance comes from bind with both views already found.
   */
  private ItemOnboardingDeviceArticleBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView onboardingItemImageView, @NonNull TextView onboardingItemTextview) {
    this.rootView = rootView;
    this.onboardingItemImageView = onboardingItemImageView;
    this.onboardingItemTextview = onboardingItemTextview;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the card's own layout_ attributes are not turned into layout params,
   * and the caller must attach getRoot() itself.
   */
  @NonNull
  public static ItemOnboardingDeviceArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static ItemOnboardingDeviceArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_onboarding_device_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingDeviceArticleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The image is looked up first, so with both views absent the message names
      // onboarding_item_imageView.
      id = R.id.onboarding_item_imageView;
      ImageView onboardingItemImageView = rootView.findViewById(id);
      if (onboardingItemImageView == null) {
        break missingId;
      }

      id = R.id.onboarding_item_textview;
      TextView onboardingItemTextview = rootView.findViewById(id);
      if (onboardingItemTextview == null) {
        break missingId;
      }

      // rootView must be a MaterialCardView, or the cast throws ClassCastException.
      return new ItemOnboardingDeviceArticleBinding((MaterialCardView) rootView,
          onboardingItemImageView, onboardingItemTextview);
    }
    // Runs only after a break; id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
