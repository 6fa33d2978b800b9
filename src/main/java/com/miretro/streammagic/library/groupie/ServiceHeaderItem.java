/*
 * Header row that binds exactly like HeaderItem, with the same prompt, icon and click rules, but
 * inflates the service header layout.
 */
package com.miretro.streammagic.library.groupie;

import android.view.View;

import com.miretro.streammagic.R;

public class ServiceHeaderItem extends HeaderItem {

    public ServiceHeaderItem(int titleStringResId, int promptResId, int iconResId, View.OnClickListener onClickListener) {
        super(titleStringResId, promptResId, iconResId, onClickListener);
    }

    @Override
    public int getLayout() {
        return R.layout.item_service_header;
    }
}
