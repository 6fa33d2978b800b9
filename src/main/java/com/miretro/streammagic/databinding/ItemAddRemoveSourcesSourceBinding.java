/*
 * Binds the add/remove sources list item layout's check box, thumbnail and title to final fields
 * under a FrameLayout root. The inflate overloads create the item and pass its root to bind. bind
 * looks up the three views by ID and builds the instance only when all are found. Otherwise it
 * throws a NullPointerException naming the first missing ID.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.google.android.material.checkbox.MaterialCheckBox;

// View binding class for a source item in the add/remove sources list.
public final class ItemAddRemoveSourcesSourceBinding implements ViewBinding {
  /**
   * Always the view bind received, cast to FrameLayout, so another root type fails with a
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  // Binding for the source check box.
  @NonNull
  public final MaterialCheckBox sourceCheckBox;

  // Binding for source thumbnail image.
  @NonNull
  public final ImageView sourceThumbnailImageView;

  // Binding for source title.
  @NonNull
  public final TextView sourceTitleTextView;

  /**
   * Private, so instances come only from bind with checked views.
   */
  private ItemAddRemoveSourcesSourceBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCheckBox sourceCheckBox, @NonNull ImageView sourceThumbnailImageView,
      @NonNull TextView sourceTitleTextView) {
    this.rootView = rootView;
    this.sourceCheckBox = sourceCheckBox;
    this.sourceThumbnailImageView = sourceThumbnailImageView;
    this.sourceTitleTextView = sourceTitleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddRemoveSourcesSourceBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddRemoveSourcesSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the item root. A given parent, such as a list container, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_add_remove_sources_source, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddRemoveSourcesSourceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which is reported below.
    int id;
    missingId: {
      // id is set before each lookup. If the check box is found but the thumbnail is not, id holds
      // R.id.source_thumbnail_imageView at the break.
      id = R.id.source_checkBox;
      MaterialCheckBox sourceCheckBox = rootView.findViewById(id);
      if (sourceCheckBox == null) {
        break missingId;
      }

      id = R.id.source_thumbnail_imageView;
      ImageView sourceThumbnailImageView = rootView.findViewById(id);
      if (sourceThumbnailImageView == null) {
        break missingId;
      }

      id = R.id.source_title_textView;
      TextView sourceTitleTextView = rootView.findViewById(id);
      if (sourceTitleTextView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded.
      return new ItemAddRemoveSourcesSourceBinding((FrameLayout) rootView, sourceCheckBox,
          sourceThumbnailImageView, sourceTitleTextView);
    }
    // Runs only after a break, naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
