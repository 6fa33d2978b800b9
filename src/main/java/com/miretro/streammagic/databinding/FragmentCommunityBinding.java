/*
 * Binds the community layout to typed final fields: three MaterialButtons, a TextView and two
 * guidelines inside a ConstraintLayout root. Inflating always goes through bind, which looks up
 * the six views by id. It returns a binding only when all of them are present, and otherwise
 * throws a NullPointerException with the first missing id's name. Callers read the views from the
 * public fields and the root from getRoot.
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
import com.google.android.material.button.MaterialButton;

public final class FragmentCommunityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton communityFeatureRequestsButton;

  @NonNull
  public final MaterialButton communityGeneralButton;

  @NonNull
  public final TextView communityInfoText;

  @NonNull
  public final MaterialButton communityRoadmapButton;

  /**
   * The guidelines are required like the other views: if the layout lacks either one, bind throws
   * even when nothing else is missing.
   */
  @NonNull
  public final Guideline eqGuidelineEnd;

  @NonNull
  public final Guideline eqGuidelineStart;

  private FragmentCommunityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton communityFeatureRequestsButton,
      @NonNull MaterialButton communityGeneralButton, @NonNull TextView communityInfoText,
      @NonNull MaterialButton communityRoadmapButton, @NonNull Guideline eqGuidelineEnd,
      @NonNull Guideline eqGuidelineStart) {
    this.rootView = rootView;
    this.communityFeatureRequestsButton = communityFeatureRequestsButton;
    this.communityGeneralButton = communityGeneralButton;
    this.communityInfoText = communityInfoText;
    this.communityRoadmapButton = communityRoadmapButton;
    this.eqGuidelineEnd = eqGuidelineEnd;
    this.eqGuidelineStart = eqGuidelineStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root given to bind, typed as ConstraintLayout, which is narrower than the View
    // that ViewBinding.getRoot declares.
    return rootView;
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater build layout parameters of the
    // parent's type for the root, which a null parent would not.
    View root = inflater.inflate(R.layout.fragment_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so that its id can be reported.
    int id;
    // The labeled block lets each failed check jump past the return to the error code with id
    // still set. The label and the String declared after the block share a name, which Java allows
    // because labels have their own namespace.
    missingId: {
      id = R.id.community_feature_requests_button;
      MaterialButton communityFeatureRequestsButton = rootView.findViewById(id);
      if (communityFeatureRequestsButton == null) {
        break missingId;
      }

      id = R.id.community_general_button;
      MaterialButton communityGeneralButton = rootView.findViewById(id);
      if (communityGeneralButton == null) {
        break missingId;
      }

      id = R.id.community_info_text;
      TextView communityInfoText = rootView.findViewById(id);
      if (communityInfoText == null) {
        break missingId;
      }

      id = R.id.community_roadmap_button;
      MaterialButton communityRoadmapButton = rootView.findViewById(id);
      if (communityRoadmapButton == null) {
        break missingId;
      }

      id = R.id.eq_guideline_end;
      Guideline eqGuidelineEnd = rootView.findViewById(id);
      if (eqGuidelineEnd == null) {
        break missingId;
      }

      id = R.id.eq_guideline_start;
      Guideline eqGuidelineStart = rootView.findViewById(id);
      if (eqGuidelineStart == null) {
        break missingId;
      }

      return new FragmentCommunityBinding((ConstraintLayout) rootView,
          communityFeatureRequestsButton, communityGeneralButton, communityInfoText,
          communityRoadmapButton, eqGuidelineEnd, eqGuidelineStart);
    }
    // getResourceName turns the int id back into its name, ending in :id/community_roadmap_button
    // for the roadmap button, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
