/*
 * Handles a tap on a row of the try-play list. The clicked object is cast to MyTryPlayGame, and
 * its game id goes into a game-detail Bundle with fixed source tags. The game detail page is then
 * opened through the framework environment.
 */
package cn.brivovia.gamemanager.game.tryplay.page.mytryplay.fragment;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.game.tryplay.page.mytryplay.model.pojo.MyTryPlayGame;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.search.widget.ItemClickCallback;

/**
 * item 点击实现类
 */
final class ItemClickListener implements ItemClickCallback {

    final MyTryPlayGameFragment fragment;

    ItemClickListener(MyTryPlayGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view, Object o, int position) {
        // Only the clicked object decides the target game. The position argument is not used.
        MyTryPlayGame tryPlayGame = (MyTryPlayGame) o;
        // 进入游戏详情
        Bundle bundle = GameDetailBundles.forGameRec(tryPlayGame.itemDataWrapper.getGameId(), "", "grzy_wdyx_list", "", "sw", "");
        GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), bundle);
    }
}
