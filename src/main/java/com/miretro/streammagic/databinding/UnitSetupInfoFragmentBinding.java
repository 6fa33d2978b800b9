/*
 * Binds the unit setup info layout: an animation view, a text view, a continue button and a
 * need-help button. It also covers an optional info group, scroll view and guideline. The inflate
 * methods build the view tree and pass it to bind. bind looks up every view by id, lets the three
 * optional ones be null, and throws naming the first of the four required views it cannot find.
 * The info group and scroll view are looked up by the same ids that the Wi-Fi setup binding uses.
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

public final class UnitSetupInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * May be null, since bind stores whatever findViewById returns for this id without checking it.
   */
  @Nullable
  public final ConstraintLayout setupNetworkInfoGroup;

  @Nullable
  public final NestedScrollView setupNetworkScrollView;

  @Nullable
  public final Guideline wifiSetupGuideline;

  @NonNull
  public final LottieAnimationView wifiSetupImageview;

  @NonNull
  public final Button wifiSetupInfoContinueButton;

  @NonNull
  public final Button wifiSetupNeedHelpButton;

  @NonNull
  public final TextView wifiSetupTextview;

  private UnitSetupInfoFragmentBinding(@NonNull ConstraintLayout rootView,
      @Nullable ConstraintLayout setupNetworkInfoGroup,
      @Nullable NestedScrollView setupNetworkScrollView, @Nullable Guideline wifiSetupGuideline,
      @NonNull LottieAnimationView wifiSetupImageview, @NonNull Button wifiSetupInfoContinueButton,
      @NonNull Button wifiSetupNeedHelpButton, @NonNull TextView wifiSetupTextview) {
    this.rootView = rootView;
    this.setupNetworkInfoGroup = setupNetworkInfoGroup;
    this.setupNetworkScrollView = setupNetworkScrollView;
    this.wifiSetupGuideline = wifiSetupGuideline;
    this.wifiSetupImageview = wifiSetupImageview;
    this.wifiSetupInfoContinueButton = wifiSetupInfoContinueButton;
    this.wifiSetupNeedHelpButton = wifiSetupNeedHelpButton;
    this.wifiSetupTextview = wifiSetupTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitSetupInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitSetupInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false when inflating, and addView runs only on request. The returned
    // binding therefore wraps the inflated root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.unit_setup_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitSetupInfoFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below; optional views may be null.
    int id;
    // Required views are checked in the order image, continue, need-help, text. If both buttons
    // are missing, id still equals R.id.wifi_setup_info_continue_button at the break, so only the
    // continue button is reported.
    missingId: {
      id = R.id.setup_network_info_group;
      ConstraintLayout setupNetworkInfoGroup = rootView.findViewById(id);

      id = R.id.setup_network_scrollView;
      NestedScrollView setupNetworkScrollView = rootView.findViewById(id);

      id = R.id.wifi_setup_guideline;
      Guideline wifiSetupGuideline = rootView.findViewById(id);

      id = R.id.wifi_setup_imageview;
      LottieAnimationView wifiSetupImageview = rootView.findViewById(id);
      if (wifiSetupImageview == null) {
        break missingId;
      }

      id = R.id.wifi_setup_info_continue_button;
      Button wifiSetupInfoContinueButton = rootView.findViewById(id);
      if (wifiSetupInfoContinueButton == null) {
        break missingId;
      }

      id = R.id.wifi_setup_need_help_button;
      Button wifiSetupNeedHelpButton = rootView.findViewById(id);
      if (wifiSetupNeedHelpButton == null) {
        break missingId;
      }

      id = R.id.wifi_setup_textview;
      TextView wifiSetupTextview = rootView.findViewById(id);
      if (wifiSetupTextview == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new UnitSetupInfoFragmentBinding((ConstraintLayout) rootView, setupNetworkInfoGroup,
          setupNetworkScrollView, wifiSetupGuideline, wifiSetupImageview,
          wifiSetupInfoContinueButton, wifiSetupNeedHelpButton, wifiSetupTextview);
    }
    // Only reached after a break; getResourceName turns the stored id into its package:type/name
    // form so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
