/*
 * Gives typed, non-null references to the views of the fragment_volume_control_arc layout: a
 * SeekArc, mute and plus/minus image buttons, several text views, two ConstraintLayout Group
 * helpers, two guidelines and a nested loudness-switch binding. Both inflate overloads end in
 * bind, which can also be called on a tree that is already inflated. bind looks up each id in a
 * fixed order and throws a NullPointerException naming the first id it cannot find, so every
 * public field of a returned instance is set. An instance holds only final references and keeps no
 * other state.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.miretro.streammagic.volume.SeekArc;

/**
 * All fields are final and set once in the private constructor, so instances can only come from
 * bind, directly or through inflate.
 */
public final class FragmentVolumeControlArcBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; it is the view passed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final TextView volumeControlCbusDeviceModeTextview;
    /**
     * A Group helper: changing its visibility applies to every view it references in the layout,
     * so one call can show or hide that whole set together.
     */
    @NonNull
    public final Group volumeControlCbusGroup;
    @NonNull
    public final ImageButton volumeControlCbusMinusImagebutton;
    @NonNull
    public final ImageButton volumeControlCbusPlusImagebutton;
    @NonNull
    public final TextView volumeControlCbusTextview;
    /**
     * Also a Group helper, so its visibility is passed on to the views it references.
     */
    @NonNull
    public final Group volumeControlDisabledGroup;
    @NonNull
    public final TextView volumeControlDisabledTextview;
    @NonNull
    public final TextView volumeControlDisabledTitleTextview;
    /**
     * Not a view but the binding of the included loudness-switch layout, built from the view found
     * under volume_control_loudness_switch; its child views are reached through this object.
     */
    @NonNull
    public final ItemLoudnessSwitchBinding volumeControlLoudnessSwitch;
    @NonNull
    public final ImageButton volumeControlMuteButton;
    @NonNull
    public final TextView volumeControlPercentTextview;
    @NonNull
    public final SeekArc volumeControlSeekarc;

    private FragmentVolumeControlArcBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guidelineEnd,
            @NonNull Guideline guidelineStart, @NonNull TextView volumeControlCbusDeviceModeTextview,
            @NonNull Group volumeControlCbusGroup, @NonNull ImageButton volumeControlCbusMinusImagebutton,
            @NonNull ImageButton volumeControlCbusPlusImagebutton, @NonNull TextView volumeControlCbusTextview,
            @NonNull Group volumeControlDisabledGroup, @NonNull TextView volumeControlDisabledTextview,
            @NonNull TextView volumeControlDisabledTitleTextview,
            @NonNull ItemLoudnessSwitchBinding volumeControlLoudnessSwitch,
            @NonNull ImageButton volumeControlMuteButton, @NonNull TextView volumeControlPercentTextview,
            @NonNull SeekArc volumeControlSeekarc) {
        this.rootView = rootView;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.volumeControlCbusDeviceModeTextview = volumeControlCbusDeviceModeTextview;
        this.volumeControlCbusGroup = volumeControlCbusGroup;
        this.volumeControlCbusMinusImagebutton = volumeControlCbusMinusImagebutton;
        this.volumeControlCbusPlusImagebutton = volumeControlCbusPlusImagebutton;
        this.volumeControlCbusTextview = volumeControlCbusTextview;
        this.volumeControlDisabledGroup = volumeControlDisabledGroup;
        this.volumeControlDisabledTextview = volumeControlDisabledTextview;
        this.volumeControlDisabledTitleTextview = volumeControlDisabledTitleTextview;
        this.volumeControlLoudnessSwitch = volumeControlLoudnessSwitch;
        this.volumeControlMuteButton = volumeControlMuteButton;
        this.volumeControlPercentTextview = volumeControlPercentTextview;
        this.volumeControlSeekarc = volumeControlSeekarc;
    }

    /**
     * Returns the top-level ConstraintLayout, the view a fragment should return as its content
     * view.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVolumeControlArcBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no LayoutParams from a parent
        // and the caller must add it to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVolumeControlArcBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is always passed here so the inflater returns the layout root rather than the
        // parent; parent is still given so the root gets LayoutParams made by that parent, and
        // attaching is done by hand below.
        View root = inflater.inflate(R.layout.fragment_volume_control_arc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both the attached and unattached paths reach bind, so the lookups and their failure
        // behaviour are the same for every overload.
        return bind(root);
    }

    @NonNull
    public static FragmentVolumeControlArcBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Any failed lookup breaks out of this labeled block to the error code after it. id is set
        // just before each lookup, so on a break it holds the id that came back null. Example: if
        // volume_control_cbus_group is absent, the first three lookups succeed, id equals
        // R.id.volume_control_cbus_group, and the exception names that resource.
        missingId: {
            id = R.id.guideline_end;
            Guideline guidelineEnd = rootView.findViewById(R.id.guideline_end);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.guideline_start;
            Guideline guidelineStart = rootView.findViewById(R.id.guideline_start);
            if (guidelineStart == null) {
                break missingId;
            }

            id = R.id.volume_control_cbus_device_mode_textview;
            TextView volumeControlCbusDeviceModeTextview = rootView.findViewById(R.id.volume_control_cbus_device_mode_textview);
            if (volumeControlCbusDeviceModeTextview == null) {
                break missingId;
            }

            id = R.id.volume_control_cbus_group;
            Group volumeControlCbusGroup = rootView.findViewById(R.id.volume_control_cbus_group);
            if (volumeControlCbusGroup == null) {
                break missingId;
            }

            id = R.id.volume_control_cbus_minus_imagebutton;
            ImageButton volumeControlCbusMinusImagebutton = rootView.findViewById(R.id.volume_control_cbus_minus_imagebutton);
            if (volumeControlCbusMinusImagebutton == null) {
                break missingId;
            }

            id = R.id.volume_control_cbus_plus_imagebutton;
            ImageButton volumeControlCbusPlusImagebutton = rootView.findViewById(R.id.volume_control_cbus_plus_imagebutton);
            if (volumeControlCbusPlusImagebutton == null) {
                break missingId;
            }

            id = R.id.volume_control_cbus_textview;
            TextView volumeControlCbusTextview = rootView.findViewById(R.id.volume_control_cbus_textview);
            if (volumeControlCbusTextview == null) {
                break missingId;
            }

            id = R.id.volume_control_disabled_group;
            Group volumeControlDisabledGroup = rootView.findViewById(R.id.volume_control_disabled_group);
            if (volumeControlDisabledGroup == null) {
                break missingId;
            }

            id = R.id.volume_control_disabled_textview;
            TextView volumeControlDisabledTextview = rootView.findViewById(R.id.volume_control_disabled_textview);
            if (volumeControlDisabledTextview == null) {
                break missingId;
            }

            id = R.id.volume_control_disabled_title_textview;
            TextView volumeControlDisabledTitleTextview = rootView.findViewById(R.id.volume_control_disabled_title_textview);
            if (volumeControlDisabledTitleTextview == null) {
                break missingId;
            }

            id = R.id.volume_control_loudness_switch;
            // Found as a plain View and handed to the nested binding, which does its own lookups
            // inside it.
            View volumeControlLoudnessSwitch = rootView.findViewById(R.id.volume_control_loudness_switch);
            if (volumeControlLoudnessSwitch == null) {
                break missingId;
            }
            // The nested binding is built before the remaining checks; if a later lookup here
            // fails, it is dropped along with everything else found so far.
            ItemLoudnessSwitchBinding binding_volumeControlLoudnessSwitch = ItemLoudnessSwitchBinding.bind(volumeControlLoudnessSwitch);

            id = R.id.volume_control_mute_button;
            ImageButton volumeControlMuteButton = rootView.findViewById(R.id.volume_control_mute_button);
            if (volumeControlMuteButton == null) {
                break missingId;
            }

            id = R.id.volume_control_percent_textview;
            TextView volumeControlPercentTextview = rootView.findViewById(R.id.volume_control_percent_textview);
            if (volumeControlPercentTextview == null) {
                break missingId;
            }

            id = R.id.volume_control_seekarc;
            SeekArc volumeControlSeekarc = rootView.findViewById(R.id.volume_control_seekarc);
            if (volumeControlSeekarc == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout; it only
            // runs after every lookup succeeds, so a missing id is reported before a wrong root
            // type.
            return new FragmentVolumeControlArcBinding((ConstraintLayout) rootView, guidelineEnd,
                    guidelineStart, volumeControlCbusDeviceModeTextview, volumeControlCbusGroup,
                    volumeControlCbusMinusImagebutton, volumeControlCbusPlusImagebutton,
                    volumeControlCbusTextview, volumeControlDisabledGroup,
                    volumeControlDisabledTextview, volumeControlDisabledTitleTextview,
                    binding_volumeControlLoudnessSwitch, volumeControlMuteButton,
                    volumeControlPercentTextview, volumeControlSeekarc);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so with the arc
        // absent the message ends in id/volume_control_seekarc.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding is ever returned; a caller gets either a fully populated instance or
        // this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
