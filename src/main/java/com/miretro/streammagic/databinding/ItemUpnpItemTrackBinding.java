/*
 * Binds the track variant of the UPnP item row, which adds two more text views beside the image
 * button, image, title text and guideline. inflate builds the tree from
 * R.layout.item_upnp_item_track and passes its root to bind. bind checks six required IDs in a
 * fixed order and builds the binding only when all are present. A caller gets either a binding
 * whose fields all point into one view tree or an exception; there is no partly filled instance.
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

/**
 * Holds references into one inflated tree; the root stays private and is exposed through getRoot,
 * so the fields and the root always come from the same bind call.
 */
public final class ItemUpnpItemTrackBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final Guideline titleStartGuide;

    private ItemUpnpItemTrackBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton imageButton,
            @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2,
            @NonNull TextView textView3, @NonNull Guideline titleStartGuide) {
        this.rootView = rootView;
        this.imageButton = imageButton;
        this.imageView = imageView;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.titleStartGuide = titleStartGuide;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUpnpItemTrackBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no parent-derived layout params and stays detached until
        // the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUpnpItemTrackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the inflater read layout params from it, while attachToRoot false
        // keeps the returned view as the row root that bind expects.
        View root = inflater.inflate(R.layout.item_upnp_item_track, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUpnpItemTrackBinding bind(@NonNull View rootView) {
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

            // The two extra text views are checked after textView, so a layout that lacks several
            // views reports whichever comes first in this order, e.g. textView2 before textView3.
            id = R.id.textView2;
            TextView textView2 = rootView.findViewById(id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = rootView.findViewById(id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.title_start_guide;
            Guideline titleStartGuide = rootView.findViewById(id);
            if (titleStartGuide == null) {
                break missingId;
            }

            return new ItemUpnpItemTrackBinding((ConstraintLayout) rootView, imageButton, imageView, textView,
                    textView2, textView3, titleStartGuide);
        }
        // getResourceName returns the "package:type/entry" form, e.g.
        // "com.miretro.streammagic:id/textView3".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
