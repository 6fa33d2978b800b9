/*
 * Binds the item_service_header layout's MaterialButton prompt_icon and TextView title to fields.
 * inflate passes the inflated root to bind, which finds both views by id and throws a
 * NullPointerException naming the first one that is absent.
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
import com.google.android.material.button.MaterialButton;

public final class ItemServiceHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton promptIcon;

  @NonNull
  public final TextView title;

  private ItemServiceHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton promptIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.promptIcon = promptIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. With attachToParent true, the parent must be non-null because
    // the root is added through addView.
    View root = inflater.inflate(R.layout.item_service_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceHeaderBinding bind(@NonNull View rootView) {
    int id;
    // prompt_icon is looked up before title. If both are missing, id still holds R.id.prompt_icon
    // at the break, so only that name appears in the message.
    missingId: {
      id = R.id.prompt_icon;
      MaterialButton promptIcon = rootView.findViewById(id);
      if (promptIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast here, after both lookups. A root that is not a ConstraintLayout fails
      // with ClassCastException instead of the missing-view exception.
      return new ItemServiceHeaderBinding((ConstraintLayout) rootView, promptIcon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
