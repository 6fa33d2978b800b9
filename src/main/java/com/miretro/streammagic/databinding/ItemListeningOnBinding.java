/*
 * Wraps an inflated item_listening_on layout, a MaterialCardView root holding thirteen child
 * views, so callers reach each child through a public final field instead of repeating lookups.
 * Both inflate overloads lead into bind. bind looks up every child by id in a fixed order, then
 * either builds the instance through the private constructor or throws an exception naming the
 * first id it could not find. Because only bind calls the constructor, every field of a returned
 * instance refers to a real view in the tree under getRoot().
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;

public final class ItemListeningOnBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is private and reached only through getRoot, and bind casts the
   * view it receives to this type.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Each public field below is final and set once by the constructor from a successful lookup in
   * bind, so it is never null on an instance obtained through bind or inflate.
   */
  @NonNull
  public final TextView listeningOnAppVersionTextView;

  @NonNull
  public final Chip listeningOnChangeChip;

  @NonNull
  public final ConstraintLayout listeningOnConstraintLayout;

  @NonNull
  public final TextView listeningOnDeviceTextView;

  @NonNull
  public final ImageView listeningOnDownloadIcon;

  @NonNull
  public final ConstraintLayout listeningOnFirmwareGroup;

  @NonNull
  public final TextView listeningOnFirmwareTextView;

  @NonNull
  public final TextView listeningOnNotificationBadge;

  @NonNull
  public final ConstraintLayout listeningOnNotificationGroup;

  @NonNull
  public final ImageView listeningOnNotificationIcon;

  @NonNull
  public final ImageView listeningOnProductImageView;

  @NonNull
  public final RecyclerView listeningOnRecyclerView;

  @NonNull
  public final ConstraintLayout listeningOnTopSection;

  /**
   * Private so that bind is the only way in. It stores each reference without checking, relying on
   * bind to have rejected nulls first.
   */
  private ItemListeningOnBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView listeningOnAppVersionTextView, @NonNull Chip listeningOnChangeChip,
      @NonNull ConstraintLayout listeningOnConstraintLayout,
      @NonNull TextView listeningOnDeviceTextView, @NonNull ImageView listeningOnDownloadIcon,
      @NonNull ConstraintLayout listeningOnFirmwareGroup,
      @NonNull TextView listeningOnFirmwareTextView,
      @NonNull TextView listeningOnNotificationBadge,
      @NonNull ConstraintLayout listeningOnNotificationGroup,
      @NonNull ImageView listeningOnNotificationIcon,
      @NonNull ImageView listeningOnProductImageView, @NonNull RecyclerView listeningOnRecyclerView,
      @NonNull ConstraintLayout listeningOnTopSection) {
    this.rootView = rootView;
    this.listeningOnAppVersionTextView = listeningOnAppVersionTextView;
    this.listeningOnChangeChip = listeningOnChangeChip;
    this.listeningOnConstraintLayout = listeningOnConstraintLayout;
    this.listeningOnDeviceTextView = listeningOnDeviceTextView;
    this.listeningOnDownloadIcon = listeningOnDownloadIcon;
    this.listeningOnFirmwareGroup = listeningOnFirmwareGroup;
    this.listeningOnFirmwareTextView = listeningOnFirmwareTextView;
    this.listeningOnNotificationBadge = listeningOnNotificationBadge;
    this.listeningOnNotificationGroup = listeningOnNotificationGroup;
    this.listeningOnNotificationIcon = listeningOnNotificationIcon;
    this.listeningOnProductImageView = listeningOnProductImageView;
    this.listeningOnRecyclerView = listeningOnRecyclerView;
    this.listeningOnTopSection = listeningOnTopSection;
  }

  /**
   * Returns the same MaterialCardView that bind passed in, with the return type narrowed so
   * callers need no cast.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the card's layout_ attributes are not turned into layout params
   * and the tree stays detached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ItemListeningOnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates item_listening_on and binds it. When attachToParent is true, parent must be non-null,
   * because addView is called on it.
   */
  @NonNull
  public static ItemListeningOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent, while the attach decision is left to the check below.
    View root = inflater.inflate(R.layout.item_listening_on, parent, false);
    if (attachToParent) {
      // Appends the root as the last child of parent before binding, so the binding is built from
      // a tree that is already attached.
      parent.addView(root);
    }
    // bind throws if the layout lacks any required id, so a broken layout fails here rather than
    // on first use of a field.
    return bind(root);
  }

  /**
   * Returns a binding only when all thirteen children are found under rootView, and rootView must
   * itself be a MaterialCardView for the final cast to succeed.
   */
  @NonNull
  public static ItemListeningOnBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is overwritten before each lookup, so when a check breaks out it still holds the id of
    // the view that failed, for the message below.
    missingId: {
      // Lookups run in this fixed order and stop at the first failure. For example, with both the
      // firmware group and the recycler view absent, the message names listening_on_firmware_group
      // only.
      id = R.id.listening_on_app_version_textView;
      TextView listeningOnAppVersionTextView = rootView.findViewById(id);
      if (listeningOnAppVersionTextView == null) {
        break missingId;
      }

      id = R.id.listening_on_change_chip;
      Chip listeningOnChangeChip = rootView.findViewById(id);
      if (listeningOnChangeChip == null) {
        break missingId;
      }

      id = R.id.listening_on_constraint_layout;
      ConstraintLayout listeningOnConstraintLayout = rootView.findViewById(id);
      if (listeningOnConstraintLayout == null) {
        break missingId;
      }

      id = R.id.listening_on_device_textView;
      TextView listeningOnDeviceTextView = rootView.findViewById(id);
      if (listeningOnDeviceTextView == null) {
        break missingId;
      }

      id = R.id.listening_on_download_icon;
      ImageView listeningOnDownloadIcon = rootView.findViewById(id);
      if (listeningOnDownloadIcon == null) {
        break missingId;
      }

      id = R.id.listening_on_firmware_group;
      ConstraintLayout listeningOnFirmwareGroup = rootView.findViewById(id);
      if (listeningOnFirmwareGroup == null) {
        break missingId;
      }

      id = R.id.listening_on_firmware_textView;
      TextView listeningOnFirmwareTextView = rootView.findViewById(id);
      if (listeningOnFirmwareTextView == null) {
        break missingId;
      }

      id = R.id.listening_on_notification_badge;
      TextView listeningOnNotificationBadge = rootView.findViewById(id);
      if (listeningOnNotificationBadge == null) {
        break missingId;
      }

      id = R.id.listening_on_notification_group;
      ConstraintLayout listeningOnNotificationGroup = rootView.findViewById(id);
      if (listeningOnNotificationGroup == null) {
        break missingId;
      }

      id = R.id.listening_on_notification_icon;
      ImageView listeningOnNotificationIcon = rootView.findViewById(id);
      if (listeningOnNotificationIcon == null) {
        break missingId;
      }

      id = R.id.listening_on_product_imageView;
      ImageView listeningOnProductImageView = rootView.findViewById(id);
      if (listeningOnProductImageView == null) {
        break missingId;
      }

      id = R.id.listening_on_recyclerView;
      RecyclerView listeningOnRecyclerView = rootView.findViewById(id);
      if (listeningOnRecyclerView == null) {
        break missingId;
      }

      id = R.id.listening_on_top_section;
      ConstraintLayout listeningOnTopSection = rootView.findViewById(id);
      if (listeningOnTopSection == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null. The cast throws
      // ClassCastException if rootView is not a MaterialCardView.
      return new ItemListeningOnBinding((MaterialCardView) rootView,
          listeningOnAppVersionTextView, listeningOnChangeChip, listeningOnConstraintLayout,
          listeningOnDeviceTextView, listeningOnDownloadIcon, listeningOnFirmwareGroup,
          listeningOnFirmwareTextView, listeningOnNotificationBadge, listeningOnNotificationGroup,
          listeningOnNotificationIcon, listeningOnProductImageView, listeningOnRecyclerView,
          listeningOnTopSection);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // ends with something like id/listening_on_top_section.
    String missingId = rootView.getResources().getResourceName(id);
    // This path creates no binding; the exception carries the resolved name of the first missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
