/*
 * Inflates or wraps the item_header layout, whose root is a MaterialCardView, and keeps references
 * to its prompt icon button and title text. Both inflate overloads delegate to bind, which looks
 * up each child in a fixed order and stops at the first one missing, throwing an exception that
 * names that id.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ItemHeaderBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final MaterialButton promptIcon;

    @NonNull
    public final TextView title;

    private ItemHeaderBinding(@NonNull MaterialCardView rootView,
            @NonNull MaterialButton promptIcon, @NonNull TextView title) {
        this.rootView = rootView;
        this.promptIcon = promptIcon;
        this.title = title;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the view is added to it below only when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.item_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHeaderBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named below.
        int id;
        // Each failed lookup leaves id set to the view it was looking for and breaks past the
        // return, so the exception names exactly one view. If both children are absent,
        // prompt_icon is reported because it is checked first.
        missingId: {
            id = R.id.prompt_icon;
            MaterialButton promptIcon = rootView.findViewById(id);
            if (promptIcon == null) {
                break missingId;
            }

            // Reusing id overwrites the previous value, which is safe only because the earlier
            // lookup has already succeeded by this point.
            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The cast needs a MaterialCardView root, otherwise it throws ClassCastException;
            // getRoot returns this same object.
            return new ItemHeaderBinding((MaterialCardView) rootView, promptIcon, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
