/*
 * Wraps the item_edit_source_trim layout: a TitleCaseTextView title, a description, a Material
 * Slider and a TextView for a current value, all under a ConstraintLayout root. Each inflate path
 * ends in bind, which finds the four views by id and builds a holder whose references stay fixed.
 * The holder itself does not link the slider to the value text.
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
import com.miretro.streammagic.extensions.TitleCaseTextView;
import com.google.android.material.slider.Slider;

public final class ItemEditSourceTrimBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView editSourceTrimCurrentValue;

  @NonNull
  public final TextView editSourceTrimDescription;

  @NonNull
  public final Slider editSourceTrimSlider;

  @NonNull
  public final TitleCaseTextView editSourceTrimTitle;

  private ItemEditSourceTrimBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView editSourceTrimCurrentValue, @NonNull TextView editSourceTrimDescription,
      @NonNull Slider editSourceTrimSlider, @NonNull TitleCaseTextView editSourceTrimTitle) {
    this.rootView = rootView;
    this.editSourceTrimCurrentValue = editSourceTrimCurrentValue;
    this.editSourceTrimDescription = editSourceTrimDescription;
    this.editSourceTrimSlider = editSourceTrimSlider;
    this.editSourceTrimTitle = editSourceTrimTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditSourceTrimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditSourceTrimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A detached inflate returns the item's root rather than the parent, which is what bind
    // expects. Attaching follows only when requested and needs a parent.
    View root = inflater.inflate(R.layout.item_edit_source_trim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditSourceTrimBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go current value, description, slider, title. If, say, the slider and title are both
    // missing, the break comes at the slider and its id is reported.
    missingId: {
      id = R.id.edit_source_trim_current_value;
      TextView editSourceTrimCurrentValue = rootView.findViewById(id);
      if (editSourceTrimCurrentValue == null) {
        break missingId;
      }

      id = R.id.edit_source_trim_description;
      TextView editSourceTrimDescription = rootView.findViewById(id);
      if (editSourceTrimDescription == null) {
        break missingId;
      }

      id = R.id.edit_source_trim_slider;
      Slider editSourceTrimSlider = rootView.findViewById(id);
      if (editSourceTrimSlider == null) {
        break missingId;
      }

      id = R.id.edit_source_trim_title;
      // Typed as TitleCaseTextView, so the view with this id must be that class and not a plain
      // TextView, or the assignment's cast fails.
      TitleCaseTextView editSourceTrimTitle = rootView.findViewById(id);
      if (editSourceTrimTitle == null) {
        break missingId;
      }

      return new ItemEditSourceTrimBinding((ConstraintLayout) rootView, editSourceTrimCurrentValue,
          editSourceTrimDescription, editSourceTrimSlider, editSourceTrimTitle);
    }
    // id still holds the value set just before the failed check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
