/*
 * Gives typed, non-null references to the views of the fragment_whats_new layout: an AppCompat
 * Toolbar, a RecyclerView, a ContentLoadingProgressBar, an empty-state container with two text
 * views, and a notification icon with a badge text view. Both inflate overloads end in bind, which
 * casts the root first and then looks up eight ids in order, throwing a NullPointerException that
 * names the first one missing. The root is also exposed publicly as managePresetsContainer.
 */
package com.miretro.streammagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miretro.streammagic.R;

public final class FragmentWhatsNewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Holds the layout root itself, taken from the cast in bind, so it is the same
     * ConstraintLayout that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout managePresetsContainer;
    @NonNull
    public final ConstraintLayout whatsNewEmptyGroup;
    @NonNull
    public final TextView whatsNewEmptyText1;
    @NonNull
    public final TextView whatsNewEmptyText2;
    @NonNull
    public final TextView whatsNewNotificationBadge;
    @NonNull
    public final ImageView whatsNewNotificationIcon;
    /**
     * ContentLoadingProgressBar's show and hide methods apply a minimum delay before showing and a
     * minimum time on screen, which setting visibility directly would skip.
     */
    @NonNull
    public final ContentLoadingProgressBar whatsNewProgressBar;
    @NonNull
    public final RecyclerView whatsNewRecyclerview;
    /**
     * The AppCompat Toolbar, so this is the type that AppCompatActivity.setSupportActionBar
     * accepts.
     */
    @NonNull
    public final Toolbar whatsNewToolbar;

    private FragmentWhatsNewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout managePresetsContainer,
            @NonNull ConstraintLayout whatsNewEmptyGroup, @NonNull TextView whatsNewEmptyText1,
            @NonNull TextView whatsNewEmptyText2, @NonNull TextView whatsNewNotificationBadge,
            @NonNull ImageView whatsNewNotificationIcon,
            @NonNull ContentLoadingProgressBar whatsNewProgressBar,
            @NonNull RecyclerView whatsNewRecyclerview, @NonNull Toolbar whatsNewToolbar) {
        this.rootView = rootView;
        this.managePresetsContainer = managePresetsContainer;
        this.whatsNewEmptyGroup = whatsNewEmptyGroup;
        this.whatsNewEmptyText1 = whatsNewEmptyText1;
        this.whatsNewEmptyText2 = whatsNewEmptyText2;
        this.whatsNewNotificationBadge = whatsNewNotificationBadge;
        this.whatsNewNotificationIcon = whatsNewNotificationIcon;
        this.whatsNewProgressBar = whatsNewProgressBar;
        this.whatsNewRecyclerview = whatsNewRecyclerview;
        this.whatsNewToolbar = whatsNewToolbar;
    }

    /**
     * Returns the root ConstraintLayout, the view to hand back as the fragment's content.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the caller places the returned root and supplies its layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWhatsNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the layout root itself; a non-null parent still supplies
        // its LayoutParams, and attaching is then done by hand when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_whats_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWhatsNewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // This cast runs before any id is checked, so a root of another class fails with
            // ClassCastException even if views are also missing. Each later break follows an
            // assignment to id, so the error code never reads an unset id.
            ConstraintLayout managePresetsContainer = (ConstraintLayout) rootView;

            // Example: if whats_new_progressBar is absent, the first five lookups pass, id is set
            // to R.id.whats_new_progressBar, and the break reports that name.
            id = R.id.whats_new_empty_group;
            ConstraintLayout whatsNewEmptyGroup = rootView.findViewById(R.id.whats_new_empty_group);
            if (whatsNewEmptyGroup == null) {
                break missingId;
            }

            id = R.id.whats_new_empty_text1;
            TextView whatsNewEmptyText1 = rootView.findViewById(R.id.whats_new_empty_text1);
            if (whatsNewEmptyText1 == null) {
                break missingId;
            }

            id = R.id.whats_new_empty_text2;
            TextView whatsNewEmptyText2 = rootView.findViewById(R.id.whats_new_empty_text2);
            if (whatsNewEmptyText2 == null) {
                break missingId;
            }

            id = R.id.whats_new_notification_badge;
            TextView whatsNewNotificationBadge = rootView.findViewById(R.id.whats_new_notification_badge);
            if (whatsNewNotificationBadge == null) {
                break missingId;
            }

            id = R.id.whats_new_notification_icon;
            ImageView whatsNewNotificationIcon = rootView.findViewById(R.id.whats_new_notification_icon);
            if (whatsNewNotificationIcon == null) {
                break missingId;
            }

            id = R.id.whats_new_progressBar;
            ContentLoadingProgressBar whatsNewProgressBar = rootView.findViewById(R.id.whats_new_progressBar);
            if (whatsNewProgressBar == null) {
                break missingId;
            }

            id = R.id.whats_new_recyclerview;
            RecyclerView whatsNewRecyclerview = rootView.findViewById(R.id.whats_new_recyclerview);
            if (whatsNewRecyclerview == null) {
                break missingId;
            }

            id = R.id.whats_new_toolbar;
            Toolbar whatsNewToolbar = rootView.findViewById(R.id.whats_new_toolbar);
            if (whatsNewToolbar == null) {
                break missingId;
            }

            return new FragmentWhatsNewBinding((ConstraintLayout) rootView, managePresetsContainer,
                    whatsNewEmptyGroup, whatsNewEmptyText1, whatsNewEmptyText2,
                    whatsNewNotificationBadge, whatsNewNotificationIcon, whatsNewProgressBar,
                    whatsNewRecyclerview, whatsNewToolbar);
        }
        // getResourceName gives the package:type/entry form of the failed id, so the message ends
        // in, for example, id/whats_new_toolbar when the toolbar is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
