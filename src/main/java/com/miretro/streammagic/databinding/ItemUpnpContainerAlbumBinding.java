/*
 * Binds the UPnP album container row layout, a ConstraintLayout with an image button, an image
 * view, two text views and a Guideline, to five public fields. The inflate overloads inflate the
 * layout and pass the root to bind. bind finds each child by id in field order and returns a
 * binding only when all five exist; otherwise it throws, naming the first absent id.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class ItemUpnpContainerAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  /**
   * Bound from the id textView2. This layout has both textView and textView2, while
   * ItemUpnpContainerBinding has only textView.
   */
  @NonNull
  public final TextView textView2;

  @NonNull
  public final Guideline titleStartGuide;

  private ItemUpnpContainerAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton imageButton, @NonNull ImageView imageView, @NonNull TextView textView,
      @NonNull TextView textView2, @NonNull Guideline titleStartGuide) {
    this.rootView = rootView;
    this.imageButton = imageButton;
    this.imageView = imageView;
    this.textView = textView;
    this.textView2 = textView2;
    this.titleStartGuide = titleStartGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUpnpContainerAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUpnpContainerAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the optional addView below does, and requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_upnp_container_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUpnpContainerAlbumBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // First null wins: with textView and title_start_guide both absent, the message names textView
    // because it is checked earlier.
    missingId: {
      id = R.id.imageButton;
      ImageButton imageButton = rootView.findViewById(id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.title_start_guide;
      Guideline titleStartGuide = rootView.findViewById(id);
      if (titleStartGuide == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemUpnpContainerAlbumBinding((ConstraintLayout) rootView, imageButton, imageView,
          textView, textView2, titleStartGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
