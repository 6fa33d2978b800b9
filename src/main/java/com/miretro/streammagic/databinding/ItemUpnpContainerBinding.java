/*
 * Binds the UPnP container row layout, a ConstraintLayout with an image button, an image view, one
 * text view and a Guideline, to four public fields. Both inflate overloads route the inflated root
 * into bind. bind also accepts a root inflated elsewhere, and it throws instead of returning a
 * binding with any child absent.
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

public final class ItemUpnpContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  /**
   * Required like the visible views, so a layout lacking title_start_guide fails bind even though
   * the guideline draws nothing.
   */
  @NonNull
  public final Guideline titleStartGuide;

  private ItemUpnpContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton imageButton, @NonNull ImageView imageView, @NonNull TextView textView,
      @NonNull Guideline titleStartGuide) {
    this.rootView = rootView;
    this.imageButton = imageButton;
    this.imageView = imageView;
    this.textView = textView;
    this.titleStartGuide = titleStartGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUpnpContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and no attach: the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUpnpContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching waits for the addView step, which throws if
    // parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.item_upnp_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUpnpContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Four lookups run in field order. A layout missing only imageView reports imageView, and
    // title_start_guide is then never looked up.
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

      id = R.id.title_start_guide;
      Guideline titleStartGuide = rootView.findViewById(id);
      if (titleStartGuide == null) {
        break missingId;
      }

      return new ItemUpnpContainerBinding((ConstraintLayout) rootView, imageButton, imageView,
          textView, titleStartGuide);
    }
    // Reached only via a break, with id holding the failing lookup; getResourceName yields its
    // package:type/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
