/*
 * Binds a heading layout, one text view in a ConstraintLayout, to a typed holder. The inflate
 * overloads create the view and pass its root to bind. bind finds the one required child or throws
 * with that ID's name, and the holder exposes the child and the root.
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

public final class ItemQobuzTrackDetailsHeadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView qobuzHeadingTextView;

  private ItemQobuzTrackDetailsHeadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView qobuzHeadingTextView) {
    this.rootView = rootView;
    this.qobuzHeadingTextView = qobuzHeadingTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQobuzTrackDetailsHeadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQobuzTrackDetailsHeadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the inflated root, not the parent.
    // Attaching is then done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_qobuz_track_details_heading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQobuzTrackDetailsHeadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.qobuz_heading_textView;
      TextView qobuzHeadingTextView = rootView.findViewById(id);
      if (qobuzHeadingTextView == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a root of another type fails here with
      // a ClassCastException.
      return new ItemQobuzTrackDetailsHeadingBinding((ConstraintLayout) rootView,
          qobuzHeadingTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
