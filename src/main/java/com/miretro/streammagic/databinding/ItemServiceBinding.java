/*
 * Binds the item_service layout's views to typed fields: a circular thumbnail card, an icon card
 * with its image, a text group and name and details text views. The inflate methods inflate the
 * layout and pass its root to bind. bind finds all six children by id in a fixed order, and it
 * either throws naming the first absent one or builds an instance with every field non-null. The
 * fields are public and final, so callers set text and images on them directly after binding.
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
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView circularThumbnailCardView;

  @NonNull
  public final TextView upnpServerDetailsTextview;

  @NonNull
  public final MaterialCardView upnpServerIconCardview;

  @NonNull
  public final ImageView upnpServerIconImageview;

  @NonNull
  public final TextView upnpServerNameTextview;

  @NonNull
  public final ConstraintLayout upnpServerTextGroup;

  private ItemServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView circularThumbnailCardView,
      @NonNull TextView upnpServerDetailsTextview,
      @NonNull MaterialCardView upnpServerIconCardview, @NonNull ImageView upnpServerIconImageview,
      @NonNull TextView upnpServerNameTextview, @NonNull ConstraintLayout upnpServerTextGroup) {
    this.rootView = rootView;
    this.circularThumbnailCardView = circularThumbnailCardView;
    this.upnpServerDetailsTextview = upnpServerDetailsTextview;
    this.upnpServerIconCardview = upnpServerIconCardview;
    this.upnpServerIconImageview = upnpServerIconImageview;
    this.upnpServerNameTextview = upnpServerNameTextview;
    this.upnpServerTextGroup = upnpServerTextGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the parent only shapes the layout
    // params. The addView below attaches the root and needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the six lookups, so a null result breaks out with id still
    // naming that view. Only the first absent view in lookup order is reported. For example, if
    // the icon card is missing but the thumbnail card and details text were found, the message
    // names upnp_server_icon_cardview.
    missingId: {
      id = R.id.circular_thumbnail_cardView;
      MaterialCardView circularThumbnailCardView = rootView.findViewById(id);
      if (circularThumbnailCardView == null) {
        break missingId;
      }

      id = R.id.upnp_server_details_textview;
      TextView upnpServerDetailsTextview = rootView.findViewById(id);
      if (upnpServerDetailsTextview == null) {
        break missingId;
      }

      id = R.id.upnp_server_icon_cardview;
      MaterialCardView upnpServerIconCardview = rootView.findViewById(id);
      if (upnpServerIconCardview == null) {
        break missingId;
      }

      id = R.id.upnp_server_icon_imageview;
      ImageView upnpServerIconImageview = rootView.findViewById(id);
      if (upnpServerIconImageview == null) {
        break missingId;
      }

      id = R.id.upnp_server_name_textview;
      TextView upnpServerNameTextview = rootView.findViewById(id);
      if (upnpServerNameTextview == null) {
        break missingId;
      }

      id = R.id.upnp_server_text_group;
      ConstraintLayout upnpServerTextGroup = rootView.findViewById(id);
      if (upnpServerTextGroup == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed. A root that is not a ConstraintLayout
      // then fails with ClassCastException.
      return new ItemServiceBinding((ConstraintLayout) rootView, circularThumbnailCardView,
          upnpServerDetailsTextview, upnpServerIconCardview, upnpServerIconImageview,
          upnpServerNameTextview, upnpServerTextGroup);
    }
    // This is reached only by a break. getResourceName turns the stored id into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
