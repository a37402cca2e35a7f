/*
 * Binds one row of the update list: game image, game name, update text and time, and a click that
 * opens the game's detail page. The adapter calls onRecycle with the row's data, which casts it
 * and forwards to bindContent. bindContent first hands the item to the base class, then fills the
 * views. Exposure is reported from onStayVisible and clicks from the row listener. Both are sent
 * as block events under column "zbgx", with a 1-based position and the id from getGameId.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.subpage.updatelist;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.subpage.updatelist.pojo.NewGameUpdateContent;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;

/**
 * 重磅更新列表项
 */
public class NewGameIndexGameUpdateListViewHolder extends BizLogItemViewHolder {

    /**
     * The loader wraps every item with this type, and the fragment registers this holder under it,
     * so all three must agree.
     */
    public static final int ITEM_VIEW_TYPE = 0;

    /**
     * The fragment passes this layout when it registers the holder for ITEM_VIEW_TYPE.
     */
    public static int layoutResId = MainResources.LayoutRes.layout_index_new_game_update_list_item;

    ImageLoadView gameImageView;
    TextView gameNameView;
    TextView updateTimeView;
    TextView gameInfoView;

    @Override
    public void onRecycle(Object data) {
        bindContent((NewGameUpdateContent) data);
    }

    public NewGameIndexGameUpdateListViewHolder(View itemView) {
        super(itemView);
        // Child views are looked up once here and reused on every later bind of this recycled
        // view.
        gameImageView = (ImageLoadView) findView(MainResources.IdRes.iv_game_image);
        gameNameView = (TextView) findView(MainResources.IdRes.tv_game_name);
        updateTimeView = (TextView) findView(MainResources.IdRes.tv_game_update_time);
        gameInfoView = (TextView) findView(MainResources.IdRes.tv_game_info);
    }

    public void bindContent(final NewGameUpdateContent content) {
        super.onRecycle(content);
        // Null data stops after the base-class call, so nothing on the row is changed.
        if (content == null) {
            return;
        }

        if(!TextUtils.isEmpty(content.imageUrl)){
            ImageLoader.display(gameImageView,content.imageUrl);
        }

        if(!TextUtils.isEmpty(content.content)){
            gameInfoView.setText(content.content);
        }
        if(content.game != null && !TextUtils.isEmpty(content.game.getGameName())){
            gameNameView.setText(content.game.getGameName());
            gameNameView.setVisibility(View.VISIBLE);
        }else{
            // Hidden here; a later item with a name sets it back to VISIBLE.
            gameNameView.setVisibility(View.GONE);
        }
        updateTimeView.setText(content.updateTime);
        // Without a game the listener from an earlier bind is cleared on the recycled view.
        if (content.game != null) {
            // The id is read at bind time and captured by the listener, so the jump opens the game
            // bound here. The click stat instead reads the holder's current data through getData.
            final int gameId = content.game.getGameId();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is the adapter position plus one, so the first row reports 1.
                    reportClick((NewGameUpdateContent) getData(),getPosition() +1);
                    // 跳转游戏详情
                    PageType.GAME_DETAIL.jumpTo(new BundleBuilder()
                            .put("gameId", gameId)
                            .build());
                }
            });
        } else {
            itemView.setOnClickListener(null);
        }
    }


    /**
     * Item 可见时上报曝光
     */
    @Override
    protected void onStayVisible() {
        super.onStayVisible();
        // Uses the same 1-based position as clicks: the row at position 2 reports column_position
        // 3.
        reportShow((NewGameUpdateContent) getData(), getPosition() + 1);
    }

    // 曝光统计
    private static void reportShow(NewGameUpdateContent data, int pos) {
        if (data == null) {
            return;
        }
        BizLogBuilder.ofStat("block_show")
                .put("column_name", "zbgx")
                .put("column_position", pos)
                .put("game_id", getGameId(data))
                .commit();
    }

    // 点击统计
    private static void reportClick(NewGameUpdateContent data, int pos) {
        if (data == null) {
            return;
        }
        BizLogBuilder.ofStat("block_click")
                .put("column_name", "zbgx")
                .put("column_position", pos)
                .put("game_id", getGameId(data))
                .commit();
    }

    /**
     * 获取游戏ID，无有效ID时返回0
     */
    private static int getGameId(NewGameUpdateContent data) {
        // Every link in the chain is checked, so a missing game, a missing base or a non-positive
        // id all give 0. For example, a gameId of -3 is sent as 0.
        if (data != null && data.game != null && data.game.base != null && data.game.base.gameId > 0) {
            return data.game.base.gameId;
        }
        return 0;
    }

}
