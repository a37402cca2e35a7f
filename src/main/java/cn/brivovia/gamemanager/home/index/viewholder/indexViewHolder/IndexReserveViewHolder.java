/*
 * Shows a reserve panel of exactly two IndexNewGameReserveItemView slots under a title, and keeps
 * them current by listening for reserve events on the biz center. Both bind entry points go
 * through bindReserve, which stores the panel so that onNotify and the "more" click listener can
 * read it later. A login status change is passed to GameReserveUtil, which reports back through
 * ReserveStatusCallback. A reserve success marks the matching games as reserved and rebinds their
 * slots.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.reserve.util.GameReserveUtil;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelReserve;
import cn.brivovia.gamemanager.home.index.view.IndexNewGameReserveItemView;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public final class IndexReserveViewHolder extends IndexHeaderViewHolder implements NotifyListener {

    /**
     * Kept package-private so ReserveStatusCallback can rebind the slots. Index 0 is the left view
     * and index 1 the right view, matching game indexes in the panel.
     */
    List<IndexNewGameReserveItemView> reserveViews = new ArrayList<>();

    @Override
    public final void bindPanelData(AbsPanelData data) {
        bindReserve((PanelReserve) data);
    }

    /**
     * 绑定
     */
    @Override
    public final void bindData(Object data) {
        bindReserve((PanelReserve) data);
    }

    public IndexReserveViewHolder(ViewGroup parent) {
        super(parent);
        IndexNewGameReserveItemView left = (IndexNewGameReserveItemView) itemView.findViewById(R.id.index_reserve_left);
        IndexNewGameReserveItemView right = (IndexNewGameReserveItemView) itemView.findViewById(R.id.index_reserve_right);

        reserveViews.add(left);
        reserveViews.add(right);

        // After construction, onNotify receives these three actions.
        GenericFramework.getInstance().getBizCenter().registerListener("base_biz_game_reserve_status_change_when_login", this);
        GenericFramework.getInstance().getBizCenter().registerListener("game_reserve_success", this);
        GenericFramework.getInstance().getBizCenter().registerListener("base_biz_game_reserve_success", this);
    }

    @Override
    protected final int getExtraLayoutId() {
        return R.layout.index_reserve;
    }

    private void bindReserve(PanelReserve panel) {
        // Stores the panel in the base holder as panelData, which onNotify and
        // ReserveClickListener read later.
        super.bindPanelData(panel);
        setTitle(panel.panelTitle);

        // 首先判断数据个数
        List<Game> games = panel.reserveGameList;
        // The game count must equal the slot count of two. Otherwise only the title is updated:
        // with three games, for example, no slot is rebound and each keeps its earlier data.
        if (games.size() != reserveViews.size()) {
            return;
        }
        for (int i = 0; i < games.size(); i++) {
            IndexNewGameReserveItemView single = reserveViews.get(i);
            single.bind(panel, i);
        }
    }

    @Override
    protected final View.OnClickListener getMoreClickListener() {
        // A new listener is created on each call, holding this holder so it can read the current
        // panelData when clicked.
        return new ReserveClickListener(this);
    }

    @Override
    public final void onNotify(BizMessage msg) {
        // On a login status change, GameReserveUtil updates the panel's games, and the callback
        // then rebinds every slot.
        if (msg.action.equals("base_biz_game_reserve_status_change_when_login")) {
            PanelReserve reserve = (PanelReserve) panelData;
            if (reserve != null) {
                GameReserveUtil.handleStatusChange(reserve.reserveGameList, new ReserveStatusCallback(this, reserve));
            }

        } else if ("game_reserve_success".equals(msg.action) || "base_biz_game_reserve_success".equals(msg.action)) {
            if (msg.data != null) {
                ArrayList<Integer> gameIds = msg.data.getIntegerArrayList("gameIds");
                // 预约成功
                if (gameIds != null && gameIds.size() > 0) {
                    PanelReserve panelData = (PanelReserve) this.panelData;
                    if (panelData != null) {
                        final List<Game> games = panelData.reserveGameList;
                        for (int i = 0; i < games.size(); i++) {
                            Game game = games.get(i);
                            for(int gameId : gameIds){
                                if (game.getGameId() == gameId) {
                                    if (game.reserve != null) {
                                        game.reserve.status = 1;
                                        reserveViews.get(i).bind(panelData, i);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
