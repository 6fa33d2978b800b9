/*
 * Binds the balance layout to typed final fields: a plain View, three TextViews, two guidelines, a
 * Slider and a MaterialToolbar under a ConstraintLayout root. inflate creates the view tree,
 * attaches it to a parent only on request, and passes the root to bind. bind finds all eight views
 * by id and builds the binding only when every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first missing id.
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
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.slider.Slider;

public final class FragmentBalanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so a view of any class may carry this id; this is the only lookup here
   * that cannot fail with a ClassCastException.
   */
  @NonNull
  public final View balanceCenter;

  @NonNull
  public final TextView balanceDisabledText;

  @NonNull
  public final Guideline balanceGuidelineEnd;

  @NonNull
  public final Guideline balanceGuidelineStart;

  @NonNull
  public final TextView balanceLeftText;

  @NonNull
  public final TextView balanceRightText;

  @NonNull
  public final Slider balanceSlider;

  @NonNull
  public final MaterialToolbar balanceToolbar;

  private FragmentBalanceBinding(@NonNull ConstraintLayout rootView, @NonNull View balanceCenter,
      @NonNull TextView balanceDisabledText, @NonNull Guideline balanceGuidelineEnd,
      @NonNull Guideline balanceGuidelineStart, @NonNull TextView balanceLeftText,
      @NonNull TextView balanceRightText, @NonNull Slider balanceSlider,
      @NonNull MaterialToolbar balanceToolbar) {
    this.rootView = rootView;
    this.balanceCenter = balanceCenter;
    this.balanceDisabledText = balanceDisabledText;
    this.balanceGuidelineEnd = balanceGuidelineEnd;
    this.balanceGuidelineStart = balanceGuidelineStart;
    this.balanceLeftText = balanceLeftText;
    this.balanceRightText = balanceRightText;
    this.balanceSlider = balanceSlider;
    this.balanceToolbar = balanceToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent, and that root is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBalanceBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so that its id can be reported.
    int id;
    missingId: {
      id = R.id.balance_center;
      View balanceCenter = rootView.findViewById(id);
      if (balanceCenter == null) {
        break missingId;
      }

      id = R.id.balance_disabled_text;
      TextView balanceDisabledText = rootView.findViewById(id);
      if (balanceDisabledText == null) {
        break missingId;
      }

      id = R.id.balance_guideline_end;
      Guideline balanceGuidelineEnd = rootView.findViewById(id);
      if (balanceGuidelineEnd == null) {
        break missingId;
      }

      id = R.id.balance_guideline_start;
      Guideline balanceGuidelineStart = rootView.findViewById(id);
      if (balanceGuidelineStart == null) {
        break missingId;
      }

      id = R.id.balance_left_text;
      TextView balanceLeftText = rootView.findViewById(id);
      if (balanceLeftText == null) {
        break missingId;
      }

      id = R.id.balance_right_text;
      TextView balanceRightText = rootView.findViewById(id);
      if (balanceRightText == null) {
        break missingId;
      }

      id = R.id.balance_slider;
      // The cast to Slider happens at this assignment, so a view with this id but of another class
      // throws ClassCastException before the null check.
      Slider balanceSlider = rootView.findViewById(id);
      if (balanceSlider == null) {
        break missingId;
      }

      id = R.id.balance_toolbar;
      MaterialToolbar balanceToolbar = rootView.findViewById(id);
      if (balanceToolbar == null) {
        break missingId;
      }

      return new FragmentBalanceBinding((ConstraintLayout) rootView, balanceCenter,
          balanceDisabledText, balanceGuidelineEnd, balanceGuidelineStart, balanceLeftText,
          balanceRightText, balanceSlider, balanceToolbar);
    }
    // Only one id is ever reported. For example, if balance_left_text and balance_slider were both
    // absent, only balance_left_text appears in the message, because its lookup comes first and
    // the break ends the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
