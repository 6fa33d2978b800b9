/*
 * Looks up a header row's title and prompt button once per view. HeaderItem.bind uses that
 * MaterialButton for both prompt text and icon.
 */
package com.miretro.streammagic.library.groupie;

import android.view.View;
import android.widget.TextView;

import com.miretro.streammagic.R;
import com.google.android.material.button.MaterialButton;
import com.xwray.groupie.GroupieViewHolder;

public class HeaderItemViewHolder extends GroupieViewHolder {
    TextView title;
    MaterialButton prompt_icon;

    public HeaderItemViewHolder(View rootView) {
        super(rootView);
        title = rootView.findViewById(R.id.title);
        prompt_icon = rootView.findViewById(R.id.prompt_icon);
    }
}
