/*
 * Binds the fragment_select_audio_output layout, whose top element is a FrameLayout, to typed
 * fields: a header placeholder, a RecyclerView, two text views, and two progress bars, each with
 * its own ConstraintLayout container. inflate produces the tree and passes it to bind. bind looks
 * up the children by id and hands them to the private constructor, or throws an exception naming
 * the first absent one. The header FrameLayout is not searched for: bind takes the root itself, so
 * audioOutputHeaderFrameLayout and getRoot refer to the same view.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class FragmentSelectAudioOutputBinding implements ViewBinding {
  /**
   * Same object as audioOutputHeaderFrameLayout; both come from casting the argument to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not a separate child view: bind assigns the root here, so anything done to this field also
   * affects the view getRoot returns.
   */
  @NonNull
  public final FrameLayout audioOutputHeaderFrameLayout;

  /**
   * Declared only as View, so callers need a cast to use any widget-specific methods.
   */
  @NonNull
  public final View audioOutputHeaderPlaceholder;

  @NonNull
  public final ContentLoadingProgressBar audioOutputProgressBar;

  @NonNull
  public final ConstraintLayout audioOutputProgressContainer;

  @NonNull
  public final RecyclerView audioOutputRecyclerview;

  @NonNull
  public final ContentLoadingProgressBar audioOutputSelectedProgressBar;

  @NonNull
  public final ConstraintLayout audioOutputSelectedProgressContainer;

  @NonNull
  public final TextView audioOutputSelectedTextView;

  @NonNull
  public final TextView audioOutputTextView;

  /**
   * Private so that only bind, after its null checks, can create a binding.
   */
  private FragmentSelectAudioOutputBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout audioOutputHeaderFrameLayout, @NonNull View audioOutputHeaderPlaceholder,
      @NonNull ContentLoadingProgressBar audioOutputProgressBar,
      @NonNull ConstraintLayout audioOutputProgressContainer,
      @NonNull RecyclerView audioOutputRecyclerview,
      @NonNull ContentLoadingProgressBar audioOutputSelectedProgressBar,
      @NonNull ConstraintLayout audioOutputSelectedProgressContainer,
      @NonNull TextView audioOutputSelectedTextView, @NonNull TextView audioOutputTextView) {
    this.rootView = rootView;
    this.audioOutputHeaderFrameLayout = audioOutputHeaderFrameLayout;
    this.audioOutputHeaderPlaceholder = audioOutputHeaderPlaceholder;
    this.audioOutputProgressBar = audioOutputProgressBar;
    this.audioOutputProgressContainer = audioOutputProgressContainer;
    this.audioOutputRecyclerview = audioOutputRecyclerview;
    this.audioOutputSelectedProgressBar = audioOutputSelectedProgressBar;
    this.audioOutputSelectedProgressContainer = audioOutputSelectedProgressContainer;
    this.audioOutputSelectedTextView = audioOutputSelectedTextView;
    this.audioOutputTextView = audioOutputTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectAudioOutputBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectAudioOutputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed regardless of attachToParent; parent, when given, is used only to build
    // layout params for the root.
    View root = inflater.inflate(R.layout.fragment_select_audio_output, parent, false);
    if (attachToParent) {
      // Added before bind, so a later missing-view exception leaves the root in parent. A null
      // parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectAudioOutputBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // This cast comes first, so a root that is not a FrameLayout throws ClassCastException
      // before any id is checked, and no missing-view message is built.
      FrameLayout audioOutputHeaderFrameLayout = (FrameLayout) rootView;

      // From here, each id is set before its lookup, so a null result breaks out with id naming
      // the view that was not found. Eight lookups follow in field order.
      id = R.id.audio_output_header_placeholder;
      View audioOutputHeaderPlaceholder = rootView.findViewById(id);
      if (audioOutputHeaderPlaceholder == null) {
        break missingId;
      }

      id = R.id.audio_output_progressBar;
      ContentLoadingProgressBar audioOutputProgressBar = rootView.findViewById(id);
      if (audioOutputProgressBar == null) {
        break missingId;
      }

      id = R.id.audio_output_progressContainer;
      ConstraintLayout audioOutputProgressContainer = rootView.findViewById(id);
      if (audioOutputProgressContainer == null) {
        break missingId;
      }

      id = R.id.audio_output_recyclerview;
      RecyclerView audioOutputRecyclerview = rootView.findViewById(id);
      if (audioOutputRecyclerview == null) {
        break missingId;
      }

      id = R.id.audio_output_selected_progressBar;
      ContentLoadingProgressBar audioOutputSelectedProgressBar = rootView.findViewById(id);
      if (audioOutputSelectedProgressBar == null) {
        break missingId;
      }

      id = R.id.audio_output_selected_progressContainer;
      ConstraintLayout audioOutputSelectedProgressContainer = rootView.findViewById(id);
      if (audioOutputSelectedProgressContainer == null) {
        break missingId;
      }

      id = R.id.audio_output_selected_textView;
      TextView audioOutputSelectedTextView = rootView.findViewById(id);
      if (audioOutputSelectedTextView == null) {
        break missingId;
      }

      id = R.id.audio_output_textView;
      TextView audioOutputTextView = rootView.findViewById(id);
      if (audioOutputTextView == null) {
        break missingId;
      }

      // The root is passed twice, once as the binding root and once as the header FrameLayout.
      return new FragmentSelectAudioOutputBinding((FrameLayout) rootView,
          audioOutputHeaderFrameLayout, audioOutputHeaderPlaceholder, audioOutputProgressBar,
          audioOutputProgressContainer, audioOutputRecyclerview, audioOutputSelectedProgressBar,
          audioOutputSelectedProgressContainer, audioOutputSelectedTextView, audioOutputTextView);
    }
    // Only a break reaches here. getResourceName turns id into its package:type/entry name, ending
    // in id/audio_output_recyclerview if the list is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
