/*
 * Wraps the item_expandable_header layout: a TitleCaseTextView title and a learn-more ImageButton
 * under a ConstraintLayout root. bind finds both by id and returns a fixed holder, or throws
 * naming the missing one. Both inflate overloads route through it.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.miretro.streammagic.extensions.TitleCaseTextView;

public final class ItemExpandableHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton expandableHeaderLearnMoreImageButton;

  @NonNull
  public final TitleCaseTextView expandableHeaderTitleTextView;

  private ItemExpandableHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton expandableHeaderLearnMoreImageButton,
      @NonNull TitleCaseTextView expandableHeaderTitleTextView) {
    this.rootView = rootView;
    this.expandableHeaderLearnMoreImageButton = expandableHeaderLearnMoreImageButton;
    this.expandableHeaderTitleTextView = expandableHeaderTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpandableHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpandableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the return value as the header's own root. A given parent still
    // sets layout params, and attaching afterwards needs that parent to be non-null.
    View root = inflater.inflate(R.layout.item_expandable_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpandableHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The button is checked before the title, so when both are absent the button's id is the one
    // reported.
    missingId: {
      id = R.id.expandable_header_learn_more_imageButton;
      ImageButton expandableHeaderLearnMoreImageButton = rootView.findViewById(id);
      if (expandableHeaderLearnMoreImageButton == null) {
        break missingId;
      }

      id = R.id.expandable_header_title_textView;
      // The view with this id must be a TitleCaseTextView, or the assignment's cast throws
      // ClassCastException.
      TitleCaseTextView expandableHeaderTitleTextView = rootView.findViewById(id);
      if (expandableHeaderTitleTextView == null) {
        break missingId;
      }

      return new ItemExpandableHeaderBinding((ConstraintLayout) rootView,
          expandableHeaderLearnMoreImageButton, expandableHeaderTitleTextView);
    }
    // The message names the id in package:type/entry form from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
