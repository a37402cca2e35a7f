/*
 * After a game's download check returns, sends a download-recommend message on the bus. The
 * message carries the game id and the view type of the holder that started it.
 * BaseRecommendBlockViewHolder listens for this message while it is registered.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;

class GameItemDownloadResultListener extends IResultListener {
    final GameItemButtonClickListener outer;

    GameItemDownloadResultListener(GameItemButtonClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(Bundle bundle) {
        bundle.getBoolean("bundle_download_task_check_success");
        Bundle data = new Bundle();
        data.putInt("game_id", outer.wrapper.getGameId());
        // outer.wrapper and outer.owner come from the GameItemButtonClickListener that created
        // this listener.
        data.putInt("bundle_key_type_id", outer.owner.getItemViewType());
        BizMessage message = new BizMessage("base_biz_home_page_download_recommend");
        message.data = data;
        GenericFramework.getInstance().getMessageBus().dispatch(message);
    }
}
