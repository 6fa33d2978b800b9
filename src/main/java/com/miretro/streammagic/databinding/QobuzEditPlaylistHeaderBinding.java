/*
 * Binds a header layout holding two check boxes with their labels and a text input layout with its
 * edit text, kept with the root in final fields. inflate inflates the layout and hands its root to
 * bind. bind finds the six children by id in field order and throws a NullPointerException naming
 * the first missing id, so an instance never holds a null field.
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
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class QobuzEditPlaylistHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox collaborativeCheckBox;

  @NonNull
  public final TextView collaborativeTextView;

  @NonNull
  public final TextInputEditText editPlaylistEditText;

  @NonNull
  public final TextInputLayout editPlaylistName;

  @NonNull
  public final MaterialCheckBox publicCheckBox;

  @NonNull
  public final TextView publicTextView;

  /**
   * Private, so only bind creates instances. Parameter order must follow bind's arguments. There
   * are two MaterialCheckBox and two TextView parameters, so swapping a pair compiles but binds
   * the wrong widgets.
   */
  private QobuzEditPlaylistHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox collaborativeCheckBox, @NonNull TextView collaborativeTextView,
      @NonNull TextInputEditText editPlaylistEditText, @NonNull TextInputLayout editPlaylistName,
      @NonNull MaterialCheckBox publicCheckBox, @NonNull TextView publicTextView) {
    this.rootView = rootView;
    this.collaborativeCheckBox = collaborativeCheckBox;
    this.collaborativeTextView = collaborativeTextView;
    this.editPlaylistEditText = editPlaylistEditText;
    this.editPlaylistName = editPlaylistName;
    this.publicCheckBox = publicCheckBox;
    this.publicTextView = publicTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QobuzEditPlaylistHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QobuzEditPlaylistHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params. Attaching by hand below keeps the
    // inflated root as bind's input. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.qobuz_edit_playlist_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QobuzEditPlaylistHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Typed as MaterialCheckBox. A view of another class under this id fails the assignment with
      // ClassCastException rather than producing the missing-view message.
      MaterialCheckBox collaborativeCheckBox = rootView.findViewById(R.id.collaborative_checkBox);
      if (collaborativeCheckBox == null) {
        // id is set only on failure, so every branch must assign it before breaking, or the name
        // lookup after the block would not compile.
        id = R.id.collaborative_checkBox;
        break missingId;
      }

      TextView collaborativeTextView = rootView.findViewById(R.id.collaborative_textView);
      if (collaborativeTextView == null) {
        id = R.id.collaborative_textView;
        break missingId;
      }

      TextInputEditText editPlaylistEditText = rootView.findViewById(R.id.edit_playlist_editText);
      if (editPlaylistEditText == null) {
        id = R.id.edit_playlist_editText;
        break missingId;
      }

      TextInputLayout editPlaylistName = rootView.findViewById(R.id.edit_playlist_name);
      if (editPlaylistName == null) {
        id = R.id.edit_playlist_name;
        break missingId;
      }

      MaterialCheckBox publicCheckBox = rootView.findViewById(R.id.public_checkBox);
      if (publicCheckBox == null) {
        id = R.id.public_checkBox;
        break missingId;
      }

      TextView publicTextView = rootView.findViewById(R.id.public_textView);
      if (publicTextView == null) {
        id = R.id.public_textView;
        break missingId;
      }

      // The root cast runs last, after all six lookups, and throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new QobuzEditPlaylistHeaderBinding((ConstraintLayout) rootView, collaborativeCheckBox,
          collaborativeTextView, editPlaylistEditText, editPlaylistName, publicCheckBox,
          publicTextView);
    }
    // For example, an absent public check box makes the message end with ":id/public_checkBox".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
