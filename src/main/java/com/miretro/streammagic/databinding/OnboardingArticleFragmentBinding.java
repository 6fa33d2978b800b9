/*
 * Inflates an article layout and binds its image, info text and button, keeping them with the root
 * in final fields. inflate passes the new root to bind. bind looks up the three children in that
 * order and throws a NullPointerException naming the first id it cannot find, so a built instance
 * never holds a null field.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class OnboardingArticleFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView onboardingArticleImageview;

  @NonNull
  public final TextView onboardingArticleInfoTextview;

  @NonNull
  public final Button onboardingArticleMoreInfoButton;

  /**
   * Private, so only bind creates instances, after every lookup has succeeded.
   */
  private OnboardingArticleFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView onboardingArticleImageview,
      @NonNull TextView onboardingArticleInfoTextview,
      @NonNull Button onboardingArticleMoreInfoButton) {
    this.rootView = rootView;
    this.onboardingArticleImageview = onboardingArticleImageview;
    this.onboardingArticleInfoTextview = onboardingArticleInfoTextview;
    this.onboardingArticleMoreInfoButton = onboardingArticleMoreInfoButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingArticleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingArticleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params. Attaching by hand keeps the
    // inflated root as bind's input. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.onboarding_article_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingArticleFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The result is assigned straight to ImageView, so a view of another class under this id
      // throws ClassCastException rather than the missing-view message.
      ImageView onboardingArticleImageview = rootView.findViewById(R.id.onboarding_article_imageview);
      if (onboardingArticleImageview == null) {
        id = R.id.onboarding_article_imageview;
        break missingId;
      }

      TextView onboardingArticleInfoTextview = rootView.findViewById(R.id.onboarding_article_info_textview);
      if (onboardingArticleInfoTextview == null) {
        id = R.id.onboarding_article_info_textview;
        break missingId;
      }

      Button onboardingArticleMoreInfoButton = rootView.findViewById(R.id.onboarding_article_more_info_button);
      if (onboardingArticleMoreInfoButton == null) {
        id = R.id.onboarding_article_more_info_button;
        break missingId;
      }

      // The root is cast only after all three lookups succeed, and throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new OnboardingArticleFragmentBinding((ConstraintLayout) rootView,
          onboardingArticleImageview, onboardingArticleInfoTextview,
          onboardingArticleMoreInfoButton);
    }
    // For example, an absent button makes the message end with
    // ":id/onboarding_article_more_info_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
