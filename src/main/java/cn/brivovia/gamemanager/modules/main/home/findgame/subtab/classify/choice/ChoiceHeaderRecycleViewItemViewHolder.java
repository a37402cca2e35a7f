/*
 * Draws one banner page: a picture plus either an embedded game row, when the item has a game, or
 * a title and subtitle block. Tapping the page opens the item's url or, failing that, the game's
 * detail page, and then logs ad_click and block_click. onStayVisible logs ad_show and block_show.
 * Every log and navigation reports the position one-based, through getPosition() + 1.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.choice;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.pojo.ChoiceHeadItem;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.opentest.pojo.GameItemData;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.rank.view.ItemRankGameViewHolder;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;

public class ChoiceHeaderRecycleViewItemViewHolder extends BizLogItemViewHolder {
    /**
     * The header holder uses this layout when it registers this class as its banner cell type.
     */
    public static final int LAYOUT_ID = MainResources.LayoutRes.choice_head_banner_item;
    private ImageLoadView iconView;
    private TextView picDescView, titleView, descView;
    private View gameItemView, noGameView;

    public ChoiceHeaderRecycleViewItemViewHolder(View itemView) {
        super(itemView);
        iconView = (ImageLoadView) findView(MainResources.IdRes.img_pic);
        picDescView = (TextView) findView(MainResources.IdRes.tv_pic_desc);
        titleView = (TextView) findView(MainResources.IdRes.tv_title);
        descView = (TextView) findView(MainResources.IdRes.tv_desc);
        gameItemView = findView(MainResources.IdRes.choice_game_item);
        noGameView = findView(MainResources.IdRes.choice_not_game);
    }

    @Override
    public void bindData(Object data) {
        ChoiceHeadItem.RecommendItem recommendItem = (ChoiceHeadItem.RecommendItem) data;
        bind(recommendItem);
    }

    public void bind(final ChoiceHeadItem.RecommendItem item) {
        // The item is stored before the null check, so getData matches the latest bind.
        super.bindData(item);
        if (item == null) return;
        String imgUrl = item.iconUrl;
        ImageLoader.display(iconView, imgUrl);
        // The game branch shows the game row and hides the title block. The overlay text on the
        // picture appears only when item.text is non-empty.
        if (item.game != null) {
            gameItemView.setVisibility(View.VISIBLE);
            noGameView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.text)) {
                picDescView.setVisibility(View.VISIBLE);
                picDescView.setText(item.text);
            } else {
                picDescView.setVisibility(View.GONE);
            }
            // bind game
            ItemRankGameViewHolder gameViewHolder = new ItemRankGameViewHolder(gameItemView);
            // Each bind wraps gameItemView in a new ItemRankGameViewHolder fed with the item's
            // cateTag and game. The row is then painted white.
            GameItemData gameItemData = new GameItemData(item.cateTag, item.game, false);
            gameViewHolder.bindItem(gameItemData);
            gameViewHolder.itemView.setBackgroundColor(Color.WHITE);
        } else {
            // The no-game branch hides the overlay text and the game row. The title and the
            // subtitle are each shown only when non-empty.
            picDescView.setVisibility(View.GONE);
            gameItemView.setVisibility(View.GONE);
            noGameView.setVisibility(View.VISIBLE);
            //设置标题 副标题

            if (!TextUtils.isEmpty(item.mainTitle)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(item.mainTitle);
            } else {
                titleView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.subTitle)) {
                descView.setVisibility(View.VISIBLE);
                descView.setText(item.subTitle);
            } else {
                descView.setVisibility(View.GONE);
            }
        }


        // Set on every bind, so the listener captures the item currently shown.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty url takes priority over the game. When there is no url and no game,
                // nothing opens, but both stats below are still logged.
                if (!TextUtils.isEmpty(item.url)) {
                    Navigation.navigate(
                            item.url,
                            new BundleBuilder()
                                    .put("ad_position", item.adpId)
                                    .put("ad_material", item.admId)
                                    .put("from_column", item.cateTag)
                                    .put("from_column_position", getPosition() + 1)
                                    .build()
                    );
                } else if (item.game != null) {
                    PageType.GAME_DETAIL.jumpTo(new BundleBuilder()
                            .put("ad_position", item.adpId)
                            .put("ad_material", item.admId)
                            .put("from_column", item.cateTag)
                            .put("gameId", item.game.getGameId())
                            .put("from_column_position", getPosition() + 1)
                            .build());
                }
                // 统计
                BizLogBuilder.ofStat("ad_click")
                        .put("column_name", item.cateTag)
                        .put("column_position", getPosition() + 1)
                        .put("game_id", item.gameId)
                        .put("ad_position", item.adpId)
                        .put("ad_material", item.admId)
                        .commit();

                // Both click logs take game_id from item.gameId, not from the embedded game
                // object.
                BizLogBuilder.ofStat("block_click")
                        .put("column_name", item.cateTag)
                        .put("column_position", getPosition() + 1)
                        .put("game_id", item.gameId)
                        .commit();

            }
        });
    }

    @Override
    protected void onStayVisible() {
        // Logs the same fields as the click counterparts, read back from getData.
        super.onStayVisible();
        BizLogBuilder.ofStat("ad_show")
                .put("column_name", ((ChoiceHeadItem.RecommendItem) getData()).cateTag)
                .put("column_position", getPosition() + 1)
                .put("game_id", ((ChoiceHeadItem.RecommendItem) getData()).gameId)
                .put("ad_position", ((ChoiceHeadItem.RecommendItem) getData()).adpId)
                .put("ad_material", ((ChoiceHeadItem.RecommendItem) getData()).admId)
                .commit();
        BizLogBuilder.ofStat("block_show")
                .put("column_name", ((ChoiceHeadItem.RecommendItem) getData()).cateTag)
                .put("column_position", getPosition() + 1)
                .put("game_id", ((ChoiceHeadItem.RecommendItem) getData()).gameId)
                .commit();
    }
}
