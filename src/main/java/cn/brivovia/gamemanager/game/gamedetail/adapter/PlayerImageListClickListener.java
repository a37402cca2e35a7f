/*
 * Opens the player screenshot list page from the player tile. It passes the game id, the shot
 * count, both orientation flags, the forum flag and the vendor screenshot list in a Bundle, then
 * logs the tap.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.fragment.PlayerImageListFragment;
import cn.brivovia.gamemanager.game.gamedetail.model.GameImage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;

import java.util.ArrayList;

final class PlayerImageListClickListener implements View.OnClickListener {

    private final GameImage image;
    private final GameImageAdapter owner;

    PlayerImageListClickListener(GameImageAdapter owner, GameImage image) {
        this.owner = owner;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("game_id", owner.gameId);
        bundle.putInt("count", image.playerImgCounts);
        bundle.putBoolean("bundle_player_vertical", owner.playerVertical);
        bundle.putBoolean("bundle_vendor_vertical", owner.vendorVertical);
        // vendorImages is created as an ArrayList, which this cast needs; player entries are not
        // part of it.
        bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) owner.vendorImages);
        bundle.putBoolean("has_forum", owner.hasForum);
        GenericFramework.getInstance().getNavigator().navigate(PlayerImageListFragment.class.getName(), bundle);
        // The stat marks whether player shots exist: N for a count of zero, Y otherwise.
        StatManager.getInstance().recordWithThree("btn_ugcpic", "zq_xq-jj", image.playerImgCounts == 0 ? "N" : "Y", String.valueOf(owner.gameId));
    }
}
