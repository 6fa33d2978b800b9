/*
 * Binds the play-to-device picker, which combines a device RecyclerView, a progress panel with its
 * bars and title texts, and an included metadata section held as a nested
 * IncludePlayToMetaBinding. All children are required. bind resolves them in order and throws
 * naming the first absent ID, so a returned instance never holds nulls. The root view also serves
 * as the playToLayout field.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class FragmentPlayToDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView devicePickerRecyclerview;

  @NonNull
  public final ContentLoadingProgressBar playToDevicePickerMainProgressBar;

  @NonNull
  public final ConstraintLayout playToDevicePickerProgress;

  /**
   * The same object that getRoot returns, not a separate child.
   */
  @NonNull
  public final ConstraintLayout playToLayout;

  /**
   * A nested binding over the included layout, so its children are reached through this object.
   */
  @NonNull
  public final IncludePlayToMetaBinding playToMetadata;

  @NonNull
  public final ContentLoadingProgressBar progressHorizontal;

  @NonNull
  public final TextView progressSubtitleTextView;

  @NonNull
  public final TextView progressTitleTextView;

  private FragmentPlayToDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView devicePickerRecyclerview,
      @NonNull ContentLoadingProgressBar playToDevicePickerMainProgressBar,
      @NonNull ConstraintLayout playToDevicePickerProgress, @NonNull ConstraintLayout playToLayout,
      @NonNull IncludePlayToMetaBinding playToMetadata,
      @NonNull ContentLoadingProgressBar progressHorizontal,
      @NonNull TextView progressSubtitleTextView, @NonNull TextView progressTitleTextView) {
    this.rootView = rootView;
    this.devicePickerRecyclerview = devicePickerRecyclerview;
    this.playToDevicePickerMainProgressBar = playToDevicePickerMainProgressBar;
    this.playToDevicePickerProgress = playToDevicePickerProgress;
    this.playToLayout = playToLayout;
    this.playToMetadata = playToMetadata;
    this.progressHorizontal = progressHorizontal;
    this.progressSubtitleTextView = progressSubtitleTextView;
    this.progressTitleTextView = progressTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayToDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayToDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets the layout root. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_play_to_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayToDeviceBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.device_picker_recyclerview;
      RecyclerView devicePickerRecyclerview = rootView.findViewById(id);
      if (devicePickerRecyclerview == null) {
        break missingId;
      }

      id = R.id.play_to_device_picker_main_progressBar;
      ContentLoadingProgressBar playToDevicePickerMainProgressBar = rootView.findViewById(id);
      if (playToDevicePickerMainProgressBar == null) {
        break missingId;
      }

      id = R.id.play_to_device_picker_progress;
      ConstraintLayout playToDevicePickerProgress = rootView.findViewById(id);
      if (playToDevicePickerProgress == null) {
        break missingId;
      }

      // The root is taken directly instead of looked up, so id is left unchanged and this step
      // cannot break out. The cast needs a ConstraintLayout root.
      ConstraintLayout playToLayout = (ConstraintLayout) rootView;

      id = R.id.play_to_metadata;
      View playToMetadata = rootView.findViewById(id);
      if (playToMetadata == null) {
        break missingId;
      }
      // Built only after the include is confirmed present, and before any of the lookups that
      // follow it.
      IncludePlayToMetaBinding binding_playToMetadata = IncludePlayToMetaBinding.bind(playToMetadata);

      id = R.id.progress_horizontal;
      ContentLoadingProgressBar progressHorizontal = rootView.findViewById(id);
      if (progressHorizontal == null) {
        break missingId;
      }

      id = R.id.progress_subtitle_textView;
      TextView progressSubtitleTextView = rootView.findViewById(id);
      if (progressSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.progress_title_textView;
      TextView progressTitleTextView = rootView.findViewById(id);
      if (progressTitleTextView == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as playToLayout.
      return new FragmentPlayToDeviceBinding((ConstraintLayout) rootView, devicePickerRecyclerview,
          playToDevicePickerMainProgressBar, playToDevicePickerProgress, playToLayout,
          binding_playToMetadata, progressHorizontal, progressSubtitleTextView,
          progressTitleTextView);
    }
    // The failing ID is rendered as "package:id/name" text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
