/*
 * Opens the common tab page /kf_question.html with a JSON argument holding the game id and the
 * current account's ucid, then records a related-info stat keyed by the game id.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.JsonUtil;

import org.json.JSONObject;

final class RelatedInfoClickListener implements View.OnClickListener {
    final GameRelatedInfoViewHolder holder;

    RelatedInfoClickListener(GameRelatedInfoViewHolder gameRelatedInfoViewHolder) {
        this.holder = gameRelatedInfoViewHolder;
    }

    @Override
    public final void onClick(View view) {
        JSONObject jSONObject = new JSONObject();
        JsonUtil.put(jSONObject, "gameId", this.holder.info.gameId);
        // The ucid is fetched at click time, so it reflects the account manager's state at the
        // moment of the tap.
        JsonUtil.put(jSONObject, "ucid", AccountManagerProvider.getInstance().getUcid());
        AppUtil.switchToTabPage("common", 0, "/kf_question.html", jSONObject);
        StatManager.getInstance().recordWithSub("btn_relatedinfo", "xqy_xq", String.valueOf(this.holder.info.gameId));
    }
}
