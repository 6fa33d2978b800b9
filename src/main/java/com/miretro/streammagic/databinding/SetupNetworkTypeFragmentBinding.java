/*
 * Binds the title text, antenna text, and Wi-Fi and Ethernet buttons of the network-type layout.
 * The buttons use the app's SentenceCaseButton type. Both inflate methods end in bind, which finds
 * each view by id under the root. No field is optional, so the binding is built only when all four
 * views are present; otherwise bind throws, naming the first absent view.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.miretro.streammagic.extensions.SentenceCaseButton;

public final class SetupNetworkTypeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView setupNetworkTypeConnectAntennas;

  @NonNull
  public final SentenceCaseButton setupNetworkTypeEthernetButton;

  @NonNull
  public final TextView setupNetworkTypeTitleTextview;

  @NonNull
  public final SentenceCaseButton setupNetworkTypeWifiButton;

  private SetupNetworkTypeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView setupNetworkTypeConnectAntennas,
      @NonNull SentenceCaseButton setupNetworkTypeEthernetButton,
      @NonNull TextView setupNetworkTypeTitleTextview,
      @NonNull SentenceCaseButton setupNetworkTypeWifiButton) {
    this.rootView = rootView;
    this.setupNetworkTypeConnectAntennas = setupNetworkTypeConnectAntennas;
    this.setupNetworkTypeEthernetButton = setupNetworkTypeEthernetButton;
    this.setupNetworkTypeTitleTextview = setupNetworkTypeTitleTextview;
    this.setupNetworkTypeWifiButton = setupNetworkTypeWifiButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupNetworkTypeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupNetworkTypeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can size the root's layout
    // params from it without adding it. The addView below performs the attach, which keeps bind
    // working on the inflated root; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.setup_network_type_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupNetworkTypeFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // Checks run in field order, so if both buttons are missing the error names the Ethernet
    // button, whose id is assigned first.
    missingId: {
      id = R.id.setup_network_type_connect_antennas;
      TextView setupNetworkTypeConnectAntennas = rootView.findViewById(id);
      if (setupNetworkTypeConnectAntennas == null) {
        break missingId;
      }

      id = R.id.setup_network_type_ethernet_button;
      SentenceCaseButton setupNetworkTypeEthernetButton = rootView.findViewById(id);
      if (setupNetworkTypeEthernetButton == null) {
        break missingId;
      }

      id = R.id.setup_network_type_title_textview;
      TextView setupNetworkTypeTitleTextview = rootView.findViewById(id);
      if (setupNetworkTypeTitleTextview == null) {
        break missingId;
      }

      id = R.id.setup_network_type_wifi_button;
      SentenceCaseButton setupNetworkTypeWifiButton = rootView.findViewById(id);
      if (setupNetworkTypeWifiButton == null) {
        break missingId;
      }

      // This cast requires the root to be a ConstraintLayout.
      return new SetupNetworkTypeFragmentBinding((ConstraintLayout) rootView,
          setupNetworkTypeConnectAntennas, setupNetworkTypeEthernetButton,
          setupNetworkTypeTitleTextview, setupNetworkTypeWifiButton);
    }
    // Reached only by a break, with id holding the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
