/*
 * Handles a click on a big-factory card. It records an ad_click stat and a more-game-list stat,
 * then sends a message named after GameListFragment. The bundle holds the type-list API path, the
 * factory's type and name as a JSON string, a title and a stat tag.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.home.main.singlegame.fragment.GameListFragment;
import cn.brivovia.gamemanager.home.main.singlegame.recommended.model.SingleGameRecommendBigFactoryData;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;

import org.json.JSONObject;

/**
 * Holds the card holder and the factory that was bound when this listener was created.
 */
final class FactoryClickListener implements View.OnClickListener {

    final RecommendBlockViewHolder.FactoryViewHolder owner;
    final SingleGameRecommendBigFactoryData.Factory factory;

    FactoryClickListener(RecommendBlockViewHolder.FactoryViewHolder owner, SingleGameRecommendBigFactoryData.Factory factory) {
        this.owner = owner;
        this.factory = factory;
    }

    @Override
    public void onClick(View v) {
        // The ad stat takes its admId from the holder's current factory and its tag from the
        // holder's statKey, followed by a fixed 1309.
        StatManager.getInstance().recordArgs("ad_click", "dj_" + owner.statKey, "", "", owner.factory.admId, "1309");
        StatManager.getInstance().recordArgs("pg_moregamelist", "dj_dccp_" + factory.name);

        final Bundle bundle = new Bundle();
        bundle.putString("url", "/api/game.basic.getGameListByType");
        JSONObject jsonObject = new JSONObject();
        try {
            // A non-numeric urlParam throws before name is added. The empty catch then leaves
            // extParam as {}.
            jsonObject.put("type", Integer.valueOf(owner.factory.urlParam));
            jsonObject.put("name", owner.factory.name);
        } catch (Exception e) {

        }
        bundle.putString("extParam", jsonObject.toString());
        bundle.putString("title", owner.factory.name);
        bundle.putString("stat_info", "dj_dccp_" + factory.name);
        // The fragment's class name is used as the message name.
        GenericFramework.getInstance().getMessageBus().sendMessage(GameListFragment.class.getName(), bundle);
    }
}
