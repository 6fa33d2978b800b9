/*
 * Looks up a row's text view once, for reuse by TextItem and ComingSoonTextItem, which share this
 * holder and its id.
 */
package com.miretro.streammagic.library.groupie;

import android.view.View;
import android.widget.TextView;

import com.miretro.streammagic.R;
import com.xwray.groupie.GroupieViewHolder;

public class TextItemViewHolder extends GroupieViewHolder {
    TextView text;

    public TextItemViewHolder(View rootView) {
        super(rootView);
        text = rootView.findViewById(R.id.text);
    }
}
