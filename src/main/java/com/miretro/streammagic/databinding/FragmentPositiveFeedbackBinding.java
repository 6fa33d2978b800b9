/*
 * Wraps the positive feedback layout so its title, the help-improve text, a done button and a
 * give-feedback button can be reached as typed fields. The inflate overloads create the layout and
 * pass its root to bind, and bind can also be called on a root inflated elsewhere. bind resolves
 * all four views by id before constructing the object. The first one it cannot find raises a
 * NullPointerException carrying that id's resource name, so a returned binding never has an empty
 * field.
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

public final class FragmentPositiveFeedbackBinding implements ViewBinding {
  /**
   * Top of the layout, exposed through getRoot; the four public views are all descendants found
   * under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView negativeFeedbackHelpImprove;

  @NonNull
  public final MaterialButton positiveFeedbackDoneButton;

  /**
   * Declared with the app's own SentenceCaseButton class, so the layout must use that class at
   * this id or bind fails with a ClassCastException.
   */
  @NonNull
  public final SentenceCaseButton positiveFeedbackGiveFeedbackButton;

  @NonNull
  public final TextView positiveFeedbackTitle;

  private FragmentPositiveFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView negativeFeedbackHelpImprove,
      @NonNull MaterialButton positiveFeedbackDoneButton,
      @NonNull SentenceCaseButton positiveFeedbackGiveFeedbackButton,
      @NonNull TextView positiveFeedbackTitle) {
    this.rootView = rootView;
    this.negativeFeedbackHelpImprove = negativeFeedbackHelpImprove;
    this.positiveFeedbackDoneButton = positiveFeedbackDoneButton;
    this.positiveFeedbackGiveFeedbackButton = positiveFeedbackGiveFeedbackButton;
    this.positiveFeedbackTitle = positiveFeedbackTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPositiveFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPositiveFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attaching is done below,
    // so that bind receives the layout's root instead of the parent.
    View root = inflater.inflate(R.layout.fragment_positive_feedback, parent, false);
    // attachToParent set to true with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPositiveFeedbackBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    // A failed lookup breaks out of this block, skipping the return; id is set before each lookup,
    // so it always holds the one that failed.
    missingId: {
      id = R.id.negative_feedback_help_improve;
      TextView negativeFeedbackHelpImprove = rootView.findViewById(id);
      if (negativeFeedbackHelpImprove == null) {
        break missingId;
      }

      id = R.id.positive_feedback_done_button;
      MaterialButton positiveFeedbackDoneButton = rootView.findViewById(id);
      if (positiveFeedbackDoneButton == null) {
        break missingId;
      }

      // If both the give-feedback button and the title are missing, only the button is reported,
      // because the lookup stops at the first absent view.
      id = R.id.positive_feedback_give_feedback_button;
      SentenceCaseButton positiveFeedbackGiveFeedbackButton = rootView.findViewById(id);
      if (positiveFeedbackGiveFeedbackButton == null) {
        break missingId;
      }

      id = R.id.positive_feedback_title;
      TextView positiveFeedbackTitle = rootView.findViewById(id);
      if (positiveFeedbackTitle == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout means a layout with another top element fails here
      // even after all four views were found.
      return new FragmentPositiveFeedbackBinding((ConstraintLayout) rootView,
          negativeFeedbackHelpImprove, positiveFeedbackDoneButton,
          positiveFeedbackGiveFeedbackButton, positiveFeedbackTitle);
    }
    // The message ends with the name in package:type/entry form, for example
    // id/positive_feedback_title when the title lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
