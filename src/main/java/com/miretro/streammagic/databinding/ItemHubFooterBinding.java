/*
 * Inflates or wraps the item_hub_footer layout and exposes only its root ConstraintLayout. bind
 * makes no child lookups, so it can fail only on a null root or a root that is not a
 * ConstraintLayout.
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

public final class ItemHubFooterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ItemHubFooterBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHubFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHubFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; adding the view happens below and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_hub_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHubFooterBinding bind(@NonNull View rootView) {
        // This explicit check makes a null argument fail with the message rootView, since the
        // @NonNull annotation is not enforced at runtime.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any type other than ConstraintLayout makes this cast throw ClassCastException.
        return new ItemHubFooterBinding((ConstraintLayout) rootView);
    }
}
