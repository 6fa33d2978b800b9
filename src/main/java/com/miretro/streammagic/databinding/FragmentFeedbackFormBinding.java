/*
 * Binds the fragment_feedback_form layout to sixteen typed public fields, all found by ID under
 * the root. Unlike the feedback binding, no field is the root itself. The inflate overloads
 * inflate the layout without attaching it, optionally add the root to a parent, and delegate to
 * bind. bind looks the views up one after another and throws on the first ID it cannot find. The
 * fields are grouped by name prefix: a TextView, a TextInputLayout and a TextInputEditText each
 * for device, email, name and your feedback, plus the main text, used-chars text, progress bar and
 * submit button.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.miretro.streammagic.extensions.SentenceCaseButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A viewbinding class for feedback form screen.
 */
public final class FragmentFeedbackFormBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root into it only after every lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The device, email, name and your-feedback fields each come as a trio of label TextView,
   * TextInputEditText and TextInputLayout. Each member of a trio has its own ID and is looked up
   * separately.
   */
  @NonNull
  public final TextView feedbackFormDevice;

  @NonNull
  public final TextInputEditText feedbackFormDeviceEditText;

  @NonNull
  public final TextInputLayout feedbackFormDeviceLayout;

  @NonNull
  public final TextView feedbackFormEmail;

  @NonNull
  public final TextInputEditText feedbackFormEmailEditText;

  @NonNull
  public final TextInputLayout feedbackFormEmailLayout;

  @NonNull
  public final TextView feedbackFormMainText;

  @NonNull
  public final TextView feedbackFormName;

  @NonNull
  public final TextInputEditText feedbackFormNameEditText;

  @NonNull
  public final TextInputLayout feedbackFormNameLayout;

  /**
   * This is the androidx ContentLoadingProgressBar. Its show() and hide() apply a minimum delay
   * and a minimum display time, which a plain visibility change on it would bypass.
   */
  @NonNull
  public final ContentLoadingProgressBar feedbackFormProgressBar;

  /**
   * SentenceCaseButton is a project class. bind only requires that the view with this ID is of
   * that class.
   */
  @NonNull
  public final SentenceCaseButton feedbackFormSubmitFeedbackButton;

  @NonNull
  public final TextView feedbackFormUsedChars;

  @NonNull
  public final TextView feedbackFormYourFeedback;

  @NonNull
  public final TextInputEditText feedbackFormYourFeedbackEditText;

  @NonNull
  public final TextInputLayout feedbackFormYourFeedbackLayout;

  /**
   * Private, so only bind can construct an instance, and only with sixteen non-null views plus the
   * root.
   */
  private FragmentFeedbackFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView feedbackFormDevice,
      @NonNull TextInputEditText feedbackFormDeviceEditText,
      @NonNull TextInputLayout feedbackFormDeviceLayout, @NonNull TextView feedbackFormEmail,
      @NonNull TextInputEditText feedbackFormEmailEditText,
      @NonNull TextInputLayout feedbackFormEmailLayout, @NonNull TextView feedbackFormMainText,
      @NonNull TextView feedbackFormName,
      @NonNull TextInputEditText feedbackFormNameEditText,
      @NonNull TextInputLayout feedbackFormNameLayout,
      @NonNull ContentLoadingProgressBar feedbackFormProgressBar,
      @NonNull SentenceCaseButton feedbackFormSubmitFeedbackButton,
      @NonNull TextView feedbackFormUsedChars, @NonNull TextView feedbackFormYourFeedback,
      @NonNull TextInputEditText feedbackFormYourFeedbackEditText,
      @NonNull TextInputLayout feedbackFormYourFeedbackLayout) {
    this.rootView = rootView;
    this.feedbackFormDevice = feedbackFormDevice;
    this.feedbackFormDeviceEditText = feedbackFormDeviceEditText;
    this.feedbackFormDeviceLayout = feedbackFormDeviceLayout;
    this.feedbackFormEmail = feedbackFormEmail;
    this.feedbackFormEmailEditText = feedbackFormEmailEditText;
    this.feedbackFormEmailLayout = feedbackFormEmailLayout;
    this.feedbackFormMainText = feedbackFormMainText;
    this.feedbackFormName = feedbackFormName;
    this.feedbackFormNameEditText = feedbackFormNameEditText;
    this.feedbackFormNameLayout = feedbackFormNameLayout;
    this.feedbackFormProgressBar = feedbackFormProgressBar;
    this.feedbackFormSubmitFeedbackButton = feedbackFormSubmitFeedbackButton;
    this.feedbackFormUsedChars = feedbackFormUsedChars;
    this.feedbackFormYourFeedback = feedbackFormYourFeedback;
    this.feedbackFormYourFeedbackEditText = feedbackFormYourFeedbackEditText;
    this.feedbackFormYourFeedbackLayout = feedbackFormYourFeedbackLayout;
  }

  /**
   * Narrows the ViewBinding root type, so callers need no cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached. The caller must attach getRoot() itself.
   */
  @NonNull
  public static FragmentFeedbackFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because parent.addView is called on it.
   */
  @NonNull
  public static FragmentFeedbackFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. bind receives the view it expects, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_feedback_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackFormBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    // Each break jumps past the return to the error lines, and id keeps the last ID tried. For
    // example, if the email layout is missing, the lookups for device, device edit text, device
    // layout, email and email edit text have already succeeded. id then equals
    // R.id.feedback_form_email_layout, and the views after it are never searched.
    missingId: {
      // findViewById searches the root and its descendants. Its generic result is cast to the
      // declared type at assignment, so a view with the right ID but the wrong class throws
      // ClassCastException rather than breaking out.
      id = R.id.feedback_form_device;
      TextView feedbackFormDevice = rootView.findViewById(id);
      if (feedbackFormDevice == null) {
        break missingId;
      }

      id = R.id.feedback_form_device_edit_text;
      TextInputEditText feedbackFormDeviceEditText = rootView.findViewById(id);
      if (feedbackFormDeviceEditText == null) {
        break missingId;
      }

      id = R.id.feedback_form_device_layout;
      TextInputLayout feedbackFormDeviceLayout = rootView.findViewById(id);
      if (feedbackFormDeviceLayout == null) {
        break missingId;
      }

      id = R.id.feedback_form_email;
      TextView feedbackFormEmail = rootView.findViewById(id);
      if (feedbackFormEmail == null) {
        break missingId;
      }

      id = R.id.feedback_form_email_edit_text;
      TextInputEditText feedbackFormEmailEditText = rootView.findViewById(id);
      if (feedbackFormEmailEditText == null) {
        break missingId;
      }

      id = R.id.feedback_form_email_layout;
      TextInputLayout feedbackFormEmailLayout = rootView.findViewById(id);
      if (feedbackFormEmailLayout == null) {
        break missingId;
      }

      id = R.id.feedback_form_main_text;
      TextView feedbackFormMainText = rootView.findViewById(id);
      if (feedbackFormMainText == null) {
        break missingId;
      }

      id = R.id.feedback_form_name;
      TextView feedbackFormName = rootView.findViewById(id);
      if (feedbackFormName == null) {
        break missingId;
      }

      id = R.id.feedback_form_name_edit_text;
      TextInputEditText feedbackFormNameEditText = rootView.findViewById(id);
      if (feedbackFormNameEditText == null) {
        break missingId;
      }

      id = R.id.feedback_form_name_layout;
      TextInputLayout feedbackFormNameLayout = rootView.findViewById(id);
      if (feedbackFormNameLayout == null) {
        break missingId;
      }

      // The resource ID here is spelled feedback_form_progressBar, with a capital B. The layout's
      // ID must match that spelling exactly, or this lookup breaks out.
      id = R.id.feedback_form_progressBar;
      ContentLoadingProgressBar feedbackFormProgressBar = rootView.findViewById(id);
      if (feedbackFormProgressBar == null) {
        break missingId;
      }

      id = R.id.feedback_form_submit_feedback_button;
      SentenceCaseButton feedbackFormSubmitFeedbackButton = rootView.findViewById(id);
      if (feedbackFormSubmitFeedbackButton == null) {
        break missingId;
      }

      id = R.id.feedback_form_used_chars;
      TextView feedbackFormUsedChars = rootView.findViewById(id);
      if (feedbackFormUsedChars == null) {
        break missingId;
      }

      id = R.id.feedback_form_your_feedback;
      TextView feedbackFormYourFeedback = rootView.findViewById(id);
      if (feedbackFormYourFeedback == null) {
        break missingId;
      }

      id = R.id.feedback_form_your_feedback_edit_text;
      TextInputEditText feedbackFormYourFeedbackEditText = rootView.findViewById(id);
      if (feedbackFormYourFeedbackEditText == null) {
        break missingId;
      }

      id = R.id.feedback_form_your_feedback_layout;
      TextInputLayout feedbackFormYourFeedbackLayout = rootView.findViewById(id);
      if (feedbackFormYourFeedbackLayout == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeeded. The root is cast to ConstraintLayout
      // here, at the end, so a root of another type fails only after every ID has been found.
      return new FragmentFeedbackFormBinding((ConstraintLayout) rootView, feedbackFormDevice,
          feedbackFormDeviceEditText, feedbackFormDeviceLayout, feedbackFormEmail,
          feedbackFormEmailEditText, feedbackFormEmailLayout, feedbackFormMainText,
          feedbackFormName, feedbackFormNameEditText, feedbackFormNameLayout,
          feedbackFormProgressBar, feedbackFormSubmitFeedbackButton, feedbackFormUsedChars,
          feedbackFormYourFeedback, feedbackFormYourFeedbackEditText,
          feedbackFormYourFeedbackLayout);
    }
    // Only the break path reaches this line. It converts the failed ID into its package:type/entry
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, and no binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
