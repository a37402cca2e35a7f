/*
 * Opens the game detail page when a hot-search game is tapped, first recording click statistics.
 * Games flagged as recommended operations are tracked as ad clicks with ad ids; others are tracked
 * as recommendation clicks. Both paths carry the tap position and feed two StatInfo objects into
 * the detail page bundle.
 */
package cn.brivovia.search.suggestion.popular;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.search.widget.ItemClickCallback;

import java.util.HashMap;
import java.util.Map;

final class PopularItemClickListener implements ItemClickCallback {
    final PopularSuggestionView view;

    PopularItemClickListener(PopularSuggestionView view) {
        this.view = view;
    }

    @Override
    public final void onItemClick(View clickView, Object item, int position) {
        DownLoadItemDataWrapper wrapper = (DownLoadItemDataWrapper) item;
        // A null item is ignored.
        if (wrapper != null) {

            // True only when the game has an op entry whose recommend flag is set; this picks the
            // ad path.
            boolean isOps2 = wrapper.getGame().op != null && wrapper.getGame().op.recommend;

            String recId2 = wrapper.getGame().getRecId();

            StatInfo statInfo2 = new StatInfo();
            statInfo2.a1 = "ss_rs";

            StatInfo statInfo1 = new StatInfo();

            if (isOps2) {
                StatManager instance;
                String admId;
                // Ad ids fall back to empty strings when the game has no adm data; otherwise the
                // numbers are concatenated with "" to form strings.
                if (wrapper.getGame().adm == null) {
                    admId = "";
                } else {
                    admId = wrapper.getGame().adm.admId + "";
                }

                String adpId;
                if (wrapper.getGame().adm == null) {
                    adpId = "";
                } else {
                    adpId = wrapper.getGame().adm.adpId + "";
                }
                instance = StatManager.getInstance();
                instance.recordFields("ad_click", "ss_rs", wrapper.getGameIdStr(), "", admId, adpId);

                // ad click 统计
                statInfo2.ada1 = statInfo2.a1;
                statInfo2.admId = admId;
                statInfo2.adPosId = adpId;
            } else {
                String gameIdStr = wrapper.getGameIdStr();
                // The recommendation click is recorded only for a non-empty recId, but statInfo1
                // is filled either way.
                if (!TextUtils.isEmpty(recId2)) {
                    StatManager instance2 = StatManager.getInstance();
                    instance2.recordRecsys("recsys_click", recId2, gameIdStr, null);
                }
                statInfo1.action = "recsys_down";
                statInfo1.a1 = recId2;
                statInfo1.recId = recId2;
            }

            Map<String, String> map = new HashMap<>(2);
            // Position is stored under key k3, e.g. the fourth card (position 3) gives "3".
            map.put("k3", String.valueOf(position));
            statInfo2.anMap = map;

            Bundle bundle = GameDetailBundles.forGameStatInfos(wrapper.getGameId(), "", "", statInfo2, statInfo1, null);
            // The recId is also put under rec_id; it may be null or empty.
            bundle.putString("rec_id", recId2);
            GenericFramework.getInstance().getModuleContext().open(GameDetailNativePage.class.getName(), bundle);
        }
    }
}
