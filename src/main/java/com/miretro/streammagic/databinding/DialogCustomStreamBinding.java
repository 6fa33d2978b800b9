/*
 * Holds the custom stream dialog's two text inputs, name and URL, each as a TextInputLayout
 * wrapper plus its inner TextInputEditText. inflate builds dialog_custom_stream and passes the
 * root to bind. bind resolves the four views in a fixed order: name wrapper, name field, URL
 * wrapper, URL field. It returns a holder around the LinearLayout root, or throws naming the first
 * absent ID.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogCustomStreamBinding implements ViewBinding {
  /**
   * Unlike the ConstraintLayout roots elsewhere, this root is a LinearLayout. getRoot returns that
   * narrower type, which a covariant override of ViewBinding's View return allows.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout customStreamName;

  /**
   * Typed text is held by the two TextInputEditText fields. The TextInputLayout fields are the
   * Material wrappers that show hints and errors for them.
   */
  @NonNull
  public final TextInputEditText customStreamNameEditText;

  @NonNull
  public final TextInputLayout customStreamUrl;

  @NonNull
  public final TextInputEditText customStreamUrlEditText;

  private DialogCustomStreamBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout customStreamName,
      @NonNull TextInputEditText customStreamNameEditText,
      @NonNull TextInputLayout customStreamUrl,
      @NonNull TextInputEditText customStreamUrlEditText) {
    this.rootView = rootView;
    this.customStreamName = customStreamName;
    this.customStreamNameEditText = customStreamNameEditText;
    this.customStreamUrl = customStreamUrl;
    this.customStreamUrlEditText = customStreamUrlEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches on its own here; parent, when given, only sets layout parameters
    // until addView runs.
    View root = inflater.inflate(R.layout.dialog_custom_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomStreamBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Each wrapper is checked before its edit text. If the name wrapper and URL field are both
      // absent, only custom_stream_name is named in the exception.
      id = R.id.custom_stream_name;
      TextInputLayout customStreamName = rootView.findViewById(id);
      if (customStreamName == null) {
        break missingId;
      }

      id = R.id.custom_stream_name_edit_text;
      TextInputEditText customStreamNameEditText = rootView.findViewById(id);
      if (customStreamNameEditText == null) {
        break missingId;
      }

      id = R.id.custom_stream_url;
      TextInputLayout customStreamUrl = rootView.findViewById(id);
      if (customStreamUrl == null) {
        break missingId;
      }

      id = R.id.custom_stream_url_edit_text;
      TextInputEditText customStreamUrlEditText = rootView.findViewById(id);
      if (customStreamUrlEditText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root fails with
      // ClassCastException after all four views were found.
      return new DialogCustomStreamBinding((LinearLayout) rootView, customStreamName,
          customStreamNameEditText, customStreamUrl, customStreamUrlEditText);
    }
    // id holds the last ID tried, which is the one whose lookup returned null. Its resource name
    // becomes the suffix of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
