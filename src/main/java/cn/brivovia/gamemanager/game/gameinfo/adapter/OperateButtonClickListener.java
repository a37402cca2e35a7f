package cn.brivovia.gamemanager.game.gameinfo.adapter;

import android.view.View;

import cn.brivovia.gamemanager.game.gameinfo.adapter.viewholder.GameViewHolder;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.library.uilib.adapter.downloadbtn.GameEvent;

/**
 * The download button of a calendar row: it acts on the row's event through the common download
 * click handling, with the open-test ("kfkc_kc") or open-server ("kfkc_kf") page as stat page and
 * the 1-based row position.
 */
final class OperateButtonClickListener implements View.OnClickListener {
    final GameEventAdapter adapter;
    final GameViewHolder holder;
    final GameEvent event;
    final int position;

    OperateButtonClickListener(GameEventAdapter adapter, GameViewHolder holder, GameEvent event, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.event = event;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        String pageName = adapter.eventType == 0 ? "kfkc_kc" : "kfkc_kf";
        DownloadButtonClickHelper.handleClickByKeys(holder.btnOperate, event, pageName, "", String.valueOf(position + 1), adapter.context);
    }
}
