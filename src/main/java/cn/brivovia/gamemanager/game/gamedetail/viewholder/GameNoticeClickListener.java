/*
 * Opens the notice currently shown in the introduce holder's text switcher. The notice is read
 * from the current view's tag. When a notice is present and its URL is non-empty, a statistics
 * event with the game ID and news ID is recorded, then the app jumps to that URL. Otherwise the
 * click does nothing.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.text.TextUtils;
import android.view.View;

import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.gamemanager.game.gamedetail.model.GameNotice;
import cn.brivovia.library.stat.tracking.StatManager;

final class GameNoticeClickListener implements View.OnClickListener {

    final GameIntroduceViewHolder introduceHolder;

    GameNoticeClickListener(GameIntroduceViewHolder holder) {
        introduceHolder = holder;
    }

    @Override
    public final void onClick(View view) {
        View currentView = introduceHolder.noticeSwitcher.getCurrentView();
        GameNotice gameNotice = (GameNotice) currentView.getTag();
        if (gameNotice != null && !TextUtils.isEmpty(gameNotice.url)) {
            StatManager
                    .getInstance()
                    .recordWithThree("detail_news", "xqy_xq_gg",
                            String.valueOf(introduceHolder.info.gameId),
                            String.valueOf(gameNotice.newsId));
            UrlJumper.jump(gameNotice.url, "yxzq_xq");
        }
    }

}
