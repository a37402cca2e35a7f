/*
 * Opens the full game list page for a recommend block. It chooses the API path from the block's
 * sourceType, passes its urlParam, title and stat key in the Bundle, then records a page stat.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.home.main.singlegame.fragment.GameListFragment;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;

import org.json.JSONObject;

final class GameListClickListener implements View.OnClickListener {
    final BaseRecommendBlockViewHolder holder;

    GameListClickListener(BaseRecommendBlockViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // sourceType 1, 2 and 3 each map to one path, the same three that RefreshClickListener
        // uses; any other value leaves "url" out of the Bundle.
        if (this.holder.getData().sourceType == 1) {
            bundle.putString("url", "/api/op.ad.adm.getGameList");
        } else if (this.holder.getData().sourceType == 2) {
            bundle.putString("url", "/api/game.recommend.getGameList");
        } else if (this.holder.getData().sourceType == 3) {
            bundle.putString("url", "/api/game.basic.getGameListByType");
        }
        JSONObject extParam = new JSONObject();
        try {
            // urlParam must parse as an integer. If it does not, the exception is swallowed before
            // anything is put, so extParam is sent as an empty object {}.
            extParam.put("type", Integer.valueOf(this.holder.getData().urlParam));
            JSONObject response = new JSONObject();
            response.put("flag", 1);
            extParam.put("response", response);
        } catch (Exception e) {
        }
        bundle.putString("extParam", extParam.toString());
        bundle.putString("title", this.holder.getData().title);
        bundle.putString("stat_info", "dj_" + this.holder.getData().stat);
        GenericFramework.getInstance().getEnvironment().startFragment(GameListFragment.class.getName(), bundle);
        StatManager.getInstance().recordArgs("pg_moregamelist", "dj_" + this.holder.getData().stat);
    }
}
