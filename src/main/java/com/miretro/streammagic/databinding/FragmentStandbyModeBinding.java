/*
 * Binds the standby mode screen. inflate builds the view tree, and bind finds its two radio
 * buttons, their radio group and the toolbar by id. The private constructor then stores these
 * views together with the ConstraintLayout root, and the caller reaches them through the final
 * fields and getRoot.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentStandbyModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton ecoModeRadio;

  @NonNull
  public final RadioButton networkStandbyRadio;

  /**
   * The group and its two buttons are held as separate references; which button is checked is read
   * or changed on these views, since this class keeps no selection state.
   */
  @NonNull
  public final RadioGroup standbyModeRadioGroup;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind calls this, after all four lookups have returned non-null.
   */
  private FragmentStandbyModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton ecoModeRadio, @NonNull RadioButton networkStandbyRadio,
      @NonNull RadioGroup standbyModeRadioGroup, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.ecoModeRadio = ecoModeRadio;
    this.networkStandbyRadio = networkStandbyRadio;
    this.standbyModeRadioGroup = standbyModeRadioGroup;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStandbyModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStandbyModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent supply only layout params and returns the
    // layout's own root. Setting attachToParent to true then adds the root explicitly, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_standby_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStandbyModeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run eco radio, network radio, group, then toolbar. If both radios were missing, only
    // eco_mode_radio would be named, because the first break ends the search.
    missingId: {
      id = R.id.eco_mode_radio;
      RadioButton ecoModeRadio = rootView.findViewById(id);
      if (ecoModeRadio == null) {
        break missingId;
      }

      id = R.id.network_standby_radio;
      RadioButton networkStandbyRadio = rootView.findViewById(id);
      if (networkStandbyRadio == null) {
        break missingId;
      }

      id = R.id.standby_mode_radio_group;
      RadioGroup standbyModeRadioGroup = rootView.findViewById(id);
      if (standbyModeRadioGroup == null) {
        break missingId;
      }

      // This id carries no screen-specific prefix, so it matches the first view carrying
      // R.id.toolbar that findViewById reaches in this tree.
      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentStandbyModeBinding((ConstraintLayout) rootView, ecoModeRadio,
          networkStandbyRadio, standbyModeRadioGroup, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
