/*
 * Holds typed references to the views of the fragment_eq layout: the root ConstraintLayout plus 34
 * child views, among them seven VerticalNestedScrollViewSlider instances numbered 0 to 6, each
 * paired with a Guideline of the same number. Instances come only from bind, reached either
 * directly with an existing view or through an inflate overload that first inflates the layout.
 * bind looks up the children one by one in a fixed order, stops at the first ID not found and
 * throws with that ID's resource name, so a returned binding never holds a null field. Every field
 * is final and set once in the private constructor.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.miretro.streammagic.common.VerticalNestedScrollViewSlider;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

/**
 * A view binding for fragment_eq
 */
public final class FragmentEqBinding implements ViewBinding {
    /**
     * The view handed to bind, stored after a cast to ConstraintLayout and exposed only through
     * getRoot; every child field below is found by searching from it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView eqBassText;

    @NonNull
    public final ChipGroup eqChipGroup;

    @NonNull
    public final ConstraintLayout eqCurveGroup;

    /**
     * Typed as plain View, so the lookup in bind accepts any view class carrying the
     * eq_grid_center ID; the same holds for eqUserEqSeparator.
     */
    @NonNull
    public final View eqGridCenter;

    /**
     * The Guideline fields are held like any other view; this binding neither reads nor changes
     * them, leaving their positions to the layout and to callers.
     */
    @NonNull
    public final Guideline eqGuidelineEnd;

    @NonNull
    public final Guideline eqGuidelineStart;

    @NonNull
    public final MaterialButton eqLearnMoreButton;

    @NonNull
    public final TextView eqMaxDbText;

    @NonNull
    public final TextView eqMidRangeText;

    @NonNull
    public final TextView eqMinDbText;

    @NonNull
    public final ConstraintLayout eqPresetsContainer;

    @NonNull
    public final TextView eqPresetsText;

    @NonNull
    public final MaterialButton eqSaveButton;

    /**
     * Slider fields run from eqSlider0 to eqSlider6, each followed by the Guideline of the same
     * number; the pairing exists only in naming and order, since nothing here links a slider to
     * its guideline.
     */
    @NonNull
    public final VerticalNestedScrollViewSlider eqSlider0;

    @NonNull
    public final Guideline eqSlider0Guideline;

    @NonNull
    public final VerticalNestedScrollViewSlider eqSlider1;

    @NonNull
    public final Guideline eqSlider1Guideline;

    @NonNull
    public final VerticalNestedScrollViewSlider eqSlider2;

    @NonNull
    public final Guideline eqSlider2Guideline;

    @NonNull
    public final VerticalNestedScrollViewSlider eqSlider3;

    @NonNull
    public final Guideline eqSlider3Guideline;

    @NonNull
    public final VerticalNestedScrollViewSlider eqSlider4;

    @NonNull
    public final Guideline eqSlider4Guideline;

    @NonNull
    public final VerticalNestedScrollViewSlider eqSlider5;

    @NonNull
    public final Guideline eqSlider5Guideline;

    @NonNull
    public final VerticalNestedScrollViewSlider eqSlider6;

    @NonNull
    public final Guideline eqSlider6Guideline;

    /**
     * Distinct from eqGuidelineStart: it is looked up under its own ID,
     * eq_sliders_guideline_start, and must be present separately.
     */
    @NonNull
    public final Guideline eqSlidersGuidelineStart;

    /**
     * Typed as the AppCompat SwitchCompat rather than the platform Switch, so the view carrying
     * eq_switch must be that class or a subclass for the typed lookup in bind to succeed.
     */
    @NonNull
    public final SwitchCompat eqSwitch;

    @NonNull
    public final MaterialToolbar eqToolbar;

    @NonNull
    public final TextView eqTrebleText;

    @NonNull
    public final ConstraintLayout eqUserEqContainer;

    @NonNull
    public final View eqUserEqSeparator;

    @NonNull
    public final TextView eqZeroDbText;

    /**
     * Parameters are positional and many share a type, so swapping two same-typed arguments, such
     * as two Guidelines, still compiles but binds the wrong views; this parameter list, the field
     * assignments and the call at the end of bind must keep the same order.
     */
    private FragmentEqBinding(@NonNull ConstraintLayout rootView, @NonNull TextView eqBassText,
            @NonNull ChipGroup eqChipGroup, @NonNull ConstraintLayout eqCurveGroup,
            @NonNull View eqGridCenter, @NonNull Guideline eqGuidelineEnd,
            @NonNull Guideline eqGuidelineStart, @NonNull MaterialButton eqLearnMoreButton,
            @NonNull TextView eqMaxDbText, @NonNull TextView eqMidRangeText,
            @NonNull TextView eqMinDbText, @NonNull ConstraintLayout eqPresetsContainer,
            @NonNull TextView eqPresetsText, @NonNull MaterialButton eqSaveButton,
            @NonNull VerticalNestedScrollViewSlider eqSlider0,
            @NonNull Guideline eqSlider0Guideline, @NonNull VerticalNestedScrollViewSlider eqSlider1,
            @NonNull Guideline eqSlider1Guideline, @NonNull VerticalNestedScrollViewSlider eqSlider2,
            @NonNull Guideline eqSlider2Guideline, @NonNull VerticalNestedScrollViewSlider eqSlider3,
            @NonNull Guideline eqSlider3Guideline, @NonNull VerticalNestedScrollViewSlider eqSlider4,
            @NonNull Guideline eqSlider4Guideline, @NonNull VerticalNestedScrollViewSlider eqSlider5,
            @NonNull Guideline eqSlider5Guideline, @NonNull VerticalNestedScrollViewSlider eqSlider6,
            @NonNull Guideline eqSlider6Guideline, @NonNull Guideline eqSlidersGuidelineStart,
            @NonNull SwitchCompat eqSwitch, @NonNull MaterialToolbar eqToolbar,
            @NonNull TextView eqTrebleText, @NonNull ConstraintLayout eqUserEqContainer,
            @NonNull View eqUserEqSeparator, @NonNull TextView eqZeroDbText) {
        this.rootView = rootView;
        this.eqBassText = eqBassText;
        this.eqChipGroup = eqChipGroup;
        this.eqCurveGroup = eqCurveGroup;
        this.eqGridCenter = eqGridCenter;
        this.eqGuidelineEnd = eqGuidelineEnd;
        this.eqGuidelineStart = eqGuidelineStart;
        this.eqLearnMoreButton = eqLearnMoreButton;
        this.eqMaxDbText = eqMaxDbText;
        this.eqMidRangeText = eqMidRangeText;
        this.eqMinDbText = eqMinDbText;
        this.eqPresetsContainer = eqPresetsContainer;
        this.eqPresetsText = eqPresetsText;
        this.eqSaveButton = eqSaveButton;
        this.eqSlider0 = eqSlider0;
        this.eqSlider0Guideline = eqSlider0Guideline;
        this.eqSlider1 = eqSlider1;
        this.eqSlider1Guideline = eqSlider1Guideline;
        this.eqSlider2 = eqSlider2;
        this.eqSlider2Guideline = eqSlider2Guideline;
        this.eqSlider3 = eqSlider3;
        this.eqSlider3Guideline = eqSlider3Guideline;
        this.eqSlider4 = eqSlider4;
        this.eqSlider4Guideline = eqSlider4Guideline;
        this.eqSlider5 = eqSlider5;
        this.eqSlider5Guideline = eqSlider5Guideline;
        this.eqSlider6 = eqSlider6;
        this.eqSlider6Guideline = eqSlider6Guideline;
        this.eqSlidersGuidelineStart = eqSlidersGuidelineStart;
        this.eqSwitch = eqSwitch;
        this.eqToolbar = eqToolbar;
        this.eqTrebleText = eqTrebleText;
        this.eqUserEqContainer = eqUserEqContainer;
        this.eqUserEqSeparator = eqUserEqSeparator;
        this.eqZeroDbText = eqZeroDbText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEqBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // parent and the caller must add it to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEqBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached; parent, when given, only supplies layout params
        // for the root, and attaching is left to the step below so the returned root stays the
        // layout's own root rather than parent.
        View root = inflater.inflate(R.layout.fragment_eq, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, because parent is dereferenced here
            // without a check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEqBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so after a break it holds the ID of the view that was not
        // found.
        int id;
        // Labeled block that every missing view breaks out of; its only normal exit is the return
        // at its end, so control reaches the throw below only through a break.
        missingId: {
            id = R.id.eq_bass_text;
            // findViewById is generic, so each assignment also casts; a view that exists under
            // this ID but has an incompatible class throws ClassCastException here instead of
            // producing the missing-view message.
            TextView eqBassText = rootView.findViewById(id);
            if (eqBassText == null) {
                break missingId;
            }

            id = R.id.eq_chipGroup;
            ChipGroup eqChipGroup = rootView.findViewById(id);
            if (eqChipGroup == null) {
                break missingId;
            }

            id = R.id.eq_curve_group;
            ConstraintLayout eqCurveGroup = rootView.findViewById(id);
            if (eqCurveGroup == null) {
                break missingId;
            }

            id = R.id.eq_grid_center;
            // Because the target type is plain View, this step can fail only by the ID being
            // absent.
            View eqGridCenter = rootView.findViewById(id);
            if (eqGridCenter == null) {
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

            id = R.id.eq_learn_more_button;
            MaterialButton eqLearnMoreButton = rootView.findViewById(id);
            if (eqLearnMoreButton == null) {
                break missingId;
            }

            id = R.id.eq_max_db_text;
            TextView eqMaxDbText = rootView.findViewById(id);
            if (eqMaxDbText == null) {
                break missingId;
            }

            id = R.id.eq_mid_range_text;
            TextView eqMidRangeText = rootView.findViewById(id);
            if (eqMidRangeText == null) {
                break missingId;
            }

            id = R.id.eq_min_db_text;
            TextView eqMinDbText = rootView.findViewById(id);
            if (eqMinDbText == null) {
                break missingId;
            }

            id = R.id.eq_presets_container;
            ConstraintLayout eqPresetsContainer = rootView.findViewById(id);
            if (eqPresetsContainer == null) {
                break missingId;
            }

            id = R.id.eq_presets_text;
            TextView eqPresetsText = rootView.findViewById(id);
            if (eqPresetsText == null) {
                break missingId;
            }

            id = R.id.eq_save_button;
            MaterialButton eqSaveButton = rootView.findViewById(id);
            if (eqSaveButton == null) {
                break missingId;
            }

            id = R.id.eq_slider_0;
            VerticalNestedScrollViewSlider eqSlider0 = rootView.findViewById(id);
            if (eqSlider0 == null) {
                break missingId;
            }

            id = R.id.eq_slider_0_guideline;
            Guideline eqSlider0Guideline = rootView.findViewById(id);
            if (eqSlider0Guideline == null) {
                break missingId;
            }

            id = R.id.eq_slider_1;
            VerticalNestedScrollViewSlider eqSlider1 = rootView.findViewById(id);
            if (eqSlider1 == null) {
                break missingId;
            }

            id = R.id.eq_slider_1_guideline;
            Guideline eqSlider1Guideline = rootView.findViewById(id);
            if (eqSlider1Guideline == null) {
                break missingId;
            }

            id = R.id.eq_slider_2;
            VerticalNestedScrollViewSlider eqSlider2 = rootView.findViewById(id);
            if (eqSlider2 == null) {
                break missingId;
            }

            id = R.id.eq_slider_2_guideline;
            Guideline eqSlider2Guideline = rootView.findViewById(id);
            if (eqSlider2Guideline == null) {
                break missingId;
            }

            // Worked case: if eq_slider_0 through eq_slider_2 and their guidelines are found but
            // eq_slider_3 is not, id holds R.id.eq_slider_3 when this break runs, the remaining
            // lookups are skipped, the views already found are dropped, and the exception names
            // eq_slider_3.
            id = R.id.eq_slider_3;
            VerticalNestedScrollViewSlider eqSlider3 = rootView.findViewById(id);
            if (eqSlider3 == null) {
                break missingId;
            }

            id = R.id.eq_slider_3_guideline;
            Guideline eqSlider3Guideline = rootView.findViewById(id);
            if (eqSlider3Guideline == null) {
                break missingId;
            }

            id = R.id.eq_slider_4;
            VerticalNestedScrollViewSlider eqSlider4 = rootView.findViewById(id);
            if (eqSlider4 == null) {
                break missingId;
            }

            id = R.id.eq_slider_4_guideline;
            Guideline eqSlider4Guideline = rootView.findViewById(id);
            if (eqSlider4Guideline == null) {
                break missingId;
            }

            id = R.id.eq_slider_5;
            VerticalNestedScrollViewSlider eqSlider5 = rootView.findViewById(id);
            if (eqSlider5 == null) {
                break missingId;
            }

            id = R.id.eq_slider_5_guideline;
            Guideline eqSlider5Guideline = rootView.findViewById(id);
            if (eqSlider5Guideline == null) {
                break missingId;
            }

            id = R.id.eq_slider_6;
            VerticalNestedScrollViewSlider eqSlider6 = rootView.findViewById(id);
            if (eqSlider6 == null) {
                break missingId;
            }

            id = R.id.eq_slider_6_guideline;
            Guideline eqSlider6Guideline = rootView.findViewById(id);
            if (eqSlider6Guideline == null) {
                break missingId;
            }

            // Looked up after all seven slider pairs; its place in this sequence only decides
            // which missing ID is reported first when several are absent.
            id = R.id.eq_sliders_guideline_start;
            Guideline eqSlidersGuidelineStart = rootView.findViewById(id);
            if (eqSlidersGuidelineStart == null) {
                break missingId;
            }

            id = R.id.eq_switch;
            SwitchCompat eqSwitch = rootView.findViewById(id);
            if (eqSwitch == null) {
                break missingId;
            }

            id = R.id.eq_toolbar;
            MaterialToolbar eqToolbar = rootView.findViewById(id);
            if (eqToolbar == null) {
                break missingId;
            }

            id = R.id.eq_treble_text;
            TextView eqTrebleText = rootView.findViewById(id);
            if (eqTrebleText == null) {
                break missingId;
            }

            // Like eqCurveGroup and eqPresetsContainer, this nested ConstraintLayout is bound only
            // as a view; its children are reached by the same search from the root, not through
            // this container.
            id = R.id.eq_user_eq_container;
            ConstraintLayout eqUserEqContainer = rootView.findViewById(id);
            if (eqUserEqContainer == null) {
                break missingId;
            }

            id = R.id.eq_user_eq_separator;
            View eqUserEqSeparator = rootView.findViewById(id);
            if (eqUserEqSeparator == null) {
                break missingId;
            }

            // Last required lookup; once it passes, every local in this block is non-null.
            id = R.id.eq_zero_db_text;
            TextView eqZeroDbText = rootView.findViewById(id);
            if (eqZeroDbText == null) {
                break missingId;
            }

            // Arguments follow the constructor's order; the cast of rootView throws
            // ClassCastException when the layout root is not a ConstraintLayout, even after all
            // children were found.
            return new FragmentEqBinding((ConstraintLayout) rootView, eqBassText, eqChipGroup,
                    eqCurveGroup, eqGridCenter, eqGuidelineEnd, eqGuidelineStart, eqLearnMoreButton,
                    eqMaxDbText, eqMidRangeText, eqMinDbText, eqPresetsContainer, eqPresetsText,
                    eqSaveButton, eqSlider0, eqSlider0Guideline, eqSlider1, eqSlider1Guideline,
                    eqSlider2, eqSlider2Guideline, eqSlider3, eqSlider3Guideline, eqSlider4,
                    eqSlider4Guideline, eqSlider5, eqSlider5Guideline, eqSlider6, eqSlider6Guideline,
                    eqSlidersGuidelineStart, eqSwitch, eqToolbar, eqTrebleText, eqUserEqContainer,
                    eqUserEqSeparator, eqZeroDbText);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, and the
        // NullPointerException reports it, so a layout lacking a required view fails here rather
        // than later on a null field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
