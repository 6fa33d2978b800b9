/*
 * Binds the wi-fi password layout's views to typed final fields so callers can use them without
 * looking them up again. Both inflate overloads create the layout and hand its root to bind. bind
 * finds each of the seven required views by ID and builds the instance through the private
 * constructor. A missing view ends bind with a NullPointerException that names the resource, so
 * any instance returned holds every view. bind can also be given a root that was inflated
 * elsewhere, as long as that root carries these IDs.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

// View binding class for the wi-fi password screen.
public final class FragmentWifiPasswordBinding implements ViewBinding {
  /**
   * This is the view bind received, cast to ConstraintLayout, so a layout whose root is another
   * type fails at that cast with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  // Binding for the continue button.
  @NonNull
  public final MaterialButton wifiPasswordContinueButton;

  // Binding for the password text field.
  @NonNull
  public final TextInputEditText wifiPasswordEditText;

  // Binding for the progress bar.
  @NonNull
  public final ContentLoadingProgressBar wifiPasswordProgressBar;

  // Binding for the scroll view.
  @NonNull
  public final ScrollView wifiPasswordScrollView;

  // Binding for the "select your wi-fi" text.
  @NonNull
  public final TextView wifiPasswordSelectYourWifiTextView;

  // Binding for the network selection spinner.
  @NonNull
  public final Spinner wifiPasswordSpinner;

  // Binding for the password text field container.
  @NonNull
  public final TextInputLayout wifiPasswordTextInputLayout;

  /**
   * The constructor is private, so an instance can only come from bind, which passes views it has
   * already checked for null.
   */
  private FragmentWifiPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton wifiPasswordContinueButton,
      @NonNull TextInputEditText wifiPasswordEditText,
      @NonNull ContentLoadingProgressBar wifiPasswordProgressBar,
      @NonNull ScrollView wifiPasswordScrollView, @NonNull TextView wifiPasswordSelectYourWifiTextView,
      @NonNull Spinner wifiPasswordSpinner, @NonNull TextInputLayout wifiPasswordTextInputLayout) {
    this.rootView = rootView;
    this.wifiPasswordContinueButton = wifiPasswordContinueButton;
    this.wifiPasswordEditText = wifiPasswordEditText;
    this.wifiPasswordProgressBar = wifiPasswordProgressBar;
    this.wifiPasswordScrollView = wifiPasswordScrollView;
    this.wifiPasswordSelectYourWifiTextView = wifiPasswordSelectYourWifiTextView;
    this.wifiPasswordSpinner = wifiPasswordSpinner;
    this.wifiPasswordTextInputLayout = wifiPasswordTextInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attaching, so the root stays detached
    // and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the layout root rather than the parent. A
    // non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_wifi_password, parent, false);
    // Attaching by hand keeps the value handed to bind the layout root. When attachToParent is
    // true, parent must not be null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which is reported below.
    int id;
    missingId: {
      // Each step stores its ID in id before the lookup, so a break leaves id naming the missing
      // view. For example, if the button and text field are found but the progress bar is not, id
      // holds R.id.wifi_password_ProgressBar and the message reports that name. Only the first
      // missing view in this order is reported.
      id = R.id.wifi_password_continue_Button;
      MaterialButton wifiPasswordContinueButton = rootView.findViewById(id);
      if (wifiPasswordContinueButton == null) {
        break missingId;
      }

      id = R.id.wifi_password_EditText;
      TextInputEditText wifiPasswordEditText = rootView.findViewById(id);
      if (wifiPasswordEditText == null) {
        break missingId;
      }

      id = R.id.wifi_password_ProgressBar;
      ContentLoadingProgressBar wifiPasswordProgressBar = rootView.findViewById(id);
      if (wifiPasswordProgressBar == null) {
        break missingId;
      }

      id = R.id.wifi_password_ScrollView;
      ScrollView wifiPasswordScrollView = rootView.findViewById(id);
      if (wifiPasswordScrollView == null) {
        break missingId;
      }

      id = R.id.wifi_password_select_your_wifi_TextView;
      TextView wifiPasswordSelectYourWifiTextView = rootView.findViewById(id);
      if (wifiPasswordSelectYourWifiTextView == null) {
        break missingId;
      }

      id = R.id.wifi_password_Spinner;
      Spinner wifiPasswordSpinner = rootView.findViewById(id);
      if (wifiPasswordSpinner == null) {
        break missingId;
      }

      id = R.id.wifi_password_TextInputLayout;
      TextInputLayout wifiPasswordTextInputLayout = rootView.findViewById(id);
      if (wifiPasswordTextInputLayout == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views.
      return new FragmentWifiPasswordBinding((ConstraintLayout) rootView,
          wifiPasswordContinueButton, wifiPasswordEditText, wifiPasswordProgressBar,
          wifiPasswordScrollView, wifiPasswordSelectYourWifiTextView, wifiPasswordSpinner,
          wifiPasswordTextInputLayout);
    }
    // Runs only after a break. getResourceName turns the numeric ID into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
