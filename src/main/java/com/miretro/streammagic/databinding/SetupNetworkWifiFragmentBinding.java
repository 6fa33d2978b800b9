/*
 * Binds the Wi-Fi network-setup layout, including a Lottie animation view, to typed fields. The
 * inflate methods build the view tree and pass it to bind, which looks up each view by id under
 * the root. The info group, scroll view and guideline are found without a check. The done button,
 * animation view and text view must exist, and the first one missing stops binding with a
 * NullPointerException naming its resource.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.miretro.streammagic.R;

public final class SetupNetworkWifiFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final ConstraintLayout setupNetworkInfoGroup;

  @Nullable
  public final NestedScrollView setupNetworkScrollView;

  /**
   * Typed as a plain Button, so any Button subclass carrying this id in the layout binds here.
   */
  @NonNull
  public final Button setupNetworkWifiDoneButton;

  @Nullable
  public final Guideline setupNetworkWifiGuideline;

  @NonNull
  public final LottieAnimationView setupNetworkWifiImageview;

  @NonNull
  public final TextView setupNetworkWifiTextview;

  private SetupNetworkWifiFragmentBinding(@NonNull ConstraintLayout rootView,
      @Nullable ConstraintLayout setupNetworkInfoGroup,
      @Nullable NestedScrollView setupNetworkScrollView, @NonNull Button setupNetworkWifiDoneButton,
      @Nullable Guideline setupNetworkWifiGuideline,
      @NonNull LottieAnimationView setupNetworkWifiImageview,
      @NonNull TextView setupNetworkWifiTextview) {
    this.rootView = rootView;
    this.setupNetworkInfoGroup = setupNetworkInfoGroup;
    this.setupNetworkScrollView = setupNetworkScrollView;
    this.setupNetworkWifiDoneButton = setupNetworkWifiDoneButton;
    this.setupNetworkWifiGuideline = setupNetworkWifiGuideline;
    this.setupNetworkWifiImageview = setupNetworkWifiImageview;
    this.setupNetworkWifiTextview = setupNetworkWifiTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupNetworkWifiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupNetworkWifiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the manual addView keeps the returned binding wrapped around
    // the inflated root instead of the parent. Passing true with a null parent is not supported.
    View root = inflater.inflate(R.layout.setup_network_wifi_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupNetworkWifiFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below; optional views may be null.
    int id;
    // The optional lookups come first and reassign id without checks. If only the done button is
    // missing, id moves from the info group through the scroll view to the done button's id before
    // the break. The message then names the done button.
    missingId: {
      id = R.id.setup_network_info_group;
      ConstraintLayout setupNetworkInfoGroup = rootView.findViewById(id);

      id = R.id.setup_network_scrollView;
      NestedScrollView setupNetworkScrollView = rootView.findViewById(id);

      id = R.id.setup_network_wifi_done_button;
      Button setupNetworkWifiDoneButton = rootView.findViewById(id);
      if (setupNetworkWifiDoneButton == null) {
        break missingId;
      }

      id = R.id.setup_network_wifi_guideline;
      Guideline setupNetworkWifiGuideline = rootView.findViewById(id);

      id = R.id.setup_network_wifi_imageview;
      LottieAnimationView setupNetworkWifiImageview = rootView.findViewById(id);
      if (setupNetworkWifiImageview == null) {
        break missingId;
      }

      id = R.id.setup_network_wifi_textview;
      TextView setupNetworkWifiTextview = rootView.findViewById(id);
      if (setupNetworkWifiTextview == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new SetupNetworkWifiFragmentBinding((ConstraintLayout) rootView,
          setupNetworkInfoGroup, setupNetworkScrollView, setupNetworkWifiDoneButton,
          setupNetworkWifiGuideline, setupNetworkWifiImageview, setupNetworkWifiTextview);
    }
    // getResourceName turns the saved id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
