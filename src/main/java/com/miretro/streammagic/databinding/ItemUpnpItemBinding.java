/*
 * Binds one UPnP item row layout to typed fields. inflate builds the view tree from
 * R.layout.item_upnp_item, adds it to a parent if asked, and hands the root to bind. bind finds
 * each required child by ID under that root. It then either builds the binding with all of them or
 * throws, naming the first ID that is absent. Callers read the public fields and getRoot, which
 * are set at construction and never change.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class ItemUpnpItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final Guideline titleStartGuide;

    private ItemUpnpItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton imageButton,
            @NonNull ImageView imageView, @NonNull TextView textView, @NonNull Guideline titleStartGuide) {
        this.rootView = rootView;
        this.imageButton = imageButton;
        this.imageView = imageView;
        this.textView = textView;
        this.titleStartGuide = titleStartGuide;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUpnpItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUpnpItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed so the inflater can build layout params from it, but attachToRoot
        // is false so the returned view is the item root rather than the parent; attaching is then
        // done by hand.
        View root = inflater.inflate(R.layout.item_upnp_item, parent, false);
        // With attachToParent true the parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUpnpItemBinding bind(@NonNull View rootView) {
        // Required views are looked up in turn; the first missing one leaves the block and its ID is reported.
        int id;
        missingId: {
            id = R.id.imageButton;
            ImageButton imageButton = rootView.findViewById(id);
            if (imageButton == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.title_start_guide;
            Guideline titleStartGuide = rootView.findViewById(id);
            if (titleStartGuide == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here rather than the missing-view exception.
            return new ItemUpnpItemBinding((ConstraintLayout) rootView, imageButton, imageView, textView,
                    titleStartGuide);
        }
        // Example message: "Missing required view with ID:
        // com.miretro.streammagic:id/imageButton".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
