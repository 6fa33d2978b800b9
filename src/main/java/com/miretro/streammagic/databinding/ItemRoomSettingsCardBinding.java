/*
 * Binds the item_room_settings_card layout to typed fields: a MaterialCardView root holding a
 * header ConstraintLayout, two text views and an arrow image. The inflate methods inflate the
 * layout and hand its root to bind. bind finds the four children by id, and it either throws
 * naming the first absent one or builds an instance with every field set.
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

public final class ItemRoomSettingsCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView hubSourcesCardView;

  @NonNull
  public final ConstraintLayout roomSettingsCardHeaderLayout;

  @NonNull
  public final TextView roomSettingsCardSubtitle;

  @NonNull
  public final TextView roomSettingsCardTextView;

  @NonNull
  public final ImageView sourceRightArrowImageView;

  private ItemRoomSettingsCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView hubSourcesCardView,
      @NonNull ConstraintLayout roomSettingsCardHeaderLayout,
      @NonNull TextView roomSettingsCardSubtitle, @NonNull TextView roomSettingsCardTextView,
      @NonNull ImageView sourceRightArrowImageView) {
    this.rootView = rootView;
    this.hubSourcesCardView = hubSourcesCardView;
    this.roomSettingsCardHeaderLayout = roomSettingsCardHeaderLayout;
    this.roomSettingsCardSubtitle = roomSettingsCardSubtitle;
    this.roomSettingsCardTextView = roomSettingsCardTextView;
    this.sourceRightArrowImageView = sourceRightArrowImageView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomSettingsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomSettingsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. With attachToParent true, the parent must be non-null
    // because the card is added through addView.
    View root = inflater.inflate(R.layout.item_room_settings_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomSettingsCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This step runs before any id is stored, and it cannot take the missing-view path. A root
      // that is not a MaterialCardView throws ClassCastException here. Every break below follows
      // an assignment to id, so id is always set when the message is built.
      MaterialCardView hubSourcesCardView = (MaterialCardView) rootView;

      // From here each id is stored before its lookup, so a null result breaks out with id naming
      // that view. If the subtitle is absent, the message reports room_settings_card_subtitle even
      // when the later views are also missing.
      id = R.id.room_settings_card_header_layout;
      ConstraintLayout roomSettingsCardHeaderLayout = rootView.findViewById(id);
      if (roomSettingsCardHeaderLayout == null) {
        break missingId;
      }

      id = R.id.room_settings_card_subtitle;
      TextView roomSettingsCardSubtitle = rootView.findViewById(id);
      if (roomSettingsCardSubtitle == null) {
        break missingId;
      }

      id = R.id.room_settings_card_textView;
      TextView roomSettingsCardTextView = rootView.findViewById(id);
      if (roomSettingsCardTextView == null) {
        break missingId;
      }

      id = R.id.source_right_arrow_imageView;
      ImageView sourceRightArrowImageView = rootView.findViewById(id);
      if (sourceRightArrowImageView == null) {
        break missingId;
      }

      return new ItemRoomSettingsCardBinding((MaterialCardView) rootView, hubSourcesCardView,
          roomSettingsCardHeaderLayout, roomSettingsCardSubtitle, roomSettingsCardTextView,
          sourceRightArrowImageView);
    }
    // This is reached only by a break. getResourceName gives the full resource name of the stored
    // id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
