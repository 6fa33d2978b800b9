/*
 * Binds the views of the Ethernet network-setup layout to typed fields. Both inflate methods
 * create the view tree and pass it to bind. bind finds each view by id under the root and throws
 * when the done button, image view or text view is absent. Otherwise it hands all five views to
 * the private constructor, so the three required fields of any instance are never null.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.google.android.material.button.MaterialButton;

/**
 * Every field is final and set once by the constructor; only the guideline and scroll view fields
 * can hold null.
 */
public final class SetupNetworkEthernetFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton setupNetworkEthernetDoneButton;

  @Nullable
  public final Guideline setupNetworkEthernetGuideline;

  @NonNull
  public final ImageView setupNetworkEthernetImageview;

  @Nullable
  public final NestedScrollView setupNetworkEthernetScrollView;

  @NonNull
  public final TextView setupNetworkEthernetTextview;

  private SetupNetworkEthernetFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton setupNetworkEthernetDoneButton,
      @Nullable Guideline setupNetworkEthernetGuideline,
      @NonNull ImageView setupNetworkEthernetImageview,
      @Nullable NestedScrollView setupNetworkEthernetScrollView,
      @NonNull TextView setupNetworkEthernetTextview) {
    this.rootView = rootView;
    this.setupNetworkEthernetDoneButton = setupNetworkEthernetDoneButton;
    this.setupNetworkEthernetGuideline = setupNetworkEthernetGuideline;
    this.setupNetworkEthernetImageview = setupNetworkEthernetImageview;
    this.setupNetworkEthernetScrollView = setupNetworkEthernetScrollView;
    this.setupNetworkEthernetTextview = setupNetworkEthernetTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root receives no layout params from a container and is not
   * attached to one.
   */
  @NonNull
  public static SetupNetworkEthernetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false and added to the parent afterwards. The
   * inflater then returns the layout's own root rather than the parent, which is what bind needs.
   * A true attachToParent requires a non-null parent.
   */
  @NonNull
  public static SetupNetworkEthernetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setup_network_ethernet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupNetworkEthernetFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below; optional views may be null.
    int id;
    // id is set before each lookup and is not changed after a failed check, so on a break it holds
    // the id of the missing view. For example, a missing image view leaves id at
    // R.id.setup_network_ethernet_imageview even though the guideline lookup ran just before it.
    missingId: {
      id = R.id.setup_network_ethernet_done_button;
      MaterialButton setupNetworkEthernetDoneButton = rootView.findViewById(id);
      if (setupNetworkEthernetDoneButton == null) {
        break missingId;
      }

      id = R.id.setup_network_ethernet_guideline;
      Guideline setupNetworkEthernetGuideline = rootView.findViewById(id);

      id = R.id.setup_network_ethernet_imageview;
      ImageView setupNetworkEthernetImageview = rootView.findViewById(id);
      if (setupNetworkEthernetImageview == null) {
        break missingId;
      }

      id = R.id.setup_network_ethernet_scrollView;
      NestedScrollView setupNetworkEthernetScrollView = rootView.findViewById(id);

      id = R.id.setup_network_ethernet_textview;
      TextView setupNetworkEthernetTextview = rootView.findViewById(id);
      if (setupNetworkEthernetTextview == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout. Any other view type fails here with a
      // ClassCastException instead of the missing-view error.
      return new SetupNetworkEthernetFragmentBinding((ConstraintLayout) rootView,
          setupNetworkEthernetDoneButton, setupNetworkEthernetGuideline,
          setupNetworkEthernetImageview, setupNetworkEthernetScrollView,
          setupNetworkEthernetTextview);
    }
    // getResourceName gives the id's package:type/name form, so the message names the missing view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
