/*
 * Binds the wi-fi setup failure layout's five required views to final fields: a scroll view, a
 * continue button, a cross animation, and status and title text. The inflate overloads create the
 * layout and pass its root to bind. bind finds each view by ID and builds the instance only when
 * all are present. Otherwise it throws a NullPointerException naming the first missing ID. The
 * scroll view is found under R.id.wifi_setup_connecting_ScrollView, so this layout must define
 * that ID.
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

// View binding class for the wi-fi setup failure screen.
public final class FragmentWifiSetupFailBinding implements ViewBinding {
  /**
   * Always the view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  // Binding for the scroll view.
  @NonNull
  public final ScrollView wifiSetupConnectingScrollView;

  // Binding for the continue button.
  @NonNull
  public final MaterialButton wifiSetupFailContinueButton;

  // Binding for the cross animation.
  @NonNull
  public final LottieAnimationView wifiSetupFailLottieCross;

  // Binding for the status.
  @NonNull
  public final TextView wifiSetupFailStatusTextView;

  // Binding for the title.
  @NonNull
  public final TextView wifiSetupFailTitleTextView;

  /**
   * Only bind calls this, and only with views it has checked for null.
   */
  private FragmentWifiSetupFailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView wifiSetupConnectingScrollView,
      @NonNull MaterialButton wifiSetupFailContinueButton,
      @NonNull LottieAnimationView wifiSetupFailLottieCross,
      @NonNull TextView wifiSetupFailStatusTextView, @NonNull TextView wifiSetupFailTitleTextView) {
    this.rootView = rootView;
    this.wifiSetupConnectingScrollView = wifiSetupConnectingScrollView;
    this.wifiSetupFailContinueButton = wifiSetupFailContinueButton;
    this.wifiSetupFailLottieCross = wifiSetupFailLottieCross;
    this.wifiSetupFailStatusTextView = wifiSetupFailStatusTextView;
    this.wifiSetupFailTitleTextView = wifiSetupFailTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiSetupFailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiSetupFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root rather than the parent. A given parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_wifi_setup_fail, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiSetupFailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which is reported below.
    int id;
    missingId: {
      // This lookup uses the connecting layout's scroll view ID, so a fail layout without it stops
      // here and reports that name. More generally, id is set before each lookup. If the button is
      // found but the cross animation is not, id holds R.id.wifi_setup_fail_lottie_cross at the
      // break.
      id = R.id.wifi_setup_connecting_ScrollView;
      ScrollView wifiSetupConnectingScrollView = rootView.findViewById(id);
      if (wifiSetupConnectingScrollView == null) {
        break missingId;
      }

      id = R.id.wifi_setup_fail_continue_Button;
      MaterialButton wifiSetupFailContinueButton = rootView.findViewById(id);
      if (wifiSetupFailContinueButton == null) {
        break missingId;
      }

      id = R.id.wifi_setup_fail_lottie_cross;
      LottieAnimationView wifiSetupFailLottieCross = rootView.findViewById(id);
      if (wifiSetupFailLottieCross == null) {
        break missingId;
      }

      id = R.id.wifi_setup_fail_status_TextView;
      TextView wifiSetupFailStatusTextView = rootView.findViewById(id);
      if (wifiSetupFailStatusTextView == null) {
        break missingId;
      }

      id = R.id.wifi_setup_fail_title_TextView;
      TextView wifiSetupFailTitleTextView = rootView.findViewById(id);
      if (wifiSetupFailTitleTextView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new FragmentWifiSetupFailBinding((ConstraintLayout) rootView,
          wifiSetupConnectingScrollView, wifiSetupFailContinueButton, wifiSetupFailLottieCross,
          wifiSetupFailStatusTextView, wifiSetupFailTitleTextView);
    }
    // Runs only after a break, naming the first view found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
