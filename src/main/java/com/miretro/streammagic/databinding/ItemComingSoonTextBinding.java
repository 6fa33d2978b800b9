/*
 * Binds one layout holding a single text view and exposes it as a final field. inflate builds the
 * layout and delegates to bind, which either wraps the text view together with its root or throws,
 * naming the absent id.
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

/**
 * {@link ViewBinding} for {@code item_coming_soon_text.xml}.
 */
public final class ItemComingSoonTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView text;

  private ItemComingSoonTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComingSoonTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root stays detached, and its layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComingSoonTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; attaching afterwards returns the inflated root rather
    // than the parent.
    View root = inflater.inflate(R.layout.item_coming_soon_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComingSoonTextBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; id holds the one found missing.
    int id;
    missingId: {
      id = R.id.text;
      // findViewById searches the root itself as well as its descendants.
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // Built only when the text view was found, so the field is never null.
      return new ItemComingSoonTextBinding((ConstraintLayout) rootView, text);
    }
    // Only reached through the break, and reports the id by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
