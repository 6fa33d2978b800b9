/*
 * Binds a footer layout to typed fields: four text views, a separator view and two guidelines
 * inside a ConstraintLayout. Both inflate overloads end in bind. bind looks up seven required
 * children in a fixed order and throws for the first one missing. Otherwise it returns a holder
 * whose fields all point into the same view tree as its root.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class ItemQobuzPlaylistFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView qobuzFooterCreatedOn;

  @NonNull
  public final TextView qobuzFooterDescription;

  @NonNull
  public final TextView qobuzFooterInfo;

  @NonNull
  public final Guideline qobuzFooterLeftGuideline;

  @NonNull
  public final Guideline qobuzFooterRightGuideline;

  /**
   * Typed as plain View, so a view of any class carrying this ID satisfies bind.
   */
  @NonNull
  public final View qobuzFooterTopSeparator;

  @NonNull
  public final TextView qobuzFooterUpdatedOn;

  /**
   * Private; the only caller is bind, which passes each view after its null check.
   */
  private ItemQobuzPlaylistFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView qobuzFooterCreatedOn, @NonNull TextView qobuzFooterDescription,
      @NonNull TextView qobuzFooterInfo, @NonNull Guideline qobuzFooterLeftGuideline,
      @NonNull Guideline qobuzFooterRightGuideline, @NonNull View qobuzFooterTopSeparator,
      @NonNull TextView qobuzFooterUpdatedOn) {
    this.rootView = rootView;
    this.qobuzFooterCreatedOn = qobuzFooterCreatedOn;
    this.qobuzFooterDescription = qobuzFooterDescription;
    this.qobuzFooterInfo = qobuzFooterInfo;
    this.qobuzFooterLeftGuideline = qobuzFooterLeftGuideline;
    this.qobuzFooterRightGuideline = qobuzFooterRightGuideline;
    this.qobuzFooterTopSeparator = qobuzFooterTopSeparator;
    this.qobuzFooterUpdatedOn = qobuzFooterUpdatedOn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQobuzPlaylistFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQobuzPlaylistFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The root is added by hand below, and parent
    // is used only for layout params, so true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_qobuz_playlist_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same inflated root is bound whether or not it was attached, so getRoot returns the view
    // the inflater built.
    return bind(root);
  }

  @NonNull
  public static ItemQobuzPlaylistFooterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If, say, the description view is absent, the created-on view has
    // already been found and id holds the description ID. The info view and later views are then
    // never searched.
    missingId: {
      id = R.id.qobuz_footer_created_on;
      TextView qobuzFooterCreatedOn = rootView.findViewById(id);
      if (qobuzFooterCreatedOn == null) {
        break missingId;
      }

      id = R.id.qobuz_footer_description;
      TextView qobuzFooterDescription = rootView.findViewById(id);
      if (qobuzFooterDescription == null) {
        break missingId;
      }

      id = R.id.qobuz_footer_info;
      TextView qobuzFooterInfo = rootView.findViewById(id);
      if (qobuzFooterInfo == null) {
        break missingId;
      }

      id = R.id.qobuz_footer_left_guideline;
      Guideline qobuzFooterLeftGuideline = rootView.findViewById(id);
      if (qobuzFooterLeftGuideline == null) {
        break missingId;
      }

      id = R.id.qobuz_footer_right_guideline;
      Guideline qobuzFooterRightGuideline = rootView.findViewById(id);
      if (qobuzFooterRightGuideline == null) {
        break missingId;
      }

      id = R.id.qobuz_footer_top_separator;
      View qobuzFooterTopSeparator = rootView.findViewById(id);
      if (qobuzFooterTopSeparator == null) {
        break missingId;
      }

      id = R.id.qobuz_footer_updated_on;
      TextView qobuzFooterUpdatedOn = rootView.findViewById(id);
      if (qobuzFooterUpdatedOn == null) {
        break missingId;
      }

      // The root is cast only here, after all seven lookups. A root that is not a ConstraintLayout
      // but has every child fails at this point with a ClassCastException.
      return new ItemQobuzPlaylistFooterBinding((ConstraintLayout) rootView, qobuzFooterCreatedOn,
          qobuzFooterDescription, qobuzFooterInfo, qobuzFooterLeftGuideline,
          qobuzFooterRightGuideline, qobuzFooterTopSeparator, qobuzFooterUpdatedOn);
    }
    // Turns the stored ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
