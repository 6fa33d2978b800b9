/*
 * Gives typed access to the sort header row's widgets. Both inflate overloads build the view tree
 * and pass its root to bind. bind looks up two image buttons, two guidelines and a title text view
 * by ID and keeps them with the root in final fields of one binding. If any lookup misses, binding
 * throws an exception rather than returning a partial object.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

/**
 * A view binding class to gain direct programmatic access to the UI widgets of layout file
 * 'item_sort_by_header.xml'.
 */
@SuppressWarnings("all") // Suppress lint and Android Studio warnings.
public final class ItemSortByHeaderBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton sortByAscendingImageButton;

  @NonNull
  public final ImageButton sortByDescendingImageButton;

  @NonNull
  public final Guideline sortByEndGuideline;

  /**
   * Same object as the root, not a separate child: bind assigns it by casting rootView instead of
   * looking it up.
   */
  @NonNull
  public final ConstraintLayout sortByHeaderContainer;

  @NonNull
  public final Guideline sortByStartGuideline;

  @NonNull
  public final TextView titleTextView;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so all fields of an instance
   * are non-null.
   */
  private ItemSortByHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton sortByAscendingImageButton,
      @NonNull ImageButton sortByDescendingImageButton, @NonNull Guideline sortByEndGuideline,
      @NonNull ConstraintLayout sortByHeaderContainer, @NonNull Guideline sortByStartGuideline,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.sortByAscendingImageButton = sortByAscendingImageButton;
    this.sortByDescendingImageButton = sortByDescendingImageButton;
    this.sortByEndGuideline = sortByEndGuideline;
    this.sortByHeaderContainer = sortByHeaderContainer;
    this.sortByStartGuideline = sortByStartGuideline;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSortByHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSortByHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true, so the parent only supplies layout
    // params. The row is added just below, and only then, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sort_by_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSortByHeaderBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Lookups run in this order, so if several views are missing the exception names the first
    // one; findViewById also matches rootView itself.
    missingId: {
      id = R.id.sort_by_ascending_imageButton;
      ImageButton sortByAscendingImageButton = rootView.findViewById(id);
      if (sortByAscendingImageButton == null) {
        break missingId;
      }

      id = R.id.sort_by_descending_imageButton;
      ImageButton sortByDescendingImageButton = rootView.findViewById(id);
      if (sortByDescendingImageButton == null) {
        break missingId;
      }

      id = R.id.sort_by_end_guideline;
      Guideline sortByEndGuideline = rootView.findViewById(id);
      if (sortByEndGuideline == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the three
      // lookups above have passed.
      ConstraintLayout sortByHeaderContainer = (ConstraintLayout) rootView;

      id = R.id.sort_by_start_guideline;
      Guideline sortByStartGuideline = rootView.findViewById(id);
      if (sortByStartGuideline == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ItemSortByHeaderBinding((ConstraintLayout) rootView, sortByAscendingImageButton,
          sortByDescendingImageButton, sortByEndGuideline, sortByHeaderContainer,
          sortByStartGuideline, titleTextView);
    }
    // Reached only through a break. For a missing title_textView the message reads 'Missing
    // required view with ID: com.miretro.streammagic:id/title_textView'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
