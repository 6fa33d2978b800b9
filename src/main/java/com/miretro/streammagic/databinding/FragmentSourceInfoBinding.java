/*
 * Holds typed references to the views of the fragment_source_info layout: a header
 * ConstraintLayout, an image view, title and body text views, a checkbox, a button
 * ConstraintLayout, a guideline, and launch and learn-more buttons. inflate creates the tree and
 * hands it to bind. bind finds each child by id and passes them to the private constructor, or
 * throws an exception naming the first one absent. Callers use the fields directly, since bind
 * guarantees each one is non-null.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class FragmentSourceInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to ConstraintLayout only when calling the
   * constructor, so a root of another type fails with ClassCastException once all children were
   * found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView sourceInfoBodyTextView;

  @NonNull
  public final Guideline sourceInfoButtonGuideline;

  @NonNull
  public final ConstraintLayout sourceInfoButtons;

  @NonNull
  public final MaterialCheckBox sourceInfoCheckBox;

  @NonNull
  public final ConstraintLayout sourceInfoHeader;

  @NonNull
  public final ImageView sourceInfoImageView;

  @NonNull
  public final AppCompatButton sourceInfoLaunchButton;

  @NonNull
  public final AppCompatButton sourceInfoLearnMoreButton;

  @NonNull
  public final TextView sourceInfoTitleTextView;

  /**
   * Only bind calls this, after confirming that no argument is null.
   */
  private FragmentSourceInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView sourceInfoBodyTextView, @NonNull Guideline sourceInfoButtonGuideline,
      @NonNull ConstraintLayout sourceInfoButtons, @NonNull MaterialCheckBox sourceInfoCheckBox,
      @NonNull ConstraintLayout sourceInfoHeader, @NonNull ImageView sourceInfoImageView,
      @NonNull AppCompatButton sourceInfoLaunchButton,
      @NonNull AppCompatButton sourceInfoLearnMoreButton, @NonNull TextView sourceInfoTitleTextView) {
    this.rootView = rootView;
    this.sourceInfoBodyTextView = sourceInfoBodyTextView;
    this.sourceInfoButtonGuideline = sourceInfoButtonGuideline;
    this.sourceInfoButtons = sourceInfoButtons;
    this.sourceInfoCheckBox = sourceInfoCheckBox;
    this.sourceInfoHeader = sourceInfoHeader;
    this.sourceInfoImageView = sourceInfoImageView;
    this.sourceInfoLaunchButton = sourceInfoLaunchButton;
    this.sourceInfoLearnMoreButton = sourceInfoLearnMoreButton;
    this.sourceInfoTitleTextView = sourceInfoTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSourceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSourceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when the caller wants attachment; parent is used only so the root
    // gets layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_source_info, parent, false);
    if (attachToParent) {
      // The root is attached before bind runs, so it stays in parent if bind throws. Requesting
      // attachment with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSourceInfoBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    // Nine lookups run in field order, each setting id first. The first null breaks out with id
    // naming that view: if both the checkbox and the title were missing, only the checkbox would
    // be reported.
    missingId: {
      id = R.id.source_info_body_textView;
      TextView sourceInfoBodyTextView = rootView.findViewById(id);
      if (sourceInfoBodyTextView == null) {
        break missingId;
      }

      id = R.id.source_info_button_guideline;
      Guideline sourceInfoButtonGuideline = rootView.findViewById(id);
      if (sourceInfoButtonGuideline == null) {
        break missingId;
      }

      id = R.id.source_info_buttons;
      ConstraintLayout sourceInfoButtons = rootView.findViewById(id);
      if (sourceInfoButtons == null) {
        break missingId;
      }

      id = R.id.source_info_checkBox;
      MaterialCheckBox sourceInfoCheckBox = rootView.findViewById(id);
      if (sourceInfoCheckBox == null) {
        break missingId;
      }

      id = R.id.source_info_header;
      ConstraintLayout sourceInfoHeader = rootView.findViewById(id);
      if (sourceInfoHeader == null) {
        break missingId;
      }

      id = R.id.source_info_imageView;
      ImageView sourceInfoImageView = rootView.findViewById(id);
      if (sourceInfoImageView == null) {
        break missingId;
      }

      id = R.id.source_info_launch_button;
      AppCompatButton sourceInfoLaunchButton = rootView.findViewById(id);
      if (sourceInfoLaunchButton == null) {
        break missingId;
      }

      id = R.id.source_info_learn_more_button;
      AppCompatButton sourceInfoLearnMoreButton = rootView.findViewById(id);
      if (sourceInfoLearnMoreButton == null) {
        break missingId;
      }

      id = R.id.source_info_title_textView;
      TextView sourceInfoTitleTextView = rootView.findViewById(id);
      if (sourceInfoTitleTextView == null) {
        break missingId;
      }

      // Reached only when every lookup found its view.
      return new FragmentSourceInfoBinding((ConstraintLayout) rootView, sourceInfoBodyTextView,
          sourceInfoButtonGuideline, sourceInfoButtons, sourceInfoCheckBox, sourceInfoHeader,
          sourceInfoImageView, sourceInfoLaunchButton, sourceInfoLearnMoreButton,
          sourceInfoTitleTextView);
    }
    // Runs only after a break. getResourceName converts id to its package:type/entry form, so the
    // message ends in id/source_info_checkBox when the checkbox is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
