/*
 * Registers every game detail view type number with what builds its row, so each GameDetailData
 * item can be turned into a row view. Most numbers get a layout plus holder class, and the rest
 * get a dedicated creator object. Every registration shares one GameDetailBindingCreator built
 * from the params, so all row kinds bind through the same object. Several numbers share one layout
 * and holder; for example, 6, 12 and 15 all produce the no-image info-flow row. The registry also
 * holds a lazily made fly animation helper and two holders that let recommend-library holders show
 * game detail data.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailData;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailParams;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.DetailExInfoViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.EarnGoldViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.GameArticleViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.GameCommentsViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.GameDetailBaseViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.GameDetailDividerViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.GameDeveloperViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.GameEvaluationSummaryViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.GameHorizontalThreadsViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.GameIntroduceViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.GameRelatedInfoViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.InfoFlowGiftViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.InfoFlowMultiImgViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.InfoFlowNoImgViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.InfoFlowSingleImgViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.InfoFlowVideoViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.LikeGameViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.PlayerMustReadViewHolder;
import cn.brivovia.gamemanager.home.category.FlyAnimationRelativeLayout;
import cn.brivovia.gamemanager.home.main.home.view.FlyAnimationStarter;
import cn.brivovia.library.uilib.generic.recommend.adapter.RCBaseViewHolder;
import cn.brivovia.library.uilib.generic.recommend.adapter.RCTitleViewHolder;
import cn.brivovia.library.uilib.generic.recommend.items.ColumnSectionItem;

import com.norrirel.adapter.base.RecyclerViewAdapter;
import com.norrirel.adapter.observable.ObservableList;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.List;

import elritia.wk.R;

public final class GameDetailViewHolderFactory extends ViewTypeRegistry<GameDetailData> {

    /**
     * Stays null until the first startFlyAnimation call, which creates it; later calls reuse that
     * one instance.
     */
    FlyAnimationStarter animationHelper;

    public GameDetailViewHolderFactory(GameDetailParams params) {
        // The superclass receives the item type provider here, and the numbers registered below
        // are the keys matched against the types it assigns.
        super(new GameDetailItemTypeProvider());

        // Built once from params and passed to every registration below, so all row kinds share
        // the same binding logic and the params it holds.
        GameDetailBindingCreator bindingCreator = new GameDetailBindingCreator(this, params);

        // Type 2 is built by its own creator object instead of a layout and holder class pair, as
        // are 18, 23, 24, 1002 and 1003; only this creator also receives the params.
        registerFactory(2, new ExpandableLayoutCreator(this, params, bindingCreator));

        registerWithPayload(5,
                R.layout.game_detail_player_must_read,
                PlayerMustReadViewHolder.class,
                bindingCreator);

        registerWithPayload(1,
                R.layout.layout_game_detail_introduce,
                GameIntroduceViewHolder.class,
                bindingCreator);

        registerWithPayload(4,
                R.layout.layout_game_detail_game_with_expand,
                LikeGameViewHolder.class,
                bindingCreator);

        // 玩家评价
        registerWithPayload(27,
                R.layout.layout_game_detail_evaluation,
                GameEvaluationSummaryViewHolder.class,
                bindingCreator);

        // 玩家评论
        registerWithPayload(3,
                R.layout.layout_game_detail_comment,
                GameCommentsViewHolder.class,
                bindingCreator);

        // 信息流
        registerWithPayload(6,
                R.layout.gzone_info_flow_article_no_img_item,
                InfoFlowNoImgViewHolder.class,
                bindingCreator);

        // 12 reuses the no-image layout and holder registered for 6, so both numbers render the
        // same kind of row.
        registerWithPayload(12,
                R.layout.gzone_info_flow_article_no_img_item,
                InfoFlowNoImgViewHolder.class,
                bindingCreator);

        // 15 is a third number mapped to the same no-image row as 6 and 12.
        registerWithPayload(15,
                R.layout.gzone_info_flow_article_no_img_item,
                InfoFlowNoImgViewHolder.class,
                bindingCreator);

        registerWithPayload(7,
                R.layout.gzone_info_flow_article_single_img_item,
                InfoFlowSingleImgViewHolder.class,
                bindingCreator);

        // 13 shares the single-image layout and holder with 7.
        registerWithPayload(13,
                R.layout.gzone_info_flow_article_single_img_item,
                InfoFlowSingleImgViewHolder.class,
                bindingCreator);

        registerWithPayload(8,
                R.layout.gzone_info_flow_article_multi_img_item,
                InfoFlowMultiImgViewHolder.class,
                bindingCreator);

        // 14 shares the multi-image layout and holder with 8.
        registerWithPayload(14,
                R.layout.gzone_info_flow_article_multi_img_item,
                InfoFlowMultiImgViewHolder.class,
                bindingCreator);

        registerWithPayload(9,
                R.layout.gzone_info_flow_video_item,
                InfoFlowVideoViewHolder.class,
                bindingCreator);

        // 10 maps to the same video layout and holder as 9.
        registerWithPayload(10,
                R.layout.gzone_info_flow_video_item,
                InfoFlowVideoViewHolder.class,
                bindingCreator);

        registerWithPayload(11,
                R.layout.gzone_info_flow_gift_item,
                InfoFlowGiftViewHolder.class,
                bindingCreator);

        registerWithPayload(16,
                R.layout.layout_game_detail_article,
                GameArticleViewHolder.class,
                bindingCreator);

        // Type 18 uses a block creator that receives the binding creator but not the params.
        registerFactory(18, new GameDetailBlockCreator(this, bindingCreator));

        registerWithPayload(17,
                R.layout.layout_game_detail_related_info,
                GameRelatedInfoViewHolder.class,
                bindingCreator);

        registerWithPayload(19,
                R.layout.layout_game_detail_developer,
                GameDeveloperViewHolder.class,
                bindingCreator);

        registerWithPayload(20,
                R.layout.game_detail_earn_gold,
                EarnGoldViewHolder.class,
                bindingCreator);

        registerWithPayload(21,
                R.layout.layout_game_detail_horizontal_threads,
                GameHorizontalThreadsViewHolder.class,
                bindingCreator);

        registerWithPayload(22,
                R.layout.game_detail_ex_info,
                DetailExInfoViewHolder.class,
                bindingCreator);

        // Types 23 and 24 each get a creator holding this registry and the shared binding creator.
        registerFactory(23, new PlayItemCreator(this, bindingCreator));
        registerFactory(24, new PlayTitleCreator(this, bindingCreator));

        // 25 and 26 share one divider holder class and differ only in layout, bold versus small.
        registerWithPayload(25, R.layout.layout_game_detail_divider_bold,
                GameDetailDividerViewHolder.class, bindingCreator);

        registerWithPayload(26, R.layout.layout_game_detail_divider_small,
                GameDetailDividerViewHolder.class, bindingCreator);

        // 1001 uses the title holder defined below, which reads its content from
        // data.recommendData instead of the game detail fields.
        registerWithPayload(1001, R.layout.recommend_column_title_view, GameDetailRCTitleViewHolder.class, bindingCreator);

        // 1003 and 1002 route recommend content through creators, with horizontal and vertical
        // variants.
        registerFactory(1003, new HorizontalRecommendCreator(this, bindingCreator));

        registerFactory(1002, new VerticalRecommendCreator(this, bindingCreator));
    }

    /**
     * Creates the helper on first use and then starts the fly animation from view inside
     * parentView; every call goes through the same helper instance.
     */
    public final void startFlyAnimation(FlyAnimationRelativeLayout parentView, View view) {
        if (animationHelper == null) {
            animationHelper = new FlyAnimationStarter();
        }
        animationHelper.startFromView(parentView, view);
    }

    /**
     * Lets the recommend library's column title holder sit in the game detail list. Both holders
     * wrap the same itemView, and each bind is forwarded to the inner holder only when
     * recommendData is a ColumnSectionItem.
     */
    public static class GameDetailRCTitleViewHolder extends GameDetailBaseViewHolder {

        private RCTitleViewHolder titleHolder;

        public GameDetailRCTitleViewHolder(View itemView) {
            super(itemView);

            // The inner holder is built on this holder's own itemView, so it finds and fills the
            // same child views.
            titleHolder = new RCTitleViewHolder(itemView);
            titleHolder.setStatSource("");
        }

        // 判断下标是否在列表范围内
        final boolean isValidIndex(List list, int index) {
            // True for 0 through size - 1: with a list of 3, index 2 passes while 3 and -1 fail.
            return index >= 0 && index < list.size();
        }

        @Override
        public final void bindData(GameDetailData data) {
            super.bindData(data);

            // Any other recommendData type is skipped, and the inner title holder keeps whatever
            // it was last given.
            if (data.recommendData instanceof ColumnSectionItem) {
                titleHolder.setData((ColumnSectionItem) data.recommendData);
            }
        }

        @Override
        public final void bindItem(ObservableList adapter, int position, Object object) {
            GameDetailData data = ((GameDetailData) object);

            // The base binding runs first, and the title-specific work is layered on afterwards.
            super.bindItem(adapter, position, object);

            if (data.recommendData instanceof ColumnSectionItem) {
                titleHolder.bindItem(adapter, position, (ColumnSectionItem) data.recommendData);

                // A new RecommendTitleLoadListener replaces the previous one on every bind, so it
                // always refers to the current adapter and data item.
                titleHolder.changeListener = new RecommendTitleLoadListener(this, adapter, data);
            }
        }
    }

    /**
     * Wraps an RCBaseViewHolder built elsewhere and reuses its itemView as this holder's view.
     */
    public static final class GameDetailRecommendViewHolder extends GameDetailBaseViewHolder {

        private RCBaseViewHolder baseHolder;

        public GameDetailRecommendViewHolder(RCBaseViewHolder baseViewHolder) {
            super(baseViewHolder.itemView);

            this.baseHolder = baseViewHolder;
            this.baseHolder.setStatSource("");
        }

        @Override
        public final void bindData(GameDetailData data) {
            super.bindData(data);

            // Unlike the title holder, recommendData is passed on without a type check.
            this.baseHolder.setData(data.recommendData);
        }
    }
}
