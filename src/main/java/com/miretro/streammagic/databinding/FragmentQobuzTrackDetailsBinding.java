/*
 * Holds typed references to the fragment_qobuz_track_details layout: a TextView, a ProgressBar and
 * a RecyclerView under a ConstraintLayout root. inflate hands the inflated root to bind. bind
 * resolves the three ids in order and either builds the instance or throws NullPointerException
 * naming the first missing one.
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

public final class FragmentQobuzTrackDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like the other view fields, it is final and set once in the private constructor, which only
   * bind calls.
   */
  @NonNull
  public final TextView trackDetailsEmptyTextView;

  @NonNull
  public final ProgressBar trackDetailsProgressBar;

  @NonNull
  public final RecyclerView trackDetailsRecyclerView;

  private FragmentQobuzTrackDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView trackDetailsEmptyTextView,
      @NonNull ProgressBar trackDetailsProgressBar,
      @NonNull RecyclerView trackDetailsRecyclerView) {
    this.rootView = rootView;
    this.trackDetailsEmptyTextView = trackDetailsEmptyTextView;
    this.trackDetailsProgressBar = trackDetailsProgressBar;
    this.trackDetailsRecyclerView = trackDetailsRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQobuzTrackDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the caller must place the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQobuzTrackDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams. With attachToParent true, parent must be non-null
    // for addView to succeed.
    View root = inflater.inflate(R.layout.fragment_qobuz_track_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQobuzTrackDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order is text, progress bar, list. If the text and list are both absent, the text's id
      // is the one reported.
      id = R.id.track_details_empty_textView;
      TextView trackDetailsEmptyTextView = rootView.findViewById(id);
      if (trackDetailsEmptyTextView == null) {
        break missingId;
      }

      id = R.id.track_details_progressBar;
      ProgressBar trackDetailsProgressBar = rootView.findViewById(id);
      if (trackDetailsProgressBar == null) {
        break missingId;
      }

      id = R.id.track_details_recyclerView;
      RecyclerView trackDetailsRecyclerView = rootView.findViewById(id);
      if (trackDetailsRecyclerView == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentQobuzTrackDetailsBinding((ConstraintLayout) rootView,
          trackDetailsEmptyTextView, trackDetailsProgressBar, trackDetailsRecyclerView);
    }
    // Example: with only the list absent, id is left as R.id.track_details_recyclerView, and the
    // message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
