/*
 * Binds the item_listening_on_no_device layout, whose root is a MaterialCardView, to seven child
 * views held in public final fields, among them a LottieAnimationView and a MaterialButton.
 * inflate inflates the layout and hands the tree to bind. bind looks each child up by id in a
 * fixed order, then either constructs the binding through the private constructor or throws naming
 * the first absent id. Every field of a returned instance therefore points at a real view in the
 * tree rooted at getRoot().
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

import com.airbnb.lottie.LottieAnimationView;
import com.miretro.streammagic.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ItemListeningOnNoDeviceBinding implements ViewBinding {
  /**
   * Card at the root of the tree. findViewById in bind searches this card and all its descendants.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Declared as MaterialButton, so the view with this id in the layout must be a MaterialButton or
   * a subclass; any other type fails with ClassCastException during bind.
   */
  @NonNull
  public final MaterialButton listeningOnNoDeviceChangeChip;

  @NonNull
  public final ConstraintLayout listeningOnNoDeviceConnectTextGroup;

  @NonNull
  public final ConstraintLayout listeningOnNoDeviceConstraintLayout;

  @NonNull
  public final LottieAnimationView listeningOnNoDeviceLottie;

  @NonNull
  public final TextView listeningOnNoDeviceNotConnectedTextView;

  @NonNull
  public final TextView listeningOnNoDeviceSearchingTextView;

  @NonNull
  public final ConstraintLayout listeningOnNoDeviceTextSection;

  /**
   * Only bind calls this private constructor, after confirming each argument is non-null.
   */
  private ItemListeningOnNoDeviceBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton listeningOnNoDeviceChangeChip,
      @NonNull ConstraintLayout listeningOnNoDeviceConnectTextGroup,
      @NonNull ConstraintLayout listeningOnNoDeviceConstraintLayout,
      @NonNull LottieAnimationView listeningOnNoDeviceLottie,
      @NonNull TextView listeningOnNoDeviceNotConnectedTextView,
      @NonNull TextView listeningOnNoDeviceSearchingTextView,
      @NonNull ConstraintLayout listeningOnNoDeviceTextSection) {
    this.rootView = rootView;
    this.listeningOnNoDeviceChangeChip = listeningOnNoDeviceChangeChip;
    this.listeningOnNoDeviceConnectTextGroup = listeningOnNoDeviceConnectTextGroup;
    this.listeningOnNoDeviceConstraintLayout = listeningOnNoDeviceConstraintLayout;
    this.listeningOnNoDeviceLottie = listeningOnNoDeviceLottie;
    this.listeningOnNoDeviceNotConnectedTextView = listeningOnNoDeviceNotConnectedTextView;
    this.listeningOnNoDeviceSearchingTextView = listeningOnNoDeviceSearchingTextView;
    this.listeningOnNoDeviceTextSection = listeningOnNoDeviceTextSection;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, producing a detached tree that the caller must place in a
   * hierarchy.
   */
  @NonNull
  public static ItemListeningOnNoDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it. When it
   * is false, parent only supplies layout params for the root.
   */
  @NonNull
  public static ItemListeningOnNoDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the tree here; when asked, attaching happens afterwards in a
    // separate addView call.
    View root = inflater.inflate(R.layout.item_listening_on_no_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding for rootView only if all seven ids resolve, and rootView must itself be a
   * MaterialCardView.
   */
  @NonNull
  public static ItemListeningOnNoDeviceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores the id before its lookup, so a break leaves id pointing at the view that
    // was not found.
    missingId: {
      id = R.id.listening_on_no_device_change_chip;
      MaterialButton listeningOnNoDeviceChangeChip = rootView.findViewById(id);
      if (listeningOnNoDeviceChangeChip == null) {
        break missingId;
      }

      id = R.id.listening_on_no_device_connect_text_group;
      ConstraintLayout listeningOnNoDeviceConnectTextGroup = rootView.findViewById(id);
      if (listeningOnNoDeviceConnectTextGroup == null) {
        break missingId;
      }

      id = R.id.listening_on_no_device_constraint_layout;
      ConstraintLayout listeningOnNoDeviceConstraintLayout = rootView.findViewById(id);
      if (listeningOnNoDeviceConstraintLayout == null) {
        break missingId;
      }

      // Checks stop at the first failure. If both the Lottie view and a later text view are
      // missing, the reported id is listening_on_no_device_lottie.
      id = R.id.listening_on_no_device_lottie;
      LottieAnimationView listeningOnNoDeviceLottie = rootView.findViewById(id);
      if (listeningOnNoDeviceLottie == null) {
        break missingId;
      }

      id = R.id.listening_on_no_device_not_connected_textView;
      TextView listeningOnNoDeviceNotConnectedTextView = rootView.findViewById(id);
      if (listeningOnNoDeviceNotConnectedTextView == null) {
        break missingId;
      }

      id = R.id.listening_on_no_device_searching_textView;
      TextView listeningOnNoDeviceSearchingTextView = rootView.findViewById(id);
      if (listeningOnNoDeviceSearchingTextView == null) {
        break missingId;
      }

      id = R.id.listening_on_no_device_text_section;
      ConstraintLayout listeningOnNoDeviceTextSection = rootView.findViewById(id);
      if (listeningOnNoDeviceTextSection == null) {
        break missingId;
      }

      // All seven lookups have succeeded by this point; only the root cast can still fail.
      return new ItemListeningOnNoDeviceBinding((MaterialCardView) rootView,
          listeningOnNoDeviceChangeChip, listeningOnNoDeviceConnectTextGroup,
          listeningOnNoDeviceConstraintLayout, listeningOnNoDeviceLottie,
          listeningOnNoDeviceNotConnectedTextView, listeningOnNoDeviceSearchingTextView,
          listeningOnNoDeviceTextSection);
    }
    // Runs only after a break, and resolves the numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
