/*
 * Holds typed references to the fragment_devices layout: its root ConstraintLayout and the one
 * RecyclerView inside it. inflate creates the layout and passes it to bind, which throws if the
 * RecyclerView is absent, so every instance holds both views.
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

/**
 * A view binding for fragment_devices
 */
public final class FragmentDevicesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView devicesRecyclerview;

    private FragmentDevicesBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView devicesRecyclerview) {
        this.rootView = rootView;
        this.devicesRecyclerview = devicesRecyclerview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; parent only supplies layout params, and attaching is done separately
        // below.
        View root = inflater.inflate(R.layout.fragment_devices, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDevicesBinding bind(@NonNull View rootView) {
        RecyclerView devicesRecyclerview = rootView.findViewById(R.id.devices_recyclerview);
        if (devicesRecyclerview == null) {
            // The missing ID is turned into its resource name so the exception identifies the
            // absent view.
            String missingId = rootView.getResources().getResourceName(R.id.devices_recyclerview);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException if the root of the layout is not a ConstraintLayout.
        return new FragmentDevicesBinding((ConstraintLayout) rootView, devicesRecyclerview);
    }
}
