/*
 * Binds a fallback card of the recommend strip to a GameDownloadRecVideoVO. On tap it logs a
 * block_click and opens a page chosen by the item's type: the forum board for TYPE_GAME_FORUM, and
 * the game detail page for every other type.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.rank.view;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.GameDownloadRecVideoVO;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;

/**
 * Fallback card of the horizontal recommend strip when there is too little content: type
 * {@link GameDownloadRecVideoVO#TYPE_GAME} opens the game's detail page, type
 * {@link GameDownloadRecVideoVO#TYPE_GAME_FORUM} the game's forum board.
 */
public class HorizontalRecSubGameItemViewHolder extends BizLogItemViewHolder<GameDownloadRecVideoVO> implements View.OnClickListener {

    public static final int LAYOUT_ID = elritia.wk.R.layout.horizontal_rec_sub_game_item;

    private final TextView titleView;

    public HorizontalRecSubGameItemViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) findView(elritia.wk.R.id.tv_rec_sub_title);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindData(GameDownloadRecVideoVO data) {
        super.bindData(data);
        // A null item leaves the title as it was.
        if (data == null) {
            return;
        }
        // Only TYPE_GAME_FORUM gets the forum text; any other type gets the game-area text.
        titleView.setText(data.type == GameDownloadRecVideoVO.TYPE_GAME_FORUM ? "进入游戏圈子" : "进入游戏专区");
    }

    @Override
    public void onClick(View v) {
        GameDownloadRecVideoVO data = getData();
        if (data == null) {
            return;
        }
        // The log is committed before navigating, with an element name that tells the forum card
        // apart from the other card.
        BizLogBuilder.ofStat("block_click")
                .put("column_element_name", data.type == GameDownloadRecVideoVO.TYPE_GAME_FORUM ? "yxqz" : "yxzq")
                .put("game_id", data.gameId)
                .commit();
        if (data.type == GameDownloadRecVideoVO.TYPE_GAME_FORUM) {
            // The board page receives boardId and the detail page receives gameId, each under its
            // own key.
            Navigation.navigate(PageType.BOARD_HOME, new BundleBuilder().putInt("board_id", data.boardId).create());
        } else {
            Navigation.navigate(PageType.GAME_DETAIL, new BundleBuilder().putInt("gameId", data.gameId).create());
        }
    }
}
