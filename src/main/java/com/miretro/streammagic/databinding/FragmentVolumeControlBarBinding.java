/*
 * Gives typed, non-null references to the views of the fragment_volume_control_bar layout: a
 * Material Slider, a plain View, seven ImageButtons, five text views and several nested
 * ConstraintLayout containers. Both inflate overloads end in bind, which looks up seventeen ids in
 * a fixed order, throws a NullPointerException naming the first one it cannot find, and otherwise
 * builds the holder through the private constructor. The root view is stored twice, as the private
 * rootView and as the public volumeControlContainer, so the two fields always refer to the same
 * ConstraintLayout. An instance keeps no state beyond these final references.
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
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.google.android.material.slider.Slider;

/**
 * Every field is final and set once in the private constructor, so an instance can only be
 * obtained from bind, directly or through inflate.
 */
public final class FragmentVolumeControlBarBinding implements ViewBinding {
    /**
     * Private, and returned by getRoot; it is the view given to bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageButton volumeControlBarCbusDownImageButton;
    /**
     * A real nested ConstraintLayout rather than a Group helper, so changing its visibility
     * affects whatever views are laid out inside it.
     */
    @NonNull
    public final ConstraintLayout volumeControlBarCbusGroup;
    @NonNull
    public final ImageButton volumeControlBarCbusUpImageButton;
    @NonNull
    public final ConstraintLayout volumeControlBarCurrentVolumeGroup;
    @NonNull
    public final TextView volumeControlBarDisableSubtitle;
    @NonNull
    public final ConstraintLayout volumeControlBarDisabledTextGroup;
    @NonNull
    public final TextView volumeControlBarDisabledTitle;
    @NonNull
    public final ImageButton volumeControlBarDownImageButton;
    @NonNull
    public final ImageButton volumeControlBarMuteImageButton;
    @NonNull
    public final ConstraintLayout volumeControlBarPreampGroup;
    /**
     * A Material Slider, whose value is a float; code that shows or sends a whole-number volume
     * has to convert it.
     */
    @NonNull
    public final Slider volumeControlBarSlider;
    /**
     * Bound only as View, so without a cast just the View API, such as visibility and listeners,
     * is available on it.
     */
    @NonNull
    public final View volumeControlBarSliderDisabled;
    @NonNull
    public final ImageButton volumeControlBarUpImageButton;
    @NonNull
    public final ImageButton volumeControlBarVolumeImageButton;
    @NonNull
    public final TextView volumeControlBarVolumeText;
    @NonNull
    public final TextView volumeControlCbusDeviceModeTextview;
    @NonNull
    public final TextView volumeControlCbusTextview;
    /**
     * Not found by id: bind assigns the root itself here, so this is the same object getRoot
     * returns.
     */
    @NonNull
    public final ConstraintLayout volumeControlContainer;

    private FragmentVolumeControlBarBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton volumeControlBarCbusDownImageButton,
            @NonNull ConstraintLayout volumeControlBarCbusGroup,
            @NonNull ImageButton volumeControlBarCbusUpImageButton,
            @NonNull ConstraintLayout volumeControlBarCurrentVolumeGroup,
            @NonNull TextView volumeControlBarDisableSubtitle,
            @NonNull ConstraintLayout volumeControlBarDisabledTextGroup,
            @NonNull TextView volumeControlBarDisabledTitle,
            @NonNull ImageButton volumeControlBarDownImageButton,
            @NonNull ImageButton volumeControlBarMuteImageButton,
            @NonNull ConstraintLayout volumeControlBarPreampGroup, @NonNull Slider volumeControlBarSlider,
            @NonNull View volumeControlBarSliderDisabled, @NonNull ImageButton volumeControlBarUpImageButton,
            @NonNull ImageButton volumeControlBarVolumeImageButton,
            @NonNull TextView volumeControlBarVolumeText,
            @NonNull TextView volumeControlCbusDeviceModeTextview,
            @NonNull TextView volumeControlCbusTextview,
            @NonNull ConstraintLayout volumeControlContainer) {
        this.rootView = rootView;
        this.volumeControlBarCbusDownImageButton = volumeControlBarCbusDownImageButton;
        this.volumeControlBarCbusGroup = volumeControlBarCbusGroup;
        this.volumeControlBarCbusUpImageButton = volumeControlBarCbusUpImageButton;
        this.volumeControlBarCurrentVolumeGroup = volumeControlBarCurrentVolumeGroup;
        this.volumeControlBarDisableSubtitle = volumeControlBarDisableSubtitle;
        this.volumeControlBarDisabledTextGroup = volumeControlBarDisabledTextGroup;
        this.volumeControlBarDisabledTitle = volumeControlBarDisabledTitle;
        this.volumeControlBarDownImageButton = volumeControlBarDownImageButton;
        this.volumeControlBarMuteImageButton = volumeControlBarMuteImageButton;
        this.volumeControlBarPreampGroup = volumeControlBarPreampGroup;
        this.volumeControlBarSlider = volumeControlBarSlider;
        this.volumeControlBarSliderDisabled = volumeControlBarSliderDisabled;
        this.volumeControlBarUpImageButton = volumeControlBarUpImageButton;
        this.volumeControlBarVolumeImageButton = volumeControlBarVolumeImageButton;
        this.volumeControlBarVolumeText = volumeControlBarVolumeText;
        this.volumeControlCbusDeviceModeTextview = volumeControlCbusDeviceModeTextview;
        this.volumeControlCbusTextview = volumeControlCbusTextview;
        this.volumeControlContainer = volumeControlContainer;
    }

    /**
     * Returns the top-level ConstraintLayout for use as the fragment's content view.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVolumeControlBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller must place the returned
        // root and supply any layout params itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVolumeControlBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed so the inflater hands back the layout root rather than the parent; a
        // non-null parent still supplies the root's LayoutParams. When attachToParent is true the
        // root is added to parent by hand on the next line.
        View root = inflater.inflate(R.layout.fragment_volume_control_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths end here, so inflated and pre-existing trees are checked in exactly
        // the same way.
        return bind(root);
    }

    @NonNull
    public static FragmentVolumeControlBarBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A failed lookup breaks to the error code after this labeled block. id is set just before
        // each lookup, so on a break it holds the id that was not found. Example: if only
        // volume_control_bar_Slider is missing, the first ten lookups pass, id becomes
        // R.id.volume_control_bar_Slider, the eleventh check breaks, and the message names that
        // id.
        missingId: {
            id = R.id.volume_control_bar_cbus_down_imageButton;
            ImageButton volumeControlBarCbusDownImageButton = rootView.findViewById(R.id.volume_control_bar_cbus_down_imageButton);
            if (volumeControlBarCbusDownImageButton == null) {
                break missingId;
            }

            id = R.id.volume_control_bar_cbus_group;
            ConstraintLayout volumeControlBarCbusGroup = rootView.findViewById(R.id.volume_control_bar_cbus_group);
            if (volumeControlBarCbusGroup == null) {
                break missingId;
            }

            id = R.id.volume_control_bar_cbus_up_imageButton;
            ImageButton volumeControlBarCbusUpImageButton = rootView.findViewById(R.id.volume_control_bar_cbus_up_imageButton);
            if (volumeControlBarCbusUpImageButton == null) {
                break missingId;
            }

            id = R.id.volume_control_bar_current_volume_group;
            ConstraintLayout volumeControlBarCurrentVolumeGroup = rootView.findViewById(R.id.volume_control_bar_current_volume_group);
            if (volumeControlBarCurrentVolumeGroup == null) {
                break missingId;
            }

            id = R.id.volume_control_bar_disable_subtitle;
            TextView volumeControlBarDisableSubtitle = rootView.findViewById(R.id.volume_control_bar_disable_subtitle);
            if (volumeControlBarDisableSubtitle == null) {
                break missingId;
            }

            id = R.id.volume_control_bar_disabled_text_group;
            ConstraintLayout volumeControlBarDisabledTextGroup = rootView.findViewById(R.id.volume_control_bar_disabled_text_group);
            if (volumeControlBarDisabledTextGroup == null) {
                break missingId;
            }

            id = R.id.volume_control_bar_disabled_title;
            TextView volumeControlBarDisabledTitle = rootView.findViewById(R.id.volume_control_bar_disabled_title);
            if (volumeControlBarDisabledTitle == null) {
                break missingId;
            }

            id = R.id.volume_control_bar_down_imageButton;
            ImageButton volumeControlBarDownImageButton = rootView.findViewById(R.id.volume_control_bar_down_imageButton);
            if (volumeControlBarDownImageButton == null) {
                break missingId;
            }

            id = R.id.volume_control_bar_mute_imageButton;
            ImageButton volumeControlBarMuteImageButton = rootView.findViewById(R.id.volume_control_bar_mute_imageButton);
            if (volumeControlBarMuteImageButton == null) {
                break missingId;
            }

            id = R.id.volume_control_bar_preamp_group;
            ConstraintLayout volumeControlBarPreampGroup = rootView.findViewById(R.id.volume_control_bar_preamp_group);
            if (volumeControlBarPreampGroup == null) {
                break missingId;
            }

            // The ids mix cases, as here and in the imageButton ids; R.id constants match the
            // layout names exactly, so a rename in the layout must keep the same case or this line
            // no longer compiles.
            id = R.id.volume_control_bar_Slider;
            Slider volumeControlBarSlider = rootView.findViewById(R.id.volume_control_bar_Slider);
            if (volumeControlBarSlider == null) {
                break missingId;
            }

            id = R.id.volume_control_bar_slider_disabled;
            View volumeControlBarSliderDisabled = rootView.findViewById(R.id.volume_control_bar_slider_disabled);
            if (volumeControlBarSliderDisabled == null) {
                break missingId;
            }

            id = R.id.volume_control_bar_up_imageButton;
            ImageButton volumeControlBarUpImageButton = rootView.findViewById(R.id.volume_control_bar_up_imageButton);
            if (volumeControlBarUpImageButton == null) {
                break missingId;
            }

            id = R.id.volume_control_bar_volume_imageButton;
            ImageButton volumeControlBarVolumeImageButton = rootView.findViewById(R.id.volume_control_bar_volume_imageButton);
            if (volumeControlBarVolumeImageButton == null) {
                break missingId;
            }

            id = R.id.volume_control_bar_volume_text;
            TextView volumeControlBarVolumeText = rootView.findViewById(R.id.volume_control_bar_volume_text);
            if (volumeControlBarVolumeText == null) {
                break missingId;
            }

            // These two ids share their names with ids used in the arc layout; R.id holds one
            // constant per name, so both layouts resolve to the same constant.
            id = R.id.volume_control_cbus_device_mode_textview;
            TextView volumeControlCbusDeviceModeTextview = rootView.findViewById(R.id.volume_control_cbus_device_mode_textview);
            if (volumeControlCbusDeviceModeTextview == null) {
                break missingId;
            }

            id = R.id.volume_control_cbus_textview;
            TextView volumeControlCbusTextview = rootView.findViewById(R.id.volume_control_cbus_textview);
            if (volumeControlCbusTextview == null) {
                break missingId;
            }

            // The container is the root itself, so it is cast rather than looked up. The cast
            // throws ClassCastException if the root is another class, and since it runs after all
            // lookups, a missing id is reported before a wrong root type.
            ConstraintLayout volumeControlContainer = (ConstraintLayout) rootView;

            return new FragmentVolumeControlBarBinding((ConstraintLayout) rootView,
                    volumeControlBarCbusDownImageButton, volumeControlBarCbusGroup,
                    volumeControlBarCbusUpImageButton, volumeControlBarCurrentVolumeGroup,
                    volumeControlBarDisableSubtitle, volumeControlBarDisabledTextGroup,
                    volumeControlBarDisabledTitle, volumeControlBarDownImageButton,
                    volumeControlBarMuteImageButton, volumeControlBarPreampGroup,
                    volumeControlBarSlider, volumeControlBarSliderDisabled,
                    volumeControlBarUpImageButton, volumeControlBarVolumeImageButton,
                    volumeControlBarVolumeText, volumeControlCbusDeviceModeTextview,
                    volumeControlCbusTextview, volumeControlContainer);
        }
        // getResourceName gives the package:type/entry form of the failed id, so a missing slider
        // produces a message ending in id/volume_control_bar_Slider.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing is returned on failure; callers get either a fully populated binding or this
        // exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
