/*
 * Handles taps on a commercial universal panel. A share URL whose page type is game detail opens
 * the native game detail page, any other non-empty URL goes to the generic jumper, and an empty
 * URL opens nothing. Both statistics records are written in every case. The holder and the item
 * are fixed at construction, while the adapter position is read at tap time.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.framework.urljump2.JumpUrl;
import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelUniversal;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;

import java.util.Map;

/**
 * 商业化元素 点击
 */
final class UniversalClickListener implements View.OnClickListener {
    /**
     * 商业化元素 holder 持有引用
     */
    final IndexUniversalViewHolder holder;
    /**
     * 单个商业化元素引用
     */
    final PanelUniversal universal;

    /**
     * 持有者 holder 和当前 model，一一对应
     *
     * @param holder  商业化元素 holder 引用
     * @param universal 数据项引用
     */
    UniversalClickListener(IndexUniversalViewHolder holder, PanelUniversal universal) {
        this.holder = holder;
        this.universal = universal;
    }

    @Override
    public final void onClick(View v) {
        // 点击事件处理
        String gameId = "";
        if (!TextUtils.isEmpty(universal.jumpUrl)) {
            if (JumpUrl.isShareUrl(universal.jumpUrl) && universal.jumpUrl.contains("pageType=game_detail")) {
                JumpUrl jumpUrl = new JumpUrl(universal.jumpUrl);
                Map<String, String> paramsMap = jumpUrl.params;
                // This is null when the URL has no gameId parameter, and the emptiness check below
                // treats null as empty.
                gameId = paramsMap.get("gameId");
                int id = 0;
                // Only an all-digit value is parsed: "1024" gives 1024, while a missing or
                // non-numeric value leaves 0, and the detail page still opens with 0. A digit
                // string beyond int range makes parseInt throw.
                if (!TextUtils.isEmpty(gameId) && TextUtils.isDigitsOnly(gameId)) {
                    id = Integer.parseInt(gameId);
                }

                String admId = String.valueOf(universal.admId);
                String adpId = String.valueOf(universal.adpId);

                // The display name fills two slots of the bundle, next to the position and the two
                // ad IDs as strings.
                Bundle bundle = GameDetailBundles.forGameStatExtended(id, "", "", holder.getDisplayName(universal), String.valueOf(holder.getAdapterPosition()), "", holder.getDisplayName(universal), adpId, admId, "");
                GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), bundle);
            } else {
                UrlJumper.jump(universal.jumpUrl, null);
            }
        }

        // 统计
        StatManager.getInstance().recordWithThree("btn_click", holder.getDisplayName(universal), "", String.valueOf(holder.getAdapterPosition()));
        // The raw gameId string is recorded as it is, so it may be empty, or null when the
        // parameter was absent.
        StatManager.getInstance().recordFields("ad_click", holder.getDisplayName(universal), gameId, "", String.valueOf(universal.admId), String.valueOf(universal.adpId));
    }
}
