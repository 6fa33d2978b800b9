/*
 * Binds the item_manage_sources_add_remove layout, a FrameLayout root with an ImageView and a
 * TextView, to two public final fields. inflate inflates the layout and hands it to bind. bind
 * looks up both children by id, then either returns a binding or throws naming the first one
 * missing.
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

public final class ItemManageSourcesAddRemoveBinding implements ViewBinding {
  /**
   * FrameLayout root returned by getRoot; bind casts the view it receives to this type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addRemoveSourcesImageView;

  @NonNull
  public final TextView addRemoveSourcesTitleTextView;

  private ItemManageSourcesAddRemoveBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView addRemoveSourcesImageView,
      @NonNull TextView addRemoveSourcesTitleTextView) {
    this.rootView = rootView;
    this.addRemoveSourcesImageView = addRemoveSourcesImageView;
    this.addRemoveSourcesTitleTextView = addRemoveSourcesTitleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManageSourcesAddRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it;
   * otherwise parent only shapes the root's layout params.
   */
  @NonNull
  public static ItemManageSourcesAddRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_manage_sources_add_remove, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when both ids resolve under rootView, which must be a FrameLayout.
   */
  @NonNull
  public static ItemManageSourcesAddRemoveBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The image is checked before the title, so with both absent the message names
      // add_remove_sources_imageView.
      id = R.id.add_remove_sources_imageView;
      ImageView addRemoveSourcesImageView = rootView.findViewById(id);
      if (addRemoveSourcesImageView == null) {
        break missingId;
      }

      id = R.id.add_remove_sources_title_textView;
      TextView addRemoveSourcesTitleTextView = rootView.findViewById(id);
      if (addRemoveSourcesTitleTextView == null) {
        break missingId;
      }

      return new ItemManageSourcesAddRemoveBinding((FrameLayout) rootView,
          addRemoveSourcesImageView, addRemoveSourcesTitleTextView);
    }
    // Runs only after a break; the name comes from the id that the failed lookup left behind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
