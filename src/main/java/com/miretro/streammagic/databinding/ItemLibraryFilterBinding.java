/*
 * Binds the item_library_filter layout, whose root ConstraintLayout holds a single SearchView.
 * inflate builds the tree and bind checks that the SearchView is present before returning the
 * holder; if it is absent, bind throws a NullPointerException that names its id.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class ItemLibraryFilterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SearchView libraryFilterSearchview;

    private ItemLibraryFilterBinding(@NonNull ConstraintLayout rootView,
            @NonNull SearchView libraryFilterSearchview) {
        this.rootView = rootView;
        this.libraryFilterSearchview = libraryFilterSearchview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLibraryFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLibraryFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here; attaching happens through addView below,
        // so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.item_library_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLibraryFilterBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // With a single lookup, any failure reports library_filter_searchview.
        missingId: {
            id = R.id.library_filter_searchview;
            SearchView libraryFilterSearchview = rootView.findViewById(id);
            if (libraryFilterSearchview == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed.
            return new ItemLibraryFilterBinding((ConstraintLayout) rootView,
                    libraryFilterSearchview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
