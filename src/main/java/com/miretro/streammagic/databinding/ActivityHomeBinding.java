/*
 * Exposes the views of the activity_home layout as typed fields. inflate loads the layout and
 * calls bind, which checks six ids in a fixed order and treats the root itself as homeContainer
 * without any lookup. As soon as one lookup returns null, bind stops and throws a
 * NullPointerException naming that id; otherwise all references go to the private constructor in
 * one step. Because the root doubles as homeContainer, it must be a ConstraintLayout and no
 * separate child in that role is searched for.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.miretro.streammagic.common.NonSwipeableViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout homeAppBar;

  @NonNull
  public final BottomNavigationView homeBottomNavigationView;

  /**
   * Same object as rootView, since bind assigns the root here rather than searching for a child.
   */
  @NonNull
  public final ConstraintLayout homeContainer;

  @NonNull
  public final NonSwipeableViewPager homeContentViewpager;

  @NonNull
  public final CoordinatorLayout homeCoordinatorLayout;

  @NonNull
  public final FrameLayout homeMiniPlayerFrameLayout;

  @NonNull
  public final Toolbar homeToolbar;

  private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout homeAppBar,
      @NonNull BottomNavigationView homeBottomNavigationView,
      @NonNull ConstraintLayout homeContainer,
      @NonNull NonSwipeableViewPager homeContentViewpager,
      @NonNull CoordinatorLayout homeCoordinatorLayout,
      @NonNull FrameLayout homeMiniPlayerFrameLayout, @NonNull Toolbar homeToolbar) {
    this.rootView = rootView;
    this.homeAppBar = homeAppBar;
    this.homeBottomNavigationView = homeBottomNavigationView;
    this.homeContainer = homeContainer;
    this.homeContentViewpager = homeContentViewpager;
    this.homeCoordinatorLayout = homeCoordinatorLayout;
    this.homeMiniPlayerFrameLayout = homeMiniPlayerFrameLayout;
    this.homeToolbar = homeToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always unattached; a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.home_appBar;
      AppBarLayout homeAppBar = rootView.findViewById(id);
      if (homeAppBar == null) {
        break missingId;
      }

      id = R.id.home_bottom_navigation_view;
      BottomNavigationView homeBottomNavigationView = rootView.findViewById(id);
      if (homeBottomNavigationView == null) {
        break missingId;
      }

      // No null check is needed because the root is already in hand; the cast fails with
      // ClassCastException if the layout root is another type.
      ConstraintLayout homeContainer = (ConstraintLayout) rootView;

      id = R.id.home_content_viewpager;
      NonSwipeableViewPager homeContentViewpager = rootView.findViewById(id);
      if (homeContentViewpager == null) {
        break missingId;
      }

      id = R.id.home_coordinatorLayout;
      CoordinatorLayout homeCoordinatorLayout = rootView.findViewById(id);
      if (homeCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.home_mini_player_frame_layout;
      FrameLayout homeMiniPlayerFrameLayout = rootView.findViewById(id);
      if (homeMiniPlayerFrameLayout == null) {
        break missingId;
      }

      id = R.id.home_toolbar;
      Toolbar homeToolbar = rootView.findViewById(id);
      if (homeToolbar == null) {
        break missingId;
      }

      // rootView appears twice in this call, once as the root and once, through homeContainer, as
      // a public field.
      return new ActivityHomeBinding((ConstraintLayout) rootView, homeAppBar,
          homeBottomNavigationView, homeContainer, homeContentViewpager, homeCoordinatorLayout,
          homeMiniPlayerFrameLayout, homeToolbar);
    }
    // If, say, home_coordinatorLayout is missing, id still holds its value here, and the frame
    // layout and toolbar were never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
