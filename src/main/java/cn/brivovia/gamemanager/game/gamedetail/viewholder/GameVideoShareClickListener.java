/*
 * Handles a tap on a video entry in the article section. When the entry has an href, it passes the
 * href to AppNavigator.shareUrl with no share parameters. It then records three StatManager events
 * and one raw StatHelper event using the video id and the holder's game id.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.text.TextUtils;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.model.GameVideoInfo;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppNavigator;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.share.core.ShareParameter;

import java.util.HashMap;
import java.util.Map;

final class GameVideoShareClickListener implements View.OnClickListener {

    final GameArticleViewHolder holder;
    final GameVideoInfo info;

    GameVideoShareClickListener(GameArticleViewHolder articleViewHolder, GameVideoInfo gameVideoInfo) {
        holder = articleViewHolder;
        info = gameVideoInfo;
    }

    @Override
    public final void onClick(View v) {
        // A null or empty href makes the tap do nothing, stats included.
        if (!TextUtils.isEmpty(info.href)) {
            AppNavigator.shareUrl(info.href, (ShareParameter) null);
            // This event and the next take game id and video id in opposite orders, so keep each
            // order when editing either.
            StatManager.getInstance().recordWithThree("detail_gamevideo", "zq_xq-zxhd", String.valueOf(holder.info.gameId), String.valueOf(info.id));
            StatManager.getInstance().recordWithThree("btn_playvideo", "zq_xq-zxhdsp", String.valueOf(info.id), String.valueOf(holder.info.gameId));
            StatHelper.sendRaw("videolist", "zq_xq-zxhd", "", "", "1");
            Map<String, String> attrs = new HashMap<>(2);
            attrs.put("businessId", "KHD");
            attrs.put("time", DateTimeUtil.currentDateTimeString());
            StatManager.getInstance().recordWithThree("detail_news", "zq_yxzx", String.valueOf(info.id), String.valueOf(holder.info.gameId));
        }
    }
}
