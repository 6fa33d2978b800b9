/*
 * Inflates or wraps the item_hub_sources layout and keeps references to its seven children: two
 * buttons, an inner ConstraintLayout, a loading progress bar, a RecyclerView, a title icon and a
 * TitleCaseTextView title, all under a ConstraintLayout root. Both inflate overloads delegate to
 * bind, which resolves the children one after another in a fixed order. Any missing child stops
 * the process and raises an exception naming that child's resource, so callers either get every
 * reference set or no binding.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;
import com.miretro.streammagic.extensions.TitleCaseTextView;
import com.google.android.material.button.MaterialButton;

public final class ItemHubSourcesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton hubSourcesButton;

    @NonNull
    public final ConstraintLayout hubSourcesConstraintLayout;

    /**
     * Holds the layout's ContentLoadingProgressBar as found; the binding only stores it and does
     * not change its visibility.
     */
    @NonNull
    public final ContentLoadingProgressBar hubSourcesProgressBar;

    /**
     * The binding keeps only the RecyclerView reference; an adapter and a layout manager, if any,
     * must be set elsewhere.
     */
    @NonNull
    public final RecyclerView hubSourcesRecyclerView;

    @NonNull
    public final MaterialButton hubSourcesSetupButton;

    @NonNull
    public final ImageView hubSourcesTitleIconImageView;

    @NonNull
    public final TitleCaseTextView hubSourcesTitleTextView;

    private ItemHubSourcesBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton hubSourcesButton,
            @NonNull ConstraintLayout hubSourcesConstraintLayout,
            @NonNull ContentLoadingProgressBar hubSourcesProgressBar,
            @NonNull RecyclerView hubSourcesRecyclerView,
            @NonNull MaterialButton hubSourcesSetupButton,
            @NonNull ImageView hubSourcesTitleIconImageView,
            @NonNull TitleCaseTextView hubSourcesTitleTextView) {
        this.rootView = rootView;
        this.hubSourcesButton = hubSourcesButton;
        this.hubSourcesConstraintLayout = hubSourcesConstraintLayout;
        this.hubSourcesProgressBar = hubSourcesProgressBar;
        this.hubSourcesRecyclerView = hubSourcesRecyclerView;
        this.hubSourcesSetupButton = hubSourcesSetupButton;
        this.hubSourcesTitleIconImageView = hubSourcesTitleIconImageView;
        this.hubSourcesTitleTextView = hubSourcesTitleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHubSourcesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHubSourcesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false yields parent-appropriate layout params without
        // attaching the view; attaching happens below and needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_hub_sources, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHubSourcesBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named below.
        int id;
        // The seven lookups run in the order of the fields below, and the first null ends them.
        // For example, if the progress bar and the RecyclerView are both absent, the message names
        // hub_sources_progressBar, because it is checked third and the RecyclerView fourth.
        missingId: {
            id = R.id.hub_sources_button;
            MaterialButton hubSourcesButton = rootView.findViewById(id);
            if (hubSourcesButton == null) {
                break missingId;
            }

            // Reassigning id before each lookup keeps the value that reaches the code after the
            // block equal to the one lookup that failed.
            id = R.id.hub_sources_constraint_layout;
            ConstraintLayout hubSourcesConstraintLayout = rootView.findViewById(id);
            if (hubSourcesConstraintLayout == null) {
                break missingId;
            }

            id = R.id.hub_sources_progressBar;
            // Assigning the result to ContentLoadingProgressBar means a view with this id of
            // another class fails at runtime instead of being treated as missing.
            ContentLoadingProgressBar hubSourcesProgressBar = rootView.findViewById(id);
            if (hubSourcesProgressBar == null) {
                break missingId;
            }

            id = R.id.hub_sources_recyclerView;
            RecyclerView hubSourcesRecyclerView = rootView.findViewById(id);
            if (hubSourcesRecyclerView == null) {
                break missingId;
            }

            id = R.id.hub_sources_setup_button;
            MaterialButton hubSourcesSetupButton = rootView.findViewById(id);
            if (hubSourcesSetupButton == null) {
                break missingId;
            }

            id = R.id.hub_sources_title_icon_imageView;
            ImageView hubSourcesTitleIconImageView = rootView.findViewById(id);
            if (hubSourcesTitleIconImageView == null) {
                break missingId;
            }

            id = R.id.hub_sources_title_textView;
            // The declared type TitleCaseTextView means a plain view under this id fails at
            // runtime instead of being reported as missing.
            TitleCaseTextView hubSourcesTitleTextView = rootView.findViewById(id);
            if (hubSourcesTitleTextView == null) {
                break missingId;
            }

            // This return is reached only after all seven lookups succeed; the root must be a
            // ConstraintLayout, or the cast throws ClassCastException.
            return new ItemHubSourcesBinding((ConstraintLayout) rootView, hubSourcesButton,
                    hubSourcesConstraintLayout, hubSourcesProgressBar, hubSourcesRecyclerView,
                    hubSourcesSetupButton, hubSourcesTitleIconImageView, hubSourcesTitleTextView);
        }
        // getResourceName converts the int id into its full package:type/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
