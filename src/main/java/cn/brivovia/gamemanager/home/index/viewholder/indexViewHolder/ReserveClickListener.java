/*
 * Handles a click on the reserve panel's "more" link. It reads the holder's current panel when
 * clicked, sends an "index" stat, and opens the panel url unless SchemeMatcher matches it.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelReserve;
import cn.brivovia.hybird.link.scheme.SchemeMatcher;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.util.AppUtil;

final class ReserveClickListener implements View.OnClickListener {
    final IndexReserveViewHolder holder;

    ReserveClickListener(IndexReserveViewHolder holder) {

        this.holder = holder;

    }

    @Override
    public final void onClick(View view) {
        // 上报
        PanelReserve reserve = (PanelReserve) holder.panelData;

        // Before any bind, panelData is null and the click does nothing.
        if (reserve != null) {
            // The stat is sent before the url check, so it is recorded even when the url is not
            // opened here.
            StatHelper.sendRaw("index", reserve.getPanelStatA1(), "", "", "0");
            String url = reserve.panelUrl;
            // The url is opened through AppUtil only when SchemeMatcher.matches returns false for
            // it with an empty pattern array.
            if (!SchemeMatcher.matches(url, new String[0])) {
                AppUtil.openUrl(url);
            }
        }
    }
}
