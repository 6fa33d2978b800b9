/*
 * Inflates or wraps the item_header_hub layout and keeps references to its learn-more image
 * button, its TitleCaseTextView title and its title icon, all inside a ConstraintLayout root. The
 * inflate overloads end in bind, which resolves the three children in order and stops at the first
 * one missing. The exception it throws carries that view's full resource name, which makes a
 * layout and binding mismatch visible as soon as the binding is created.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.miretro.streammagic.extensions.TitleCaseTextView;

public final class ItemHeaderHubBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton hubHeaderLearnMoreImageButton;

    @NonNull
    public final TitleCaseTextView hubHeaderTitle;

    @NonNull
    public final ImageView hubHeaderTitleIconImageView;

    private ItemHeaderHubBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton hubHeaderLearnMoreImageButton,
            @NonNull TitleCaseTextView hubHeaderTitle,
            @NonNull ImageView hubHeaderTitleIconImageView) {
        this.rootView = rootView;
        this.hubHeaderLearnMoreImageButton = hubHeaderLearnMoreImageButton;
        this.hubHeaderTitle = hubHeaderTitle;
        this.hubHeaderTitleIconImageView = hubHeaderTitleIconImageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHeaderHubBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHeaderHubBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; adding the view is left to the check below,
        // so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_header_hub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHeaderHubBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named below.
        int id;
        // The order of lookups inside this labeled block decides which id is reported: the
        // learn-more button first, then the title, then the icon. If the title and the icon are
        // both absent, only hub_header_title appears in the message.
        missingId: {
            id = R.id.hub_header_learn_more_imageButton;
            ImageButton hubHeaderLearnMoreImageButton = rootView.findViewById(id);
            if (hubHeaderLearnMoreImageButton == null) {
                break missingId;
            }

            id = R.id.hub_header_title;
            // The found view is assigned to TitleCaseTextView, so a view with this id that is of a
            // different type fails at runtime instead of returning null.
            TitleCaseTextView hubHeaderTitle = rootView.findViewById(id);
            if (hubHeaderTitle == null) {
                break missingId;
            }

            id = R.id.hub_header_title_icon_imageView;
            ImageView hubHeaderTitleIconImageView = rootView.findViewById(id);
            if (hubHeaderTitleIconImageView == null) {
                break missingId;
            }

            // This point is reached only after all three lookups succeed; the root must also be a
            // ConstraintLayout, or the cast throws ClassCastException.
            return new ItemHeaderHubBinding((ConstraintLayout) rootView,
                    hubHeaderLearnMoreImageButton, hubHeaderTitle, hubHeaderTitleIconImageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
