/*
 * Binds a layout whose whole content is a single TextView, so there is no child lookup: the root
 * itself is the one text field.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

import java.util.Objects;

public final class ItemViewMoreBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView text1;

    private ItemViewMoreBinding(@NonNull TextView rootView, @NonNull TextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemViewMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemViewMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent when one is given; the view is added to it only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_view_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemViewMoreBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException with the message rootView before the cast is
        // tried.
        Objects.requireNonNull(rootView, "rootView");
        // The cast throws ClassCastException if the layout root is not a TextView; text1 and
        // getRoot then return the same object.
        TextView textView = (TextView) rootView;

        return new ItemViewMoreBinding((TextView) rootView, textView);
    }
}
