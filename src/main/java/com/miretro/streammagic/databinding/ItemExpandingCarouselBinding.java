/*
 * Wraps the item_expanding_carousel layout: an inner ConstraintLayout holding two RecyclerViews,
 * one for a header and one for carousel items, under a ConstraintLayout root. bind looks up all
 * three by id and builds a fixed holder, or throws for the first one missing. The holder sets up
 * no adapters or layout managers on the lists.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class ItemExpandingCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A separate child found by id, not the root itself, even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout carouselConstraintLayout;

  @NonNull
  public final RecyclerView carouselHeaderRecyclerView;

  @NonNull
  public final RecyclerView carouselRecyclerView;

  private ItemExpandingCarouselBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout carouselConstraintLayout,
      @NonNull RecyclerView carouselHeaderRecyclerView,
      @NonNull RecyclerView carouselRecyclerView) {
    this.rootView = rootView;
    this.carouselConstraintLayout = carouselConstraintLayout;
    this.carouselHeaderRecyclerView = carouselHeaderRecyclerView;
    this.carouselRecyclerView = carouselRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpandingCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpandingCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A detached inflate returns the carousel root for bind. Attaching is done afterwards only
    // when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_expanding_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpandingCarouselBinding bind(@NonNull View rootView) {
    int id;
    // The order is inner layout, header list, item list. For example, with only the item list
    // missing, both earlier lookups pass and its id is reported.
    missingId: {
      id = R.id.carousel_constraint_layout;
      ConstraintLayout carouselConstraintLayout = rootView.findViewById(id);
      if (carouselConstraintLayout == null) {
        break missingId;
      }

      id = R.id.carousel_header_recyclerView;
      RecyclerView carouselHeaderRecyclerView = rootView.findViewById(id);
      if (carouselHeaderRecyclerView == null) {
        break missingId;
      }

      id = R.id.carousel_recyclerView;
      RecyclerView carouselRecyclerView = rootView.findViewById(id);
      if (carouselRecyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException when the root given to bind is not a ConstraintLayout.
      return new ItemExpandingCarouselBinding((ConstraintLayout) rootView,
          carouselConstraintLayout, carouselHeaderRecyclerView, carouselRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
