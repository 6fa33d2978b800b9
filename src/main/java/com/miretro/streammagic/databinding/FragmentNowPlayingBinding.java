/*
 * Binds the now-playing screen, whose layout variants omit some children, so five views are
 * required and the other eight fields may be null. Both inflate overloads feed bind, which
 * performs one findViewById per ID and wraps the loudness switch in its own
 * ItemLoudnessSwitchBinding when it exists. Callers must null-check every @Nullable field before
 * use, because which fields are filled depends on the layout variant that was inflated. A missing
 * required view stops binding with an exception that names it.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.miretro.streammagic.R;
import com.google.android.material.appbar.MaterialToolbar;

import me.relex.circleindicator.CircleIndicator3;

public final class FragmentNowPlayingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView nowPlayingBackgroundBlur;

  @Nullable
  public final FrameLayout nowPlayingConnectedToFragment;

  @Nullable
  public final ViewPager2 nowPlayingContentViewPager2;

  /**
   * Holds a nested binding for an included layout rather than a raw view, so its children are
   * reached through this object.
   */
  @Nullable
  public final ItemLoudnessSwitchBinding nowPlayingLoudnessSwitch;

  @Nullable
  public final FragmentContainerView nowPlayingMetadataFragment;

  @Nullable
  public final CircleIndicator3 nowPlayingPageIndicator;

  @Nullable
  public final FragmentContainerView nowPlayingQueueFragment;

  @NonNull
  public final MaterialToolbar nowPlayingToolbar;

  @NonNull
  public final ImageView nowPlayingToolbarTitleImageView;

  @NonNull
  public final TextView nowPlayingToolbarTitleTextview;

  /**
   * Typed as a plain View, so a widget of any class under this ID satisfies the lookup.
   */
  @NonNull
  public final View nowPlayingTransportControlsFragment;

  @Nullable
  public final Guideline nowPlayingVerticalGuideline;

  @Nullable
  public final FragmentContainerView nowPlayingVolumeFragment;

  private FragmentNowPlayingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView nowPlayingBackgroundBlur,
      @Nullable FrameLayout nowPlayingConnectedToFragment,
      @Nullable ViewPager2 nowPlayingContentViewPager2,
      @Nullable ItemLoudnessSwitchBinding nowPlayingLoudnessSwitch,
      @Nullable FragmentContainerView nowPlayingMetadataFragment,
      @Nullable CircleIndicator3 nowPlayingPageIndicator,
      @Nullable FragmentContainerView nowPlayingQueueFragment,
      @NonNull MaterialToolbar nowPlayingToolbar, @NonNull ImageView nowPlayingToolbarTitleImageView,
      @NonNull TextView nowPlayingToolbarTitleTextview,
      @NonNull View nowPlayingTransportControlsFragment,
      @Nullable Guideline nowPlayingVerticalGuideline,
      @Nullable FragmentContainerView nowPlayingVolumeFragment) {
    this.rootView = rootView;
    this.nowPlayingBackgroundBlur = nowPlayingBackgroundBlur;
    this.nowPlayingConnectedToFragment = nowPlayingConnectedToFragment;
    this.nowPlayingContentViewPager2 = nowPlayingContentViewPager2;
    this.nowPlayingLoudnessSwitch = nowPlayingLoudnessSwitch;
    this.nowPlayingMetadataFragment = nowPlayingMetadataFragment;
    this.nowPlayingPageIndicator = nowPlayingPageIndicator;
    this.nowPlayingQueueFragment = nowPlayingQueueFragment;
    this.nowPlayingToolbar = nowPlayingToolbar;
    this.nowPlayingToolbarTitleImageView = nowPlayingToolbarTitleImageView;
    this.nowPlayingToolbarTitleTextview = nowPlayingToolbarTitleTextview;
    this.nowPlayingTransportControlsFragment = nowPlayingTransportControlsFragment;
    this.nowPlayingVerticalGuideline = nowPlayingVerticalGuideline;
    this.nowPlayingVolumeFragment = nowPlayingVolumeFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNowPlayingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNowPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would make it return the parent rather than the layout root.
    // Attaching is therefore done by hand below, so bind always receives the layout root.
    View root = inflater.inflate(R.layout.fragment_now_playing, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNowPlayingBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    // Views absent from some layout variants are passed on as null.
    int id;
    missingId: {
      id = R.id.now_playing_background_blur;
      ImageView nowPlayingBackgroundBlur = rootView.findViewById(id);
      if (nowPlayingBackgroundBlur == null) {
        break missingId;
      }

      // Optional lookups overwrite id but never break out, so when the block is left id always
      // holds a required view's ID.
      id = R.id.now_playing_connected_to_fragment;
      FrameLayout nowPlayingConnectedToFragment = rootView.findViewById(id);

      id = R.id.now_playing_content_view_pager_2;
      ViewPager2 nowPlayingContentViewPager2 = rootView.findViewById(id);

      id = R.id.now_playing_loudness_switch;
      View nowPlayingLoudnessSwitch = rootView.findViewById(id);
      ItemLoudnessSwitchBinding binding_nowPlayingLoudnessSwitch;
      // The nested binding is built only when the included view exists. Otherwise the field stays
      // null and no nested lookups happen.
      if (nowPlayingLoudnessSwitch != null) {
        binding_nowPlayingLoudnessSwitch = ItemLoudnessSwitchBinding.bind(nowPlayingLoudnessSwitch);
      }
      else {
        binding_nowPlayingLoudnessSwitch = null;
      }

      id = R.id.now_playing_metadata_fragment;
      FragmentContainerView nowPlayingMetadataFragment = rootView.findViewById(id);

      id = R.id.now_playing_page_indicator;
      CircleIndicator3 nowPlayingPageIndicator = rootView.findViewById(id);

      id = R.id.now_playing_queue_fragment;
      FragmentContainerView nowPlayingQueueFragment = rootView.findViewById(id);

      // Required lookups resume here. For example, a layout with no toolbar breaks out with id set
      // to now_playing_toolbar, even if the optional views before it were found.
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
      // Only null is checked, so the view's class is not constrained.
      View nowPlayingTransportControlsFragment = rootView.findViewById(id);
      if (nowPlayingTransportControlsFragment == null) {
        break missingId;
      }

      id = R.id.now_playing_vertical_guideline;
      Guideline nowPlayingVerticalGuideline = rootView.findViewById(id);

      id = R.id.now_playing_volume_fragment;
      FragmentContainerView nowPlayingVolumeFragment = rootView.findViewById(id);

      // Every layout variant needs a ConstraintLayout at its top, or this cast throws
      // ClassCastException.
      return new FragmentNowPlayingBinding((ConstraintLayout) rootView, nowPlayingBackgroundBlur,
          nowPlayingConnectedToFragment, nowPlayingContentViewPager2,
          binding_nowPlayingLoudnessSwitch, nowPlayingMetadataFragment, nowPlayingPageIndicator,
          nowPlayingQueueFragment, nowPlayingToolbar, nowPlayingToolbarTitleImageView,
          nowPlayingToolbarTitleTextview, nowPlayingTransportControlsFragment,
          nowPlayingVerticalGuideline, nowPlayingVolumeFragment);
    }
    // The failing required ID is rendered as "package:id/name" text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
