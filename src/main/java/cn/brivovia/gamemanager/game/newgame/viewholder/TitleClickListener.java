/*
 * Handles a tap on a panel header's "more" view. With an empty blockStat it posts a
 * "new_game_switch_tab" notification. Otherwise it records a raw "newgame" event with position "0"
 * and opens panelUrl: first through SchemeNavigator, and if that fails as a "common" page with
 * toolbar options. A holder that is not bound ignores the tap.
 */
package cn.brivovia.gamemanager.game.newgame.viewholder;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.ChildPanelTitle;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.hybird.link.scheme.SchemeNavigator;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class TitleClickListener implements View.OnClickListener {

    final NewGameTitleViewHolder holder;

    TitleClickListener(NewGameTitleViewHolder tabTitleHolder) {
        this.holder = tabTitleHolder;
    }

    @Override
    public final void onClick(View v) {

        ChildPanelTitle panelTitle = (ChildPanelTitle) holder.panelData;
        if (panelTitle != null) {
            // A null blockStat fails this check and takes the jump branch; because this branch
            // runs only for "", the "panel_type" sent below is always the empty string.
            if ("".equals(((ChildPanelTitle) holder.panelData).blockStat)) {
                // 新游页面的tab切换按钮,找下面那个切换按钮的点击事件处理
                Bundle bundle = new BundleBuilder().putString("panel_type", ((ChildPanelTitle) holder.panelData).blockStat).bundle;
                GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("new_game_switch_tab", bundle));
            } else {
                StatHelper.sendRaw("newgame", panelTitle.getPanelStatA1(), "", "", "0");
                // 其他可以跳转的,比如领服务器什么的
                String jumpUrl = panelTitle.panelUrl;
                // A false return means SchemeNavigator did not handle the URL; only then is the
                // page opened with the options below.
                if (!SchemeNavigator.navigate(jumpUrl, new String[0])) {
                    JSONObject options = new JSONObject();
                    // The options show the search and download toolbar buttons and hide the option
                    // and message buttons.
                    try {
                        options.put("showToolBarOption", false);
                        options.put("showToolBarSearch", true);
                        options.put("showToolBarDownload", true);
                        options.put("showToolBarMessage", false);
                    } catch (JSONException e) {
                    }
                    AppUtil.switchToPage("common", options, jumpUrl, null);
                }
            }
        }
    }
}
