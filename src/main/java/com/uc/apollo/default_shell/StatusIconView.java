/*
 * Image view that shows a wifi, no-network or mobile icon for a network type, decoding a new
 * drawable through DrawableCache on each update.
 */
package com.uc.apollo.default_shell;

import android.content.Context;
import android.widget.ImageView;

import com.uc.apollo.android.NetworkMonitor;

final class StatusIconView extends ImageView {

    public StatusIconView(Context context) {
        super(context);
        // Sets an icon at construction, before any network update arrives.
        updateStatus(NetworkMonitor.NetworkType.DEFAULT);
    }

    public final void updateStatus(int type) {
        byte[] drawable;
        if (NetworkMonitor.isWifi(type)) {
            drawable = DrawableRes.NETWORK_WIFI;
        } else if (type == NetworkMonitor.NetworkType.NONE) {
            drawable = DrawableRes.NETWORK_NONE;
        } else {
            drawable = DrawableRes.NETWORK_MOBILE;
        }
        setImageDrawable(DrawableCache.getInstance().createDrawable(drawable));
    }

}
