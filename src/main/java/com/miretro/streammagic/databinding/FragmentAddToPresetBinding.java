/*
 * Binds fragment_add_to_preset, whose root is a FrameLayout rather than a ConstraintLayout, so
 * getRoot and the constructor use that type. inflate produces the tree, and bind resolves a
 * progress bar, a RecyclerView and two TextViews by id in declaration order. Only after all four
 * lookups succeed does bind construct the object. A failed lookup turns the current id into its
 * full resource name for the NullPointerException message.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class FragmentAddToPresetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar addToPresetsProgressBar;

  @NonNull
  public final RecyclerView addToPresetsRecyclerview;

  /**
   * Two fields share the TextView type and are told apart only by their ids
   * add_to_presets_textView and add_to_presets_title_textView; swapping the ids in the layout
   * would swap what each field refers to without any error.
   */
  @NonNull
  public final TextView addToPresetsTextView;

  @NonNull
  public final TextView addToPresetsTitleTextView;

  private FragmentAddToPresetBinding(@NonNull FrameLayout rootView,
      @NonNull ContentLoadingProgressBar addToPresetsProgressBar,
      @NonNull RecyclerView addToPresetsRecyclerview, @NonNull TextView addToPresetsTextView,
      @NonNull TextView addToPresetsTitleTextView) {
    this.rootView = rootView;
    this.addToPresetsProgressBar = addToPresetsProgressBar;
    this.addToPresetsRecyclerview = addToPresetsRecyclerview;
    this.addToPresetsTextView = addToPresetsTextView;
    this.addToPresetsTitleTextView = addToPresetsTitleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddToPresetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddToPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_to_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddToPresetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.add_to_presets_progressBar;
      ContentLoadingProgressBar addToPresetsProgressBar = rootView.findViewById(id);
      if (addToPresetsProgressBar == null) {
        break missingId;
      }

      id = R.id.add_to_presets_recyclerview;
      RecyclerView addToPresetsRecyclerview = rootView.findViewById(id);
      if (addToPresetsRecyclerview == null) {
        break missingId;
      }

      id = R.id.add_to_presets_textView;
      TextView addToPresetsTextView = rootView.findViewById(id);
      if (addToPresetsTextView == null) {
        break missingId;
      }

      id = R.id.add_to_presets_title_textView;
      TextView addToPresetsTitleTextView = rootView.findViewById(id);
      if (addToPresetsTitleTextView == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null, which is what lets the constructor
      // parameters be marked NonNull.
      return new FragmentAddToPresetBinding((FrameLayout) rootView, addToPresetsProgressBar,
          addToPresetsRecyclerview, addToPresetsTextView, addToPresetsTitleTextView);
    }
    // getResourceName yields the package-qualified form package:id/entry, for example ending in
    // id/add_to_presets_textView, so the message names the layout id instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
