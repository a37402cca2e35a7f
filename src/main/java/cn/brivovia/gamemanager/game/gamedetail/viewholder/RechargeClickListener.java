/*
 * Sends the user to the recharge redirect URL, passing the game id as JSON page arguments, and
 * records a pay-button stat keyed by the game id.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.text.TextUtils;
import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.JsonUtil;

import org.json.JSONObject;

final class RechargeClickListener implements View.OnClickListener {
    final GameIntroduceViewHolder holder;

    RechargeClickListener(GameIntroduceViewHolder gameIntroduceViewHolder) {
        this.holder = gameIntroduceViewHolder;
    }

    @Override
    public final void onClick(View view) {
        String str = this.holder.gameDetailInfo.rechargeInfo.redirectUrl;
        // TextUtils.isEmpty covers both null and an empty string; in either case neither
        // navigation nor the stat happens.
        if (!TextUtils.isEmpty(str)) {
            JSONObject jSONObject = new JSONObject();
            JsonUtil.put(jSONObject, "gameId", this.holder.info.gameId);
            AppUtil.switchToPage(null, jSONObject, str);
            StatManager.getInstance().recordWithSub("btn_pay", "xqy_xq_djq", String.valueOf(this.holder.info.gameId));
        }
    }
}
