/*
 * Wraps the item_edit_sources_source layout, whose root is a MaterialCardView. It holds the badge,
 * arrow, subtitle, thumbnail card and image, title, and the inner text ConstraintLayout. bind
 * resolves seven of these by id and takes the card itself as hubSourcesCardView, so the root and
 * that field are the same object. Any missing child makes bind throw with that child's id instead
 * of returning a holder.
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

public final class ItemEditSourcesSourceBinding implements ViewBinding {
  /**
   * Same object as hubSourcesCardView, since both are set from the one view passed to bind.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Not looked up by id: it is the root view cast to MaterialCardView.
   */
  @NonNull
  public final MaterialCardView hubSourcesCardView;

  @NonNull
  public final TextView sourceNotificationBadge;

  @NonNull
  public final ImageView sourceRightArrowImageView;

  @NonNull
  public final TextView sourceSubtitleTextView;

  @NonNull
  public final MaterialCardView sourceThumbnailCard;

  @NonNull
  public final ImageView sourceThumbnailImageView;

  @NonNull
  public final TextView sourceTitleTextView;

  @NonNull
  public final ConstraintLayout textContentLayout;

  private ItemEditSourcesSourceBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView hubSourcesCardView, @NonNull TextView sourceNotificationBadge,
      @NonNull ImageView sourceRightArrowImageView, @NonNull TextView sourceSubtitleTextView,
      @NonNull MaterialCardView sourceThumbnailCard, @NonNull ImageView sourceThumbnailImageView,
      @NonNull TextView sourceTitleTextView, @NonNull ConstraintLayout textContentLayout) {
    this.rootView = rootView;
    this.hubSourcesCardView = hubSourcesCardView;
    this.sourceNotificationBadge = sourceNotificationBadge;
    this.sourceRightArrowImageView = sourceRightArrowImageView;
    this.sourceSubtitleTextView = sourceSubtitleTextView;
    this.sourceThumbnailCard = sourceThumbnailCard;
    this.sourceThumbnailImageView = sourceThumbnailImageView;
    this.sourceTitleTextView = sourceTitleTextView;
    this.textContentLayout = textContentLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditSourcesSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditSourcesSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the card root. The addView below attaches it when
    // asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_edit_sources_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditSourcesSourceBinding bind(@NonNull View rootView) {
    int id;
    // id has no value until the first lookup, but the only way out of the block before that is the
    // cast on the next line. That cast throws ClassCastException rather than breaking, so the
    // throw below always sees an assigned id.
    missingId: {
      // Casting first means a root that is not a MaterialCardView fails here, before any child
      // lookup.
      MaterialCardView hubSourcesCardView = (MaterialCardView) rootView;

      id = R.id.source_notification_badge;
      TextView sourceNotificationBadge = rootView.findViewById(id);
      if (sourceNotificationBadge == null) {
        break missingId;
      }

      id = R.id.source_right_arrow_imageView;
      ImageView sourceRightArrowImageView = rootView.findViewById(id);
      if (sourceRightArrowImageView == null) {
        break missingId;
      }

      id = R.id.source_subtitle_textView;
      TextView sourceSubtitleTextView = rootView.findViewById(id);
      if (sourceSubtitleTextView == null) {
        break missingId;
      }

      // The thumbnail card and image are separate lookups. The image is searched for anywhere
      // under the root, not only inside the card.
      id = R.id.source_thumbnail_card;
      MaterialCardView sourceThumbnailCard = rootView.findViewById(id);
      if (sourceThumbnailCard == null) {
        break missingId;
      }

      id = R.id.source_thumbnail_imageView;
      ImageView sourceThumbnailImageView = rootView.findViewById(id);
      if (sourceThumbnailImageView == null) {
        break missingId;
      }

      id = R.id.source_title_textView;
      TextView sourceTitleTextView = rootView.findViewById(id);
      if (sourceTitleTextView == null) {
        break missingId;
      }

      id = R.id.text_content_layout;
      ConstraintLayout textContentLayout = rootView.findViewById(id);
      if (textContentLayout == null) {
        break missingId;
      }

      // rootView is cast again for the root field, giving the same object as hubSourcesCardView.
      return new ItemEditSourcesSourceBinding((MaterialCardView) rootView, hubSourcesCardView,
          sourceNotificationBadge, sourceRightArrowImageView, sourceSubtitleTextView,
          sourceThumbnailCard, sourceThumbnailImageView, sourceTitleTextView, textContentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
