/*
 * Wraps an inflated negative-feedback screen so callers reach its root ConstraintLayout and five
 * child views through typed fields instead of repeated lookups. Both inflate overloads end in
 * bind, which resolves every child once. The resulting instance holds only final references, so it
 * reflects the view tree as it stood at bind time. A layout missing any of the five children makes
 * bind throw rather than return a partly filled object.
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

import com.miretro.streammagic.R;
import com.miretro.streammagic.extensions.SentenceCaseButton;
import com.google.android.material.button.MaterialButton;

public final class FragmentNegativeFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SentenceCaseButton negativeFeedbackGiveFeedbackButton;

  @NonNull
  public final TextView negativeFeedbackHelpImprove;

  @NonNull
  public final MaterialButton negativeFeedbackTechSupportButton;

  @NonNull
  public final TextView negativeFeedbackTitle;

  @NonNull
  public final TextView negativeFeedbackVisitSupportText;

  private FragmentNegativeFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull SentenceCaseButton negativeFeedbackGiveFeedbackButton,
      @NonNull TextView negativeFeedbackHelpImprove,
      @NonNull MaterialButton negativeFeedbackTechSupportButton,
      @NonNull TextView negativeFeedbackTitle,
      @NonNull TextView negativeFeedbackVisitSupportText) {
    this.rootView = rootView;
    this.negativeFeedbackGiveFeedbackButton = negativeFeedbackGiveFeedbackButton;
    this.negativeFeedbackHelpImprove = negativeFeedbackHelpImprove;
    this.negativeFeedbackTechSupportButton = negativeFeedbackTechSupportButton;
    this.negativeFeedbackTitle = negativeFeedbackTitle;
    this.negativeFeedbackVisitSupportText = negativeFeedbackVisitSupportText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNegativeFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no parent to build LayoutParams from,
    // so they are ignored until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNegativeFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true LayoutInflater returns the parent
    // instead of the inflated root, and bind would search the wrong view. Passing the parent still
    // lets it supply LayoutParams.
    View root = inflater.inflate(R.layout.fragment_negative_feedback, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNegativeFeedbackBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID that
    // failed, so the code after the block knows which view to name.
    missingId: {
      id = R.id.negative_feedback_give_feedback_button;
      SentenceCaseButton negativeFeedbackGiveFeedbackButton = rootView.findViewById(id);
      if (negativeFeedbackGiveFeedbackButton == null) {
        break missingId;
      }

      id = R.id.negative_feedback_help_improve;
      TextView negativeFeedbackHelpImprove = rootView.findViewById(id);
      if (negativeFeedbackHelpImprove == null) {
        break missingId;
      }

      id = R.id.negative_feedback_tech_support_button;
      MaterialButton negativeFeedbackTechSupportButton = rootView.findViewById(id);
      if (negativeFeedbackTechSupportButton == null) {
        break missingId;
      }

      id = R.id.negative_feedback_title;
      TextView negativeFeedbackTitle = rootView.findViewById(id);
      if (negativeFeedbackTitle == null) {
        break missingId;
      }

      id = R.id.negative_feedback_visit_support_text;
      TextView negativeFeedbackVisitSupportText = rootView.findViewById(id);
      if (negativeFeedbackVisitSupportText == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentNegativeFeedbackBinding((ConstraintLayout) rootView,
          negativeFeedbackGiveFeedbackButton, negativeFeedbackHelpImprove,
          negativeFeedbackTechSupportButton, negativeFeedbackTitle, negativeFeedbackVisitSupportText);
    }
    // getResourceName turns the int ID into "package:id/name" text. For example, a missing title
    // yields "com.miretro.streammagic:id/negative_feedback_title" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
