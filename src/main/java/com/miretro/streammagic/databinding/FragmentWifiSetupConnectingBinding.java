/*
 * Binds the wi-fi setup connecting layout's four required views to final fields: a continue
 * button, a tick animation, a scroll view and a title. The inflate overloads create the layout and
 * pass its root to bind. bind looks up each view by ID and builds the instance only when every
 * lookup succeeds. Otherwise it throws a NullPointerException naming the first missing ID. bind
 * also accepts a root inflated elsewhere if it is a ConstraintLayout with these IDs.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.miretro.streammagic.R;
import com.google.android.material.button.MaterialButton;

// View binding class for the wi-fi setup connecting screen.
public final class FragmentWifiSetupConnectingBinding implements ViewBinding {
  /**
   * Always the same view bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  // Binding for the continue button.
  @NonNull
  public final MaterialButton wifiSetupConnectingContinueButton;

  // Binding for the tick animation.
  @NonNull
  public final LottieAnimationView wifiSetupConnectingLottieTick;

  // Binding for the scroll view.
  @NonNull
  public final ScrollView wifiSetupConnectingScrollView;

  // Binding for the title.
  @NonNull
  public final TextView wifiSetupConnectingTitleTextView;

  /**
   * Only bind calls this, after checking each view for null.
   */
  private FragmentWifiSetupConnectingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton wifiSetupConnectingContinueButton,
      @NonNull LottieAnimationView wifiSetupConnectingLottieTick,
      @NonNull ScrollView wifiSetupConnectingScrollView,
      @NonNull TextView wifiSetupConnectingTitleTextView) {
    this.rootView = rootView;
    this.wifiSetupConnectingContinueButton = wifiSetupConnectingContinueButton;
    this.wifiSetupConnectingLottieTick = wifiSetupConnectingLottieTick;
    this.wifiSetupConnectingScrollView = wifiSetupConnectingScrollView;
    this.wifiSetupConnectingTitleTextView = wifiSetupConnectingTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiSetupConnectingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiSetupConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root itself. A given parent
    // only supplies layout params until the addView below.
    View root = inflater.inflate(R.layout.fragment_wifi_setup_connecting, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiSetupConnectingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which is reported below.
    int id;
    missingId: {
      // Lookup order decides which ID is reported. If the button and tick are found but the scroll
      // view is not, id holds R.id.wifi_setup_connecting_ScrollView when the block exits.
      id = R.id.wifi_setup_connecting_continue_Button;
      MaterialButton wifiSetupConnectingContinueButton = rootView.findViewById(id);
      if (wifiSetupConnectingContinueButton == null) {
        break missingId;
      }

      id = R.id.wifi_setup_connecting_lottie_tick;
      LottieAnimationView wifiSetupConnectingLottieTick = rootView.findViewById(id);
      if (wifiSetupConnectingLottieTick == null) {
        break missingId;
      }

      id = R.id.wifi_setup_connecting_ScrollView;
      ScrollView wifiSetupConnectingScrollView = rootView.findViewById(id);
      if (wifiSetupConnectingScrollView == null) {
        break missingId;
      }

      id = R.id.wifi_setup_connecting_title_TextView;
      TextView wifiSetupConnectingTitleTextView = rootView.findViewById(id);
      if (wifiSetupConnectingTitleTextView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded.
      return new FragmentWifiSetupConnectingBinding((ConstraintLayout) rootView,
          wifiSetupConnectingContinueButton, wifiSetupConnectingLottieTick,
          wifiSetupConnectingScrollView, wifiSetupConnectingTitleTextView);
    }
    // Runs only after a break, with id set to the missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
