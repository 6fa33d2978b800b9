/*
 * Binds a list of WifiInfo entries to rows of the item_wifi_network layout, both as list rows and
 * as drop-down rows. Each row shows the network name, a lock icon for encrypted networks and one
 * of four signal icons. Rows are recycled through the ViewHolder pattern: a newly inflated view
 * keeps its holder in its tag, and a reused view reads that holder back.
 */
package com.miretro.streammagic.setup.wireless.steps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miretro.streammagic.R;
import com.miretro.streammagic.smoip.model.Encryption;
import com.miretro.streammagic.smoip.model.WifiInfo;

import java.util.List;

public class WifiListAdapter extends ArrayAdapter<WifiInfo> {
    private static final int LAYOUT_ID = R.layout.item_wifi_network;

    public WifiListAdapter(Context context, List<WifiInfo> wifiList) {
        // Passing the SSID text view id lets ArrayAdapter's own code find the text field, though
        // getView below binds every child view itself.
        super(context, LAYOUT_ID, R.id.wifi_network_ssid, wifiList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;

        // convertView is null when there is no row to recycle; only then is the layout inflated
        // and the three child views looked up.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(LAYOUT_ID, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        WifiInfo wifi = getItem(position);

        // A null name falls back to a placeholder string resource, so a recycled row never keeps
        // the previous network's name.
        if (wifi.getName() != null) {
            holder.ssid.setText(wifi.getName());
        } else {
            holder.ssid.setText(R.string.setup_wifi_no_name);
        }

        // Visibility is set in both branches because a recycled row may still hold the other
        // state.
        if (wifi.getEncryption().equals(Encryption.NONE)) {
            holder.lock.setVisibility(View.GONE);
        } else {
            holder.lock.setVisibility(View.VISIBLE);
        }

        int wifiSignal = wifi.getSignal();

        // Signal is split into steps of 25: for example, 40 is above 25 but at most 50 and gets
        // the low icon, while 90 gets the excellent icon.
        if (wifiSignal <= 25) {
            holder.signalStrength.setImageResource(R.drawable.ic_signal_none);
        } else if (wifiSignal <= 50) {
            holder.signalStrength.setImageResource(R.drawable.ic_signal_low);
        } else if (wifiSignal <= 75) {
            holder.signalStrength.setImageResource(R.drawable.ic_signal_good);
        } else if (wifiSignal <= 100) {
            holder.signalStrength.setImageResource(R.drawable.ic_signal_excellent);
        }

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows use the same layout and binding as the closed view.
        return getView(position, convertView, parent);
    }

    public static class ViewHolder {
        private ImageView lock;
        private ImageView signalStrength;
        private TextView ssid;

        public ViewHolder(View view) {
            lock = (ImageView) view.findViewById(R.id.wifi_network_lock);
            signalStrength = (ImageView) view.findViewById(R.id.wifi_network_signal_strength);
            ssid = (TextView) view.findViewById(R.id.wifi_network_ssid);
        }
    }
}
