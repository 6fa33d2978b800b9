/*
 * Holds direct references to the views of the item_qobuz_disc_number layout: a number text, an
 * image and a Guideline that positions the text. inflate builds the layout and passes its root to
 * bind. bind requires all three children and names the first missing one in a
 * NullPointerException.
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

public final class ItemQobuzDiscNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView discNumberTextView;

  /**
   * This Guideline sets where the disc number text starts.
   */
  @NonNull
  public final Guideline textStartGuide;

  @NonNull
  public final ImageView thumbnailImageView;

  private ItemQobuzDiscNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView discNumberTextView, @NonNull Guideline textStartGuide,
      @NonNull ImageView thumbnailImageView) {
    this.rootView = rootView;
    this.discNumberTextView = discNumberTextView;
    this.textStartGuide = textStartGuide;
    this.thumbnailImageView = thumbnailImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQobuzDiscNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into params until the view is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQobuzDiscNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false. Attaching is done with addView only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_qobuz_disc_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQobuzDiscNumberBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in order. For example, if text_start_guide is missing, the text view
    // is found, id holds text_start_guide's ID at the break, and the image lookup is skipped.
    missingId: {
      id = R.id.disc_number_textView;
      TextView discNumberTextView = rootView.findViewById(id);
      if (discNumberTextView == null) {
        break missingId;
      }

      id = R.id.text_start_guide;
      Guideline textStartGuide = rootView.findViewById(id);
      if (textStartGuide == null) {
        break missingId;
      }

      id = R.id.thumbnail_imageView;
      ImageView thumbnailImageView = rootView.findViewById(id);
      if (thumbnailImageView == null) {
        break missingId;
      }

      // The root is cast here, after all three lookups. A root that is not a ConstraintLayout
      // throws ClassCastException only when every child was found.
      return new ItemQobuzDiscNumberBinding((ConstraintLayout) rootView, discNumberTextView,
          textStartGuide, thumbnailImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
