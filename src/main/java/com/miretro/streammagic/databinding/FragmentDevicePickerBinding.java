/*
 * Holds typed references to the views of the fragment_device_picker layout: the root
 * ConstraintLayout and seven child views. Both inflate overloads inflate the layout resource and
 * hand the result to bind, which can also be called directly on an existing view. bind looks up
 * each child by ID in a fixed order and throws at the first one not found, so a returned binding
 * never holds a null field. All fields are final and set once in the private constructor.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

/**
 * A view binding for fragment_device_picker
 */
public final class FragmentDevicePickerBinding implements ViewBinding {
    /**
     * The view passed to bind, stored after a cast to ConstraintLayout and exposed only through
     * getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout devicePickerHeader;

    @NonNull
    public final ImageView devicePickerOutputIconImageView;

    @NonNull
    public final ContentLoadingProgressBar devicePickerProgressBar;

    @NonNull
    public final ConstraintLayout devicePickerProgressContainer;

    @NonNull
    public final RecyclerView devicePickerRecyclerview;

    @NonNull
    public final TextView devicePickerSubtitleTextView;

    @NonNull
    public final TextView devicePickerTitleTextView;

    /**
     * Private, so instances come only from bind, which checks every argument for null first.
     */
    private FragmentDevicePickerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout devicePickerHeader,
            @NonNull ImageView devicePickerOutputIconImageView,
            @NonNull ContentLoadingProgressBar devicePickerProgressBar,
            @NonNull ConstraintLayout devicePickerProgressContainer,
            @NonNull RecyclerView devicePickerRecyclerview,
            @NonNull TextView devicePickerSubtitleTextView,
            @NonNull TextView devicePickerTitleTextView) {
        this.rootView = rootView;
        this.devicePickerHeader = devicePickerHeader;
        this.devicePickerOutputIconImageView = devicePickerOutputIconImageView;
        this.devicePickerProgressBar = devicePickerProgressBar;
        this.devicePickerProgressContainer = devicePickerProgressContainer;
        this.devicePickerRecyclerview = devicePickerRecyclerview;
        this.devicePickerSubtitleTextView = devicePickerSubtitleTextView;
        this.devicePickerTitleTextView = devicePickerTitleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDevicePickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching, so the caller must add
        // the returned root to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDevicePickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached; parent, when given, only supplies layout params for the root,
        // and attaching happens below so the returned root is the layout's own root rather than
        // parent.
        View root = inflater.inflate(R.layout.fragment_device_picker, parent, false);
        if (attachToParent) {
            // parent is dereferenced without a check, so attachToParent true needs a non-null
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDevicePickerBinding bind(@NonNull View rootView) {
        // Set before every lookup, so after a break it holds the ID of the view that was not
        // found.
        int id;
        // Labeled block that each missing view breaks out of; its only normal exit is the return
        // at its end, so the throw below runs only after a break.
        missingId: {
            id = R.id.device_picker_header;
            ConstraintLayout devicePickerHeader = rootView.findViewById(id);
            if (devicePickerHeader == null) {
                break missingId;
            }

            id = R.id.device_picker_output_icon_imageView;
            ImageView devicePickerOutputIconImageView = rootView.findViewById(id);
            if (devicePickerOutputIconImageView == null) {
                break missingId;
            }

            id = R.id.device_picker_progressBar;
            ContentLoadingProgressBar devicePickerProgressBar = rootView.findViewById(id);
            if (devicePickerProgressBar == null) {
                break missingId;
            }

            id = R.id.device_picker_progressContainer;
            ConstraintLayout devicePickerProgressContainer = rootView.findViewById(id);
            if (devicePickerProgressContainer == null) {
                break missingId;
            }

            id = R.id.device_picker_recyclerview;
            RecyclerView devicePickerRecyclerview = rootView.findViewById(id);
            if (devicePickerRecyclerview == null) {
                break missingId;
            }

            id = R.id.device_picker_subtitle_textView;
            TextView devicePickerSubtitleTextView = rootView.findViewById(id);
            if (devicePickerSubtitleTextView == null) {
                break missingId;
            }

            id = R.id.device_picker_title_textView;
            TextView devicePickerTitleTextView = rootView.findViewById(id);
            if (devicePickerTitleTextView == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the layout root is not a ConstraintLayout,
            // even after all children were found.
            return new FragmentDevicePickerBinding((ConstraintLayout) rootView,
                    devicePickerHeader, devicePickerOutputIconImageView, devicePickerProgressBar,
                    devicePickerProgressContainer, devicePickerRecyclerview,
                    devicePickerSubtitleTextView, devicePickerTitleTextView);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
