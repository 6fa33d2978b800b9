/*
 * Binds the tutorial page layout, a ConstraintLayout with a header text, a body text and a Lottie
 * animation view, to three public fields. Inflating through either overload and binding an
 * existing root both go through bind, which throws if any of the three ids is absent.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.miretro.streammagic.R;

public final class ItemTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tutorialBodyText;

  @NonNull
  public final TextView tutorialHeaderText;

  /**
   * Typed as LottieAnimationView, so the view under tutorial_image in this layout must be one;
   * ItemTutorialIntroBinding binds the same id as a plain ImageView.
   */
  @NonNull
  public final LottieAnimationView tutorialImage;

  private ItemTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tutorialBodyText, @NonNull TextView tutorialHeaderText,
      @NonNull LottieAnimationView tutorialImage) {
    this.rootView = rootView;
    this.tutorialBodyText = tutorialBodyText;
    this.tutorialHeaderText = tutorialHeaderText;
    this.tutorialImage = tutorialImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout params. Attaching happens in the next step and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutorialBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Checks body, then header, then image. With the body text absent, the message names
    // tutorial_body_text whatever else is missing.
    missingId: {
      id = R.id.tutorial_body_text;
      TextView tutorialBodyText = rootView.findViewById(id);
      if (tutorialBodyText == null) {
        break missingId;
      }

      id = R.id.tutorial_header_text;
      TextView tutorialHeaderText = rootView.findViewById(id);
      if (tutorialHeaderText == null) {
        break missingId;
      }

      id = R.id.tutorial_image;
      // findViewById's result is cast to LottieAnimationView on assignment, so a view of another
      // type under this id throws ClassCastException here instead of the missing-view message.
      LottieAnimationView tutorialImage = rootView.findViewById(id);
      if (tutorialImage == null) {
        break missingId;
      }

      return new ItemTutorialBinding((ConstraintLayout) rootView, tutorialBodyText, tutorialHeaderText,
          tutorialImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
