/*
 * Inflates or wraps the item_hub_blank layout, whose only exposed view is the root
 * ConstraintLayout itself. bind performs no child lookups, so its only failures are a null root or
 * a root of the wrong type.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class ItemHubBlankBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout hubBlankContainer;

    private ItemHubBlankBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout hubBlankContainer) {
        this.rootView = rootView;
        this.hubBlankContainer = hubBlankContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHubBlankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHubBlankBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the layout params; the view is added to it below when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.item_hub_blank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHubBlankBinding bind(@NonNull View rootView) {
        // The @NonNull annotation does not stop a null argument at runtime; this check turns one
        // into an NPE with the message rootView instead of a failure later on.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No findViewById call is made: hubBlankContainer is the same object as rootView, so both
        // fields and getRoot refer to a single view.
        ConstraintLayout hubBlankContainer = (ConstraintLayout) rootView;

        return new ItemHubBlankBinding((ConstraintLayout) rootView, hubBlankContainer);
    }
}
