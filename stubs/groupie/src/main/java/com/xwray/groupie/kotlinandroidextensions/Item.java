// Stand-in for the Groupie library: written from the app's callers.
package com.xwray.groupie.kotlinandroidextensions;

import android.view.View;

public abstract class Item extends com.xwray.groupie.Item<GroupieViewHolder> {
    @Override
    public GroupieViewHolder createViewHolder(View itemView) {
        return new GroupieViewHolder(itemView);
    }
}
