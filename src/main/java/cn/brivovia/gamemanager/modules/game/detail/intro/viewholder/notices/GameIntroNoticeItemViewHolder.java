/*
 * Shows a game's notices in a ViewFlipper on the intro page. Each bind clears the flipper and
 * inflates a row for every notice that has a non-empty title. It starts cycling through the rows
 * every two seconds only when the item holds more than one notice. Tapping a row reports a block
 * click for the bound item's gameId and opens the notice URL if one is set. The whole row is
 * hidden when the item or its notice list is null or empty.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.viewholder.notices;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameIntroItem;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameNotice;
import cn.brivovia.gamemanager.modules.game.detail.intro.stat.IntroStatistics;
import cn.brivovia.library.nav.Navigation;

import com.norrirel.adapter.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 游戏详情页-公告 viewHolder
 */
public class GameIntroNoticeItemViewHolder extends BaseViewHolder{
    public static final int LAYOUT_RES = GameResources.GameLayout.layout_game_intro_notice_vh;

    private ViewFlipper noticeFlipper;

    public GameIntroNoticeItemViewHolder(View itemView) {
        super(itemView);
        noticeFlipper = (ViewFlipper) findView(GameResources.GameId.vf_flipper);
    }

    @Override
    public void bindData(Object item) {
        bindNotices((GameIntroItem)item);
    }

    public void bindNotices(GameIntroItem<List<GameNotice>> item) {
        super.bindData(item);
        // Returns before the flipper is touched, so rows from an earlier bind stay in it while the
        // row itself is hidden.
        if (item == null || item.data == null || item.data.isEmpty()) {
            itemView.setVisibility(View.GONE);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        // Stopping and clearing first ends any earlier flip cycle and keeps rows from a previous
        // bind from building up.
        noticeFlipper.stopFlipping();
        noticeFlipper.removeAllViews();
        // A single notice is added without starting the flipper, so it stays still.
        if (item.data.size() == 1) {
            // 一条公告
            addNoticeView(inflater, item.data.get(0));
        } else {
            for (final GameNotice notice : item.data) {
                addNoticeView(inflater, notice);
            }
            // The interval is in milliseconds, so each notice stays on screen for two seconds.
            noticeFlipper.setFlipInterval(2000);
            noticeFlipper.startFlipping();
        }

        itemView.setVisibility(View.VISIBLE);
    }

    private void addNoticeView(LayoutInflater inflater, final GameNotice notice) {
        View subView = inflater.inflate(GameResources.GameLayout.layout_game_intro_notice_vh_sub_item, null);
        TextView title = (TextView) subView.findViewById(GameResources.GameId.tv_content);
        // A notice with an empty title gets no row, and its inflated view is dropped.
        if (!TextUtils.isEmpty(notice.title)) {
            title.setText(notice.title);
            subView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The gameId is read from the item bound at click time, not from the item that
                    // existed when the row was built.
                    IntroStatistics.reportBlockClick(((GameIntroItem) getData()).gameId);
                    if (!TextUtils.isEmpty(notice.url)) {
                        Navigation.navigate(notice.url, (Bundle) null);
                    }
                }
            });
            noticeFlipper.addView(subView);
        }
    }
}
