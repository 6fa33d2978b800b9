/*
 * Inflates the queue layout and resolves its six child views by id, keeping them with the root in
 * final fields so callers reach each widget without repeating lookups. Both inflate overloads end
 * in bind, and bind can also be used alone on a view inflated elsewhere. bind stops at the first
 * id it cannot find and throws instead of building a partial object, so every public field of an
 * existing instance is non-null.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class LayoutQueueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout nowPlayingQueueLayout;

  @NonNull
  public final ImageView queueBackgroundBlur;

  @NonNull
  public final TextView queueEmptyText;

  @NonNull
  public final TextView queueLengthText;

  @NonNull
  public final ProgressBar queueLoadingProgress;

  @NonNull
  public final RecyclerView queueRecyclerview;

  @NonNull
  public final MaterialToolbar queueToolbar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private LayoutQueueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout nowPlayingQueueLayout, @NonNull ImageView queueBackgroundBlur,
      @NonNull TextView queueEmptyText, @NonNull TextView queueLengthText,
      @NonNull ProgressBar queueLoadingProgress, @NonNull RecyclerView queueRecyclerview,
      @NonNull MaterialToolbar queueToolbar) {
    this.rootView = rootView;
    this.nowPlayingQueueLayout = nowPlayingQueueLayout;
    this.queueBackgroundBlur = queueBackgroundBlur;
    this.queueEmptyText = queueEmptyText;
    this.queueLengthText = queueLengthText;
    this.queueLoadingProgress = queueLoadingProgress;
    this.queueRecyclerview = queueRecyclerview;
    this.queueToolbar = queueToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQueueBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the caller must add getRoot() to a view hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attach to false lets the inflater build the root's layout
    // params from the parent without adding it. Attaching separately below means bind gets the
    // inflated root rather than the parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_queue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQueueBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Throws ClassCastException if the layout's root is not a ConstraintLayout; no id is
      // recorded for this case.
      ConstraintLayout nowPlayingQueueLayout = (ConstraintLayout) rootView;

      // The id is stored before each lookup, so after any break it names the view that was absent.
      id = R.id.queue_background_blur;
      ImageView queueBackgroundBlur = rootView.findViewById(id);
      if (queueBackgroundBlur == null) {
        break missingId;
      }

      id = R.id.queue_empty_text;
      TextView queueEmptyText = rootView.findViewById(id);
      if (queueEmptyText == null) {
        break missingId;
      }

      id = R.id.queue_length_text;
      TextView queueLengthText = rootView.findViewById(id);
      if (queueLengthText == null) {
        break missingId;
      }

      id = R.id.queue_loading_progress;
      ProgressBar queueLoadingProgress = rootView.findViewById(id);
      if (queueLoadingProgress == null) {
        break missingId;
      }

      id = R.id.queue_recyclerview;
      RecyclerView queueRecyclerview = rootView.findViewById(id);
      if (queueRecyclerview == null) {
        break missingId;
      }

      id = R.id.queue_toolbar;
      MaterialToolbar queueToolbar = rootView.findViewById(id);
      if (queueToolbar == null) {
        break missingId;
      }

      // rootView is passed twice: once as the private root and once as nowPlayingQueueLayout.
      return new LayoutQueueBinding((ConstraintLayout) rootView, nowPlayingQueueLayout,
          queueBackgroundBlur, queueEmptyText, queueLengthText, queueLoadingProgress,
          queueRecyclerview, queueToolbar);
    }
    // getResourceName gives a qualified name in package:type/entry form, so an absent toolbar
    // makes the message end with ":id/queue_toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
