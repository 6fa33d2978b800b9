/*
 * Binds the fragment_hub layout to typed fields: a background ImageView, a NestedScrollView, a
 * RecyclerView and the root itself as hubContainer. The inflate overloads inflate the layout
 * without attaching it, optionally add it to a parent, and pass it to bind. bind resolves the IDs
 * in order and throws naming the first missing one.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

/**
 * A viewbinding class for Hub screen.
 */
public final class FragmentHubBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind also stores the same object as hubContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView hubBackgroundImageView;

  /**
   * Not looked up by ID: bind casts the root into this field, so it is the same view as getRoot().
   */
  @NonNull
  public final ConstraintLayout hubContainer;

  @NonNull
  public final NestedScrollView hubLottieProgress;

  @NonNull
  public final RecyclerView hubRecyclerView;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private FragmentHubBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView hubBackgroundImageView, @NonNull ConstraintLayout hubContainer,
      @NonNull NestedScrollView hubLottieProgress, @NonNull RecyclerView hubRecyclerView) {
    this.rootView = rootView;
    this.hubBackgroundImageView = hubBackgroundImageView;
    this.hubContainer = hubContainer;
    this.hubLottieProgress = hubLottieProgress;
    this.hubRecyclerView = hubRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root for bind. When attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_hub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHubBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    // A break leaves the block with id set to the ID that failed. For example, a missing
    // hub_recycler_view leaves id at that ID after the first two lookups have succeeded.
    missingId: {
      // Looked up before the root is cast, so a missing background image is reported even when the
      // root has the wrong type.
      id = R.id.hub_background_imageView;
      ImageView hubBackgroundImageView = rootView.findViewById(id);
      if (hubBackgroundImageView == null) {
        break missingId;
      }

      // The root is cast here, between lookups. A non-ConstraintLayout root fails with
      // ClassCastException only after the background image has been found.
      ConstraintLayout hubContainer = (ConstraintLayout) rootView;

      id = R.id.hub_lottie_progress;
      NestedScrollView hubLottieProgress = rootView.findViewById(id);
      if (hubLottieProgress == null) {
        break missingId;
      }

      id = R.id.hub_recycler_view;
      RecyclerView hubRecyclerView = rootView.findViewById(id);
      if (hubRecyclerView == null) {
        break missingId;
      }

      // rootView is passed twice: as the binding's root and as hubContainer.
      return new FragmentHubBinding((ConstraintLayout) rootView, hubBackgroundImageView,
          hubContainer, hubLottieProgress, hubRecyclerView);
    }
    // Only the break path reaches this line. It builds the message from the failed ID's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
