/*
 * Gives typed access to the tutorial screen's pager, page indicator and done button after
 * activity_tutorial is built. inflate creates the tree and passes it to bind, which resolves the
 * three views from the root in a fixed order. On success it returns a holder; on the first absent
 * view it throws a NullPointerException carrying that view's resource name. Wiring the pager to
 * its indicator or adapter is left to callers.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.miretro.streammagic.R;
import com.google.android.material.button.MaterialButton;

import me.relex.circleindicator.CircleIndicator3;

public final class ActivityTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton tutorialDoneButton;

  /**
   * CircleIndicator3 comes from the me.relex.circleindicator library. The view in the layout must
   * be of this class, because findViewById's result is cast to the field type on assignment.
   */
  @NonNull
  public final CircleIndicator3 tutorialPageIndicator;

  @NonNull
  public final ViewPager2 tutorialViewpager;

  private ActivityTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton tutorialDoneButton, @NonNull CircleIndicator3 tutorialPageIndicator,
      @NonNull ViewPager2 tutorialViewpager) {
    this.rootView = rootView;
    this.tutorialDoneButton = tutorialDoneButton;
    this.tutorialPageIndicator = tutorialPageIndicator;
    this.tutorialViewpager = tutorialViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself; parent only shapes the layout parameters, and
    // attaching happens on the next line when asked.
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.tutorial_done_button;
      MaterialButton tutorialDoneButton = rootView.findViewById(id);
      if (tutorialDoneButton == null) {
        break missingId;
      }

      id = R.id.tutorial_page_indicator;
      CircleIndicator3 tutorialPageIndicator = rootView.findViewById(id);
      if (tutorialPageIndicator == null) {
        break missingId;
      }

      // The pager is looked up last. With the indicator and the pager both absent, the exception
      // names tutorial_page_indicator.
      id = R.id.tutorial_viewpager;
      ViewPager2 tutorialViewpager = rootView.findViewById(id);
      if (tutorialViewpager == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed. A missing view is therefore
      // reported before a wrong root type would be.
      return new ActivityTutorialBinding((ConstraintLayout) rootView, tutorialDoneButton,
          tutorialPageIndicator, tutorialViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
