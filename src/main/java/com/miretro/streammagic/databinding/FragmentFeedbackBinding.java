/*
 * Holds typed references to the views of the fragment_feedback layout, so callers reach them
 * without doing their own lookups. A caller either calls one of the inflate overloads, which
 * inflate the layout and hand the root to bind, or calls bind directly on a root that already
 * exists. bind resolves each child ID in a fixed order and stops with the resource name of the
 * first one that is absent. It calls the private constructor only after every lookup has
 * succeeded, so an instance never holds a null reference.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.google.android.material.button.MaterialButton;

/**
 * A viewbinding class for feedback screen.
 */
public final class FragmentFeedbackBinding implements ViewBinding {
  /**
   * Root of the inflated tree. getRoot returns it, and bind passes the same object in as
   * feedbackContainer, so the two refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by ID: bind casts the root itself into this field.
   */
  @NonNull
  public final ConstraintLayout feedbackContainer;

  @NonNull
  public final MaterialButton feedbackContinueButton;

  @NonNull
  public final Guideline feedbackGuideline;

  @NonNull
  public final TextView feedbackInfo;

  /**
   * The five star images are separate fields in 1-to-5 order, and each is resolved by its own ID
   * in bind. No array or list groups them.
   */
  @NonNull
  public final ImageView feedbackStar1;

  @NonNull
  public final ImageView feedbackStar2;

  @NonNull
  public final ImageView feedbackStar3;

  @NonNull
  public final ImageView feedbackStar4;

  @NonNull
  public final ImageView feedbackStar5;

  @NonNull
  public final ConstraintLayout feedbackStarsContainer;

  @NonNull
  public final TextView feedbackTapToRate;

  @NonNull
  public final ConstraintLayout feedbackTapToRateContainer;

  @NonNull
  public final TextView feedbackWhatDoYouThink;

  @NonNull
  public final ConstraintLayout feedbackWhatDoYouThinkContainer;

  /**
   * Private, so bind is the only caller, and it has already checked every argument for null. The
   * assignments therefore need no checks.
   */
  private FragmentFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout feedbackContainer, @NonNull MaterialButton feedbackContinueButton,
      @NonNull Guideline feedbackGuideline, @NonNull TextView feedbackInfo,
      @NonNull ImageView feedbackStar1, @NonNull ImageView feedbackStar2,
      @NonNull ImageView feedbackStar3, @NonNull ImageView feedbackStar4,
      @NonNull ImageView feedbackStar5, @NonNull ConstraintLayout feedbackStarsContainer,
      @NonNull TextView feedbackTapToRate, @NonNull ConstraintLayout feedbackTapToRateContainer,
      @NonNull TextView feedbackWhatDoYouThink,
      @NonNull ConstraintLayout feedbackWhatDoYouThinkContainer) {
    this.rootView = rootView;
    this.feedbackContainer = feedbackContainer;
    this.feedbackContinueButton = feedbackContinueButton;
    this.feedbackGuideline = feedbackGuideline;
    this.feedbackInfo = feedbackInfo;
    this.feedbackStar1 = feedbackStar1;
    this.feedbackStar2 = feedbackStar2;
    this.feedbackStar3 = feedbackStar3;
    this.feedbackStar4 = feedbackStar4;
    this.feedbackStar5 = feedbackStar5;
    this.feedbackStarsContainer = feedbackStarsContainer;
    this.feedbackTapToRate = feedbackTapToRate;
    this.feedbackTapToRateContainer = feedbackTapToRateContainer;
    this.feedbackWhatDoYouThink = feedbackWhatDoYouThink;
    this.feedbackWhatDoYouThinkContainer = feedbackWhatDoYouThinkContainer;
  }

  /**
   * Satisfies ViewBinding and narrows the return type, so callers get the root as a
   * ConstraintLayout without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root stays detached. The caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching was requested. LayoutInflater would
    // otherwise return the parent rather than the layout's root, and bind would then search and
    // cast the wrong view. Passing parent still lets the inflater build layout params for the
    // root.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    // When attachToParent is true, parent must be non-null. The root joins the parent before bind
    // runs its lookups.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    // Labeled block. Each break skips the return and jumps to the error lines below, where id
    // still holds the ID of the lookup that failed. For example, if feedback_info is absent, id
    // equals R.id.feedback_info at the break, the message names it, and the star IDs are never
    // searched.
    missingId: {
      // The root is cast before any lookup. A root of another type therefore fails here with
      // ClassCastException, before a missing ID could be reported.
      ConstraintLayout feedbackContainer = (ConstraintLayout) rootView;

      id = R.id.feedback_continue_button;
      // findViewById searches this view and its descendants. Its generic result is cast to
      // MaterialButton at the assignment, so a view with this ID but of another class throws
      // ClassCastException instead of breaking out.
      MaterialButton feedbackContinueButton = rootView.findViewById(id);
      if (feedbackContinueButton == null) {
        break missingId;
      }

      id = R.id.feedback_guideline;
      Guideline feedbackGuideline = rootView.findViewById(id);
      if (feedbackGuideline == null) {
        break missingId;
      }

      id = R.id.feedback_info;
      TextView feedbackInfo = rootView.findViewById(id);
      if (feedbackInfo == null) {
        break missingId;
      }

      id = R.id.feedback_star_1;
      ImageView feedbackStar1 = rootView.findViewById(id);
      if (feedbackStar1 == null) {
        break missingId;
      }

      id = R.id.feedback_star_2;
      ImageView feedbackStar2 = rootView.findViewById(id);
      if (feedbackStar2 == null) {
        break missingId;
      }

      id = R.id.feedback_star_3;
      ImageView feedbackStar3 = rootView.findViewById(id);
      if (feedbackStar3 == null) {
        break missingId;
      }

      id = R.id.feedback_star_4;
      ImageView feedbackStar4 = rootView.findViewById(id);
      if (feedbackStar4 == null) {
        break missingId;
      }

      id = R.id.feedback_star_5;
      ImageView feedbackStar5 = rootView.findViewById(id);
      if (feedbackStar5 == null) {
        break missingId;
      }

      id = R.id.feedback_stars_container;
      ConstraintLayout feedbackStarsContainer = rootView.findViewById(id);
      if (feedbackStarsContainer == null) {
        break missingId;
      }

      id = R.id.feedback_tap_to_rate;
      TextView feedbackTapToRate = rootView.findViewById(id);
      if (feedbackTapToRate == null) {
        break missingId;
      }

      id = R.id.feedback_tap_to_rate_container;
      ConstraintLayout feedbackTapToRateContainer = rootView.findViewById(id);
      if (feedbackTapToRateContainer == null) {
        break missingId;
      }

      id = R.id.feedback_what_do_you_think;
      TextView feedbackWhatDoYouThink = rootView.findViewById(id);
      if (feedbackWhatDoYouThink == null) {
        break missingId;
      }

      id = R.id.feedback_what_do_you_think_container;
      ConstraintLayout feedbackWhatDoYouThinkContainer = rootView.findViewById(id);
      if (feedbackWhatDoYouThinkContainer == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view. rootView is passed twice: once as the
      // root and once as feedbackContainer.
      return new FragmentFeedbackBinding((ConstraintLayout) rootView, feedbackContainer,
          feedbackContinueButton, feedbackGuideline, feedbackInfo, feedbackStar1, feedbackStar2,
          feedbackStar3, feedbackStar4, feedbackStar5, feedbackStarsContainer, feedbackTapToRate,
          feedbackTapToRateContainer, feedbackWhatDoYouThink, feedbackWhatDoYouThinkContainer);
    }
    // Converts the numeric ID into its full resource name of the form package:type/entry, so the
    // message is readable. This runs only on the break path.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, and no binding is returned on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
