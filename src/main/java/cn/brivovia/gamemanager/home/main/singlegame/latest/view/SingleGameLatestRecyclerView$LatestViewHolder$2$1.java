package cn.brivovia.gamemanager.home.main.singlegame.latest.view;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;

class SingleGameLatestRecyclerView$LatestViewHolder$2$1 extends IResultListener {
    final LatestHolderMenuClickListener clickListener;

    SingleGameLatestRecyclerView$LatestViewHolder$2$1(LatestHolderMenuClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(Bundle bundle) {
        bundle.getBoolean("bundle_download_task_check_success");
        Bundle data = new Bundle();
        data.putInt("game_id", clickListener.holder.item.getGameId());
        data.putInt("bundle_key_type_id", clickListener.holder.getItemViewType());
        BizMessage message = new BizMessage("base_biz_home_page_download_recommend");
        message.data = data;
        GenericFramework.getInstance().getMessenger().dispatch(message);
    }
}
