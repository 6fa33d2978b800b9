/*
 * Binds the fragment_feedback_thanks layout to four typed fields, found by ID under a root that
 * must be a ConstraintLayout. The inflate overloads inflate the layout, optionally attach the root
 * to a parent, and call bind. bind checks the four IDs in order and throws naming the first
 * missing one, so the private constructor only ever receives non-null views.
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
import com.google.android.material.button.MaterialButton;

public final class FragmentFeedbackThanksBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the root that was searched, not a child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Two MaterialButtons, the done button and the support button, sit beside two TextViews, each
   * resolved by its own ID.
   */
  @NonNull
  public final MaterialButton feedbackThanksDoneButton;

  @NonNull
  public final TextView feedbackThanksHeadingText;

  @NonNull
  public final TextView feedbackThanksMainText;

  @NonNull
  public final MaterialButton feedbackThanksSupportButton;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private FragmentFeedbackThanksBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton feedbackThanksDoneButton,
      @NonNull TextView feedbackThanksHeadingText, @NonNull TextView feedbackThanksMainText,
      @NonNull MaterialButton feedbackThanksSupportButton) {
    this.rootView = rootView;
    this.feedbackThanksDoneButton = feedbackThanksDoneButton;
    this.feedbackThanksHeadingText = feedbackThanksHeadingText;
    this.feedbackThanksMainText = feedbackThanksMainText;
    this.feedbackThanksSupportButton = feedbackThanksSupportButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackThanksBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackThanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which is the view bind must
    // receive. A non-null parent must be given when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_feedback_thanks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackThanksBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    // A break exits this block with id still set to the ID that failed. For example, a missing
    // main text leaves id at R.id.feedback_thanks_main_text, and the support button is never
    // searched.
    missingId: {
      // The generic findViewById result is cast at assignment, so a view of another class throws
      // ClassCastException.
      id = R.id.feedback_thanks_done_button;
      MaterialButton feedbackThanksDoneButton = rootView.findViewById(id);
      if (feedbackThanksDoneButton == null) {
        break missingId;
      }

      id = R.id.feedback_thanks_heading_text;
      TextView feedbackThanksHeadingText = rootView.findViewById(id);
      if (feedbackThanksHeadingText == null) {
        break missingId;
      }

      id = R.id.feedback_thanks_main_text;
      TextView feedbackThanksMainText = rootView.findViewById(id);
      if (feedbackThanksMainText == null) {
        break missingId;
      }

      id = R.id.feedback_thanks_support_button;
      MaterialButton feedbackThanksSupportButton = rootView.findViewById(id);
      if (feedbackThanksSupportButton == null) {
        break missingId;
      }

      // The root cast happens only here, after all four views were found.
      return new FragmentFeedbackThanksBinding((ConstraintLayout) rootView,
          feedbackThanksDoneButton, feedbackThanksHeadingText, feedbackThanksMainText,
          feedbackThanksSupportButton);
    }
    // Reached only on a break. It turns the failed ID into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
