/*
 * Binds a body-text layout, one text view inside a ConstraintLayout root, to a typed holder.
 * inflate creates the tree and passes its root to bind. bind fetches the single required child or
 * throws naming the missing ID.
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

public final class ItemQobuzTrackDetailsTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView qobuzTextTextView;

  /**
   * Private, reached only from bind after the child's null check.
   */
  private ItemQobuzTrackDetailsTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView qobuzTextTextView) {
    this.rootView = rootView;
    this.qobuzTextTextView = qobuzTextTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQobuzTrackDetailsTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQobuzTrackDetailsTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params. Attaching is left to addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_qobuz_track_details_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQobuzTrackDetailsTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById also matches the root itself if it carries this ID, so the lookup covers the
      // whole inflated tree.
      id = R.id.qobuz_text_textView;
      TextView qobuzTextTextView = rootView.findViewById(id);
      if (qobuzTextTextView == null) {
        break missingId;
      }

      return new ItemQobuzTrackDetailsTextBinding((ConstraintLayout) rootView, qobuzTextTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
