/*
 * Shows a game's latest update: a title, the change text in an expandable ContentTextView, a
 * version line and an update-time line. The constructor links the content view to its expand-all
 * label and registers an expand listener that reports the expansion with the bound item's game id.
 * bindData forwards to bindUpdateInfo, which fills each field with the item's value or a "--"
 * placeholder.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norrirel.adapter.viewholder.BaseViewHolder;

import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameIntroItem;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameUpdateInfo;
import cn.brivovia.gamemanager.modules.game.detail.intro.stat.IntroStatistics;
import cn.brivovia.library.uikit.generic.ContentTextView;
import cn.brivovia.library.util.DateUtil;

public class GameIntroUpdateInfoItemViewHolder extends BaseViewHolder<GameIntroItem> {

    public static final int LAYOUT_RES = GameResources.layout.layout_game_intro_latest_update_item;

    private final TextView titleView;
    private final TextView expandAllView;
    private final ContentTextView contentView;
    private final TextView versionView;
    private final TextView updateDateView;

    public GameIntroUpdateInfoItemViewHolder(View itemView) {
        super(itemView);
        titleView = findView(GameResources.id.tv_title_name);
        expandAllView = findView(GameResources.id.tv_expand_all);
        contentView = findView(GameResources.id.tv_content);
        versionView = findView(GameResources.id.tv_version);
        updateDateView = findView(GameResources.id.tv_update_date);
        contentView.setTvExpandAll(expandAllView);
        contentView.setOnExpandListener(new ContentTextView.OnExpandListener() {
            @Override
            public void onExpand() {
                // getData is read when the expansion happens, so the report carries the game id of
                // the latest bind.
                IntroStatistics.reportUpdateInfoExpand(getData().gameId);
            }
        });
    }

    @Override
    public void bindData(GameIntroItem data) {
        bindUpdateInfo(data);
    }

    public void bindUpdateInfo(GameIntroItem<GameUpdateInfo> item) {
        super.bindData(item);

        // Returns before touching any view when the item or its data is null, so the views keep
        // what the last bind set.
        if (item == null || item.data == null) return;

        // An empty or null title falls back to the fixed default title.
        titleView.setText(String.format("%s", TextUtils.isEmpty(item.title) ? "最近更新" : item.title));
        contentView.setText(String.format("%s", TextUtils.isEmpty(item.data.content) ? "--" : item.data.content));
        versionView.setText(String.format("版本号：%s", TextUtils.isEmpty(item.data.versionName) ? "--" : item.data.versionName));
        // A null, zero or negative timestamp shows "--". Otherwise DateUtil.formatSmartTime
        // formats it relative to the current time.
        updateDateView.setText(String.format("更新时间：%s", (item.data.updateTimestamp != null && item.data.updateTimestamp > 0) ?
                DateUtil.formatSmartTime(item.data.updateTimestamp.longValue(), System.currentTimeMillis()) : "--"));

    }

}
