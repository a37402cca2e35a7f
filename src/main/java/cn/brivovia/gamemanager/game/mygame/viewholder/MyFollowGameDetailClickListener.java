/*
 * Opens the native game detail page for the followed game held by the parent outer listener. On
 * each tap it builds an argument bundle from that game's id, empty strings and fixed source tags,
 * then asks the framework environment to start the detail fragment by class name.
 */
package cn.brivovia.gamemanager.game.mygame.viewholder;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.genericframework.basic.GenericFramework;

final class MyFollowGameDetailClickListener implements View.OnClickListener {
    final MyFollowGameOuterClickListener parent;

    MyFollowGameDetailClickListener(MyFollowGameOuterClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        // The game is read from the parent at tap time, and the arguments match the other detail
        // listener except the fifth tag, "gz" here.
        Bundle bundle = GameDetailBundles.forGameRec(parent.gameInfo.getGameId(), "", "grzy_wdyx_list", "", "gz", "");
        GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), bundle);
    }
}
