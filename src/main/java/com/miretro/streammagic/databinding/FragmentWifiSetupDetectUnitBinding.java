/*
 * Binds the wi-fi setup detect unit layout's four required views to final fields: a tick
 * animation, a scroll view, and status and title text. Unlike the connecting and fail layouts, it
 * has no button. The inflate overloads create the layout and pass its root to bind. bind finds
 * each view by ID and builds the instance only when all are present. Otherwise it throws a
 * NullPointerException naming the first ID it could not find.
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

// View binding class for the wi-fi setup detect unit screen.
public final class FragmentWifiSetupDetectUnitBinding implements ViewBinding {
  /**
   * Always the view given to bind, cast to ConstraintLayout, so another root type fails with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  // Binding for the tick animation.
  @NonNull
  public final LottieAnimationView wifiSetupDetectUnitLottieTick;

  // Binding for the scroll view.
  @NonNull
  public final ScrollView wifiSetupDetectUnitScrollView;

  // Binding for the status.
  @NonNull
  public final TextView wifiSetupDetectUnitStatusTextView;

  // Binding for the title.
  @NonNull
  public final TextView wifiSetupDetectUnitTitleTextView;

  /**
   * Private, so bind is the only way to get an instance, and it supplies only non-null views.
   */
  private FragmentWifiSetupDetectUnitBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView wifiSetupDetectUnitLottieTick,
      @NonNull ScrollView wifiSetupDetectUnitScrollView,
      @NonNull TextView wifiSetupDetectUnitStatusTextView,
      @NonNull TextView wifiSetupDetectUnitTitleTextView) {
    this.rootView = rootView;
    this.wifiSetupDetectUnitLottieTick = wifiSetupDetectUnitLottieTick;
    this.wifiSetupDetectUnitScrollView = wifiSetupDetectUnitScrollView;
    this.wifiSetupDetectUnitStatusTextView = wifiSetupDetectUnitStatusTextView;
    this.wifiSetupDetectUnitTitleTextView = wifiSetupDetectUnitTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiSetupDetectUnitBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiSetupDetectUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view the layout root that bind expects. The parent, if
    // given, only shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_wifi_setup_detect_unit, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiSetupDetectUnitBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which is reported below.
    int id;
    missingId: {
      // id is set before each lookup, so a break reports the view that was missing. If only the
      // status text is absent, the first two lookups pass and id holds
      // R.id.wifi_setup_detect_unit_status_TextView at the break.
      id = R.id.wifi_setup_detect_unit_lottie_tick;
      LottieAnimationView wifiSetupDetectUnitLottieTick = rootView.findViewById(id);
      if (wifiSetupDetectUnitLottieTick == null) {
        break missingId;
      }

      id = R.id.wifi_setup_detect_unit_ScrollView;
      ScrollView wifiSetupDetectUnitScrollView = rootView.findViewById(id);
      if (wifiSetupDetectUnitScrollView == null) {
        break missingId;
      }

      id = R.id.wifi_setup_detect_unit_status_TextView;
      TextView wifiSetupDetectUnitStatusTextView = rootView.findViewById(id);
      if (wifiSetupDetectUnitStatusTextView == null) {
        break missingId;
      }

      id = R.id.wifi_setup_detect_unit_title_TextView;
      TextView wifiSetupDetectUnitTitleTextView = rootView.findViewById(id);
      if (wifiSetupDetectUnitTitleTextView == null) {
        break missingId;
      }

      // Reached only when all four views were found.
      return new FragmentWifiSetupDetectUnitBinding((ConstraintLayout) rootView,
          wifiSetupDetectUnitLottieTick, wifiSetupDetectUnitScrollView,
          wifiSetupDetectUnitStatusTextView, wifiSetupDetectUnitTitleTextView);
    }
    // Runs only after a break. The numeric ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
