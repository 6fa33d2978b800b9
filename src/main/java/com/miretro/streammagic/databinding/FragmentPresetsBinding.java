/*
 * Exposes the preset management screen's views as typed fields: a toolbar, a list, a loading
 * indicator and an empty-state text. The inflate overloads create the layout and hand its root to
 * bind; bind also accepts a root inflated elsewhere. The container field is the root itself, so
 * bind takes it by cast and only searches for the other four views. Any of those missing stops
 * bind with a NullPointerException naming its id.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class FragmentPresetsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind takes it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout managePresetsContainer;

  @NonNull
  public final TextView managePresetsEmptyTextView;

  /**
   * Typed as ContentLoadingProgressBar, so the layout must use that class at
   * manage_presets_progressBar or bind fails with a ClassCastException.
   */
  @NonNull
  public final ContentLoadingProgressBar managePresetsProgressBar;

  @NonNull
  public final RecyclerView managePresetsRecyclerview;

  @NonNull
  public final Toolbar managePresetsToolbar;

  private FragmentPresetsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout managePresetsContainer,
      @NonNull TextView managePresetsEmptyTextView,
      @NonNull ContentLoadingProgressBar managePresetsProgressBar,
      @NonNull RecyclerView managePresetsRecyclerview, @NonNull Toolbar managePresetsToolbar) {
    this.rootView = rootView;
    this.managePresetsContainer = managePresetsContainer;
    this.managePresetsEmptyTextView = managePresetsEmptyTextView;
    this.managePresetsProgressBar = managePresetsProgressBar;
    this.managePresetsRecyclerview = managePresetsRecyclerview;
    this.managePresetsToolbar = managePresetsToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPresetsBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent layout params and no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPresetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, because with true it would return the parent and
    // bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_presets, parent, false);
    // Requires a non-null parent when true; addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPresetsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    // A failed lookup breaks out of this block, skipping the return, with id holding the id that
    // was not found.
    missingId: {
      // The cast comes before any id is set, so a root that is not a ConstraintLayout throws a
      // ClassCastException here rather than the missing-view error.
      ConstraintLayout managePresetsContainer = (ConstraintLayout) rootView;

      id = R.id.manage_presets_empty_textView;
      TextView managePresetsEmptyTextView = rootView.findViewById(id);
      if (managePresetsEmptyTextView == null) {
        break missingId;
      }

      // Lookups stop at the first gap: with both the progress bar and the recycler view absent,
      // only manage_presets_progressBar is named.
      id = R.id.manage_presets_progressBar;
      ContentLoadingProgressBar managePresetsProgressBar = rootView.findViewById(id);
      if (managePresetsProgressBar == null) {
        break missingId;
      }

      id = R.id.manage_presets_recyclerview;
      RecyclerView managePresetsRecyclerview = rootView.findViewById(id);
      if (managePresetsRecyclerview == null) {
        break missingId;
      }

      id = R.id.manage_presets_toolbar;
      Toolbar managePresetsToolbar = rootView.findViewById(id);
      if (managePresetsToolbar == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as managePresetsContainer, so both
      // fields refer to the same view.
      return new FragmentPresetsBinding((ConstraintLayout) rootView, managePresetsContainer,
          managePresetsEmptyTextView, managePresetsProgressBar, managePresetsRecyclerview,
          managePresetsToolbar);
    }
    // getResourceName turns the numeric id back into package:id/entry form, so the message reads
    // like ending in id/manage_presets_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
