/*
 * Holds typed references to the views of the fragment_qobuz_menu_browse layout: a ConstraintLayout
 * root, two TextViews, a ProgressBar and a RecyclerView. Both inflate overloads inflate that
 * layout and pass its root to bind. bind looks up every child by id and then calls the private
 * constructor. Since bind is the constructor's only caller, every instance holds all four views,
 * or bind throws before building one.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class FragmentQobuzMenuBrowseBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a ConstraintLayout rather than a
   * plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView qobuzMenuBrowseEmptyTextview;

  @NonNull
  public final TextView qobuzMenuBrowsePathTextview;

  @NonNull
  public final ProgressBar qobuzMenuBrowseProgressbar;

  @NonNull
  public final RecyclerView qobuzMenuBrowseRecyclerview;

  private FragmentQobuzMenuBrowseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView qobuzMenuBrowseEmptyTextview, @NonNull TextView qobuzMenuBrowsePathTextview,
      @NonNull ProgressBar qobuzMenuBrowseProgressbar,
      @NonNull RecyclerView qobuzMenuBrowseRecyclerview) {
    this.rootView = rootView;
    this.qobuzMenuBrowseEmptyTextview = qobuzMenuBrowseEmptyTextview;
    this.qobuzMenuBrowsePathTextview = qobuzMenuBrowsePathTextview;
    this.qobuzMenuBrowseProgressbar = qobuzMenuBrowseProgressbar;
    this.qobuzMenuBrowseRecyclerview = qobuzMenuBrowseRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQobuzMenuBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the inflater has no parent to build LayoutParams from the
    // root's layout_* attributes. The caller must also add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQobuzMenuBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root. attachToRoot
    // is false, so the root is added only by the addView call below. With attachToParent true,
    // parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_qobuz_menu_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQobuzMenuBrowseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids are checked in this fixed order, so the order decides which id is reported. If both
      // the empty text and the progress bar are absent, the error names the empty text's id.
      id = R.id.qobuz_menu_browse_empty_textview;
      TextView qobuzMenuBrowseEmptyTextview = rootView.findViewById(id);
      if (qobuzMenuBrowseEmptyTextview == null) {
        break missingId;
      }

      id = R.id.qobuz_menu_browse_path_textview;
      TextView qobuzMenuBrowsePathTextview = rootView.findViewById(id);
      if (qobuzMenuBrowsePathTextview == null) {
        break missingId;
      }

      id = R.id.qobuz_menu_browse_progressbar;
      ProgressBar qobuzMenuBrowseProgressbar = rootView.findViewById(id);
      if (qobuzMenuBrowseProgressbar == null) {
        break missingId;
      }

      id = R.id.qobuz_menu_browse_recyclerview;
      RecyclerView qobuzMenuBrowseRecyclerview = rootView.findViewById(id);
      if (qobuzMenuBrowseRecyclerview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // when all four children were found.
      return new FragmentQobuzMenuBrowseBinding((ConstraintLayout) rootView,
          qobuzMenuBrowseEmptyTextview, qobuzMenuBrowsePathTextview, qobuzMenuBrowseProgressbar,
          qobuzMenuBrowseRecyclerview);
    }
    // Reached only through a break, with id still holding the lookup that failed. Example: if only
    // the progress bar is absent, the first two lookups succeed and id stays
    // R.id.qobuz_menu_browse_progressbar. The message then ends with that resource name, of the
    // form package:id/qobuz_menu_browse_progressbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
