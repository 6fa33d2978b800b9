/*
 * Looks up a footer row's text view once, so FooterItem.bind can set it on every rebind without
 * searching again.
 */
package com.miretro.streammagic.library.groupie;

import android.view.View;
import android.widget.TextView;

import com.miretro.streammagic.R;
import com.xwray.groupie.GroupieViewHolder;

public class FooterItemViewHolder extends GroupieViewHolder {
    TextView text;

    public FooterItemViewHolder(View rootView) {
        super(rootView);
        text = rootView.findViewById(R.id.text);
    }
}
