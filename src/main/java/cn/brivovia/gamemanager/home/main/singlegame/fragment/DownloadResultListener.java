/*
 * Runs after a download task callback and broadcasts a message with the clicked game's id and the
 * holder's view type. List row holders use that message to expand related recommendations for the
 * game.
 */
package cn.brivovia.gamemanager.home.main.singlegame.fragment;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;

class DownloadResultListener extends IResultListener {
    final GameDownloadClickListener owner;

    DownloadResultListener(GameDownloadClickListener owner) {

        this.owner = owner;
    }

    @Override
    public void onResult(Bundle bundle) {
        bundle.getBoolean("bundle_download_task_check_success");
        Bundle args = new Bundle();
        // The game is read through the owning click listener's holder, so holder.item must already
        // be bound when this runs.
        args.putInt("game_id", owner.holder.item.getGameId());
        args.putInt("bundle_key_type_id", owner.holder.getItemViewType());
        BizMessage msg = new BizMessage("base_biz_single_game_sub_page_download_recommend");
        msg.data = args;
        GenericFramework.getInstance().getDispatcher().sendMessage(msg);
    }

}
