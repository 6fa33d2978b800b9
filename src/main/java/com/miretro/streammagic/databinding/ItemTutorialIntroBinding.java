/*
 * Binds the tutorial intro layout, a ConstraintLayout with a header text and one image, to two
 * public fields. inflate feeds its root to bind, and bind refuses to build the object unless both
 * children are found.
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

public final class ItemTutorialIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tutorialHeaderText;

  /**
   * Uses the same id as the animation field of ItemTutorialBinding, but only an ImageView is
   * required here.
   */
  @NonNull
  public final ImageView tutorialImage;

  private ItemTutorialIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tutorialHeaderText, @NonNull ImageView tutorialImage) {
    this.rootView = rootView;
    this.tutorialHeaderText = tutorialHeaderText;
    this.tutorialImage = tutorialImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTutorialIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutorialIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is handled after inflation with addView, so the inflater only uses parent
    // for layout params.
    View root = inflater.inflate(R.layout.item_tutorial_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutorialIntroBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Two lookups, header first: if both are absent, only tutorial_header_text is named.
    missingId: {
      id = R.id.tutorial_header_text;
      TextView tutorialHeaderText = rootView.findViewById(id);
      if (tutorialHeaderText == null) {
        break missingId;
      }

      id = R.id.tutorial_image;
      ImageView tutorialImage = rootView.findViewById(id);
      if (tutorialImage == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here after both lookups
      // succeed.
      return new ItemTutorialIntroBinding((ConstraintLayout) rootView, tutorialHeaderText,
          tutorialImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
