/*
 * Binds the empty-state layout, a ConstraintLayout with a single text view, to one public field.
 * inflate passes its root to bind, which throws if that text view is absent.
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

public final class ItemUpnpEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView2;

  private ItemUpnpEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUpnpEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUpnpEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. The addView step attaches, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_upnp_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUpnpEmptyBinding bind(@NonNull View rootView) {
    // There is only one lookup, so no labelled block is needed: the failing id is always
    // textView2.
    int id = R.id.textView2;
    TextView textView2 = rootView.findViewById(id);
    if (textView2 == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast to ConstraintLayout only after the lookup, so a wrong root type with
    // textView2 present throws ClassCastException.
    return new ItemUpnpEmptyBinding((ConstraintLayout) rootView, textView2);
  }
}
