/*
 * Binds a placeholder variant of the now-playing screen in which all seven children are required.
 * Four of them are ContentFrameLayout slots that reuse the IDs of the fragment containers in the
 * full now-playing layout. Both inflate overloads feed bind, which resolves each child once and
 * either returns a fully populated instance or throws naming the first absent ID. Because the IDs
 * are shared, the types declared here must match this layout's widgets, not those of the full
 * layout.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ContentFrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentNowPlayingPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null here, unlike the same-ID field in the full now-playing binding, because this layout
   * must supply the view.
   */
  @NonNull
  public final ContentFrameLayout nowPlayingConnectedToFragment;

  @NonNull
  public final ContentFrameLayout nowPlayingMetadataFragment;

  @NonNull
  public final ContentFrameLayout nowPlayingQueueFragment;

  @NonNull
  public final MaterialToolbar nowPlayingToolbar;

  @NonNull
  public final ImageView nowPlayingToolbarTitleImageView;

  @NonNull
  public final TextView nowPlayingToolbarTitleTextview;

  @NonNull
  public final ContentFrameLayout nowPlayingTransportControlsFragment;

  private FragmentNowPlayingPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentFrameLayout nowPlayingConnectedToFragment,
      @NonNull ContentFrameLayout nowPlayingMetadataFragment,
      @NonNull ContentFrameLayout nowPlayingQueueFragment,
      @NonNull MaterialToolbar nowPlayingToolbar, @NonNull ImageView nowPlayingToolbarTitleImageView,
      @NonNull TextView nowPlayingToolbarTitleTextview,
      @NonNull ContentFrameLayout nowPlayingTransportControlsFragment) {
    this.rootView = rootView;
    this.nowPlayingConnectedToFragment = nowPlayingConnectedToFragment;
    this.nowPlayingMetadataFragment = nowPlayingMetadataFragment;
    this.nowPlayingQueueFragment = nowPlayingQueueFragment;
    this.nowPlayingToolbar = nowPlayingToolbar;
    this.nowPlayingToolbarTitleImageView = nowPlayingToolbarTitleImageView;
    this.nowPlayingToolbarTitleTextview = nowPlayingToolbarTitleTextview;
    this.nowPlayingTransportControlsFragment = nowPlayingTransportControlsFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNowPlayingPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNowPlayingPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root rather than the parent. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_now_playing_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNowPlayingPlaceholderBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    // Lookups follow the order of the constructor arguments. For example, if both the queue slot
    // and the toolbar are absent, only now_playing_queue_fragment is reported, because the block
    // is left at the first failure.
    missingId: {
      id = R.id.now_playing_connected_to_fragment;
      // The generic findViewById result is cast to ContentFrameLayout on assignment. A view of
      // another class under this ID therefore throws ClassCastException instead of breaking out.
      ContentFrameLayout nowPlayingConnectedToFragment = rootView.findViewById(id);
      if (nowPlayingConnectedToFragment == null) {
        break missingId;
      }

      id = R.id.now_playing_metadata_fragment;
      ContentFrameLayout nowPlayingMetadataFragment = rootView.findViewById(id);
      if (nowPlayingMetadataFragment == null) {
        break missingId;
      }

      id = R.id.now_playing_queue_fragment;
      ContentFrameLayout nowPlayingQueueFragment = rootView.findViewById(id);
      if (nowPlayingQueueFragment == null) {
        break missingId;
      }

      id = R.id.now_playing_toolbar;
      MaterialToolbar nowPlayingToolbar = rootView.findViewById(id);
      if (nowPlayingToolbar == null) {
        break missingId;
      }

      id = R.id.now_playing_toolbar_title_imageView;
      ImageView nowPlayingToolbarTitleImageView = rootView.findViewById(id);
      if (nowPlayingToolbarTitleImageView == null) {
        break missingId;
      }

      id = R.id.now_playing_toolbar_title_textview;
      TextView nowPlayingToolbarTitleTextview = rootView.findViewById(id);
      if (nowPlayingToolbarTitleTextview == null) {
        break missingId;
      }

      id = R.id.now_playing_transport_controls_fragment;
      ContentFrameLayout nowPlayingTransportControlsFragment = rootView.findViewById(id);
      if (nowPlayingTransportControlsFragment == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentNowPlayingPlaceholderBinding((ConstraintLayout) rootView,
          nowPlayingConnectedToFragment, nowPlayingMetadataFragment, nowPlayingQueueFragment,
          nowPlayingToolbar, nowPlayingToolbarTitleImageView, nowPlayingToolbarTitleTextview,
          nowPlayingTransportControlsFragment);
    }
    // The ID of the failed lookup becomes "package:id/name" text in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
