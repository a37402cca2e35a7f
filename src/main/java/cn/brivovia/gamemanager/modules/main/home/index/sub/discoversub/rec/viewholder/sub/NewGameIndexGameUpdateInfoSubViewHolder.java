/*
 * Binds one game-update card in the new-game index list: a cover image, the game name, the update
 * time and the update text, all read from the item's update content. onRecycle casts each item and
 * calls bindItem, which passes the item to the base class's onRecycle before it fills any view. A
 * click reports a click stat and opens the game detail page for the bound game, and onStayVisible
 * reports a show stat. Both stats use getPosition() + 1 as the position.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.viewholder.sub;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.NewGameStats;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGameIndexItem;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.stat.BizLogItemViewHolder;

public class NewGameIndexGameUpdateInfoSubViewHolder extends BizLogItemViewHolder<Object> {

    public static int LAYOUT_ID = MainResources.LayoutRes.layout_index_new_game_update_sub_item;

    /**
     * Looked up once in the constructor and reused on every bind of this holder.
     */
    ImageLoadView gameImage;
    TextView gameName;
    TextView updateTime;
    TextView gameInfo;

    @Override
    public void onRecycle(Object data) {
        bindItem((NewGameIndexItem) data);
    }

    public NewGameIndexGameUpdateInfoSubViewHolder(View view) {
        super(view);

        gameImage = findView(MainResources.IdRes.iv_game_image);
        gameName = findView(MainResources.IdRes.tv_game_name);
        updateTime = findView(MainResources.IdRes.tv_game_update_time);
        gameInfo = findView(MainResources.IdRes.tv_game_info);
    }

    public void bindItem(NewGameIndexItem item) {
        super.onRecycle(item);
        // A null item or null update content ends the bind after the base-class call, so the views
        // keep their earlier content.
        if (item == null || item.updateContent == null){
            return;
        }

        // The image and the update text are written only when non-empty, so an empty value leaves
        // whatever the previous item put in that view.
        if (!TextUtils.isEmpty(item.updateContent.imageUrl)) {
            ImageLoader.display(gameImage, item.updateContent.imageUrl);
        }

        if (!TextUtils.isEmpty(item.updateContent.updateInfo)) {
            gameInfo.setText(item.updateContent.updateInfo);
        }

        if (item.updateContent.game != null && !TextUtils.isEmpty(item.updateContent.game.getGameName())) {
            gameName.setText(item.updateContent.game.getGameName());
            gameName.setVisibility(View.VISIBLE);
        } else {
            // The name is hidden rather than left blank; a later item with a name sets it back to
            // VISIBLE.
            gameName.setVisibility(View.GONE);
        }

        // Unlike the image and the info text, the time is set even when it is null or empty.
        updateTime.setText(item.updateContent.updateTime);

        // Without a game the listener from an earlier bind is cleared on the recycled view.
        if (item.updateContent.game != null) {
            // The game id is read once at bind time and the click uses that value.
            final int gameId = item.updateContent.game.getGameId();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports getPosition() + 1, so the card at position 0 is reported as 1.
                    NewGameStats.reportZbgxClick(item, getPosition() + 1);
                    PageType.GAME_DETAIL.jumpTo(new BundleBuilder().put("gameId", gameId).build());
                }
            });
        } else {
            itemView.setOnClickListener(null);
        }
    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();
        NewGameStats.reportZbgxShow((NewGameIndexItem) getData(), getPosition() + 1);
    }
}
