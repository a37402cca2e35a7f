/*
 * Maps home-index panel data to view holders by panel type. PanelTypeResolver turns each
 * AbsPanelData into its panelType, and the constructor ties each type either to a layout plus
 * holder class or to a factory that builds the holder in code. Holders that extend
 * IndexBaseViewHolder also receive the fly-in animation container and the header view when they
 * are created.
 */
package cn.brivovia.gamemanager.home.index.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.home.category.FlyAnimationRelativeLayout;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexBannerViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexBaseViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexGameAdViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexGameRankViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.IndexAccountValueViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.IndexExtendableFunctionViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.IndexGiftReceivePromptHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.IndexNavigationViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.IndexPictureViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.IndexRecommendViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.IndexUniversalViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.IndexVideoViewHolder;

import com.norrirel.adapter.viewholder.ItemViewHolder;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import elritia.wk.R;

public final class IndexPanelAdapter extends ViewTypeRegistry<AbsPanelData> {

    /**
     * 飞入动画容器
     */
    private FlyAnimationRelativeLayout flyAnimationLayout;

    /**
     * Public so the owner can set it; only holders created after it is set receive it as their
     * anchor.
     */
    public View headerView;


    public IndexPanelAdapter() {
        // The resolver makes each item's panelType serve as its view type, so the numbers below
        // must match the panelType values in the data.
        super(new PanelTypeResolver());

        // 轮播
        register(1, R.layout.index_banner_new, IndexBannerViewHolder.class);
        // register ties a panel type to a layout and holder class, while registerFactory hands the
        // type to a factory object.
        register(2, R.layout.index_home_page_navigation, IndexNavigationViewHolder.class);
        register(3, R.layout.index_home_page_extendable_function, IndexExtendableFunctionViewHolder.class);
        registerFactory(27, new CategoryPanelFactory(this));
        registerFactory(30, new BannerPanelFactory(this));
        registerFactory(21, new RecommendPanelFactory(this));
        register(31, R.layout.index_viewholder_universal, IndexUniversalViewHolder.class);
        register(5, R.layout.index_recommend_view_holder, IndexRecommendViewHolder.class);
        register(18, R.layout.layout_index_video, IndexVideoViewHolder.class);
        register(20, R.layout.index_gift_receive_prompt, IndexGiftReceivePromptHolder.class);
        register(29, R.layout.index_home_page_picture, IndexPictureViewHolder.class);
        // 排行榜
        register(9, R.layout.index_game_rank_view_holder, IndexGameRankViewHolder.class);
        // 游戏广告
        register(10, R.layout.index_game_ad_view_holder, IndexGameAdViewHolder.class);

        registerFactory(34, new VideoPanelFactory(this));

        register(37, R.layout.index_viewholder_account_value, IndexAccountValueViewHolder.class);
        registerFactory(35, new AccountValuePanelFactory(this));
        // Panels of type 0 get an empty placeholder row.
        registerFactory(0, new BlankPanelFactory(this));
    }

    @Override
    public ItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // The base class builds the holder from the registration for viewType; the wiring below
        // only touches IndexBaseViewHolder subclasses.
        ItemViewHolder holder = super.createViewHolder(parent, viewType);
        if (holder instanceof IndexBaseViewHolder) {
            // Each setter runs only when its value is present, and only at creation, so holders
            // built before a field is set never receive it.
            if (flyAnimationLayout != null) {
                ((IndexBaseViewHolder) holder).setFlyLayout(flyAnimationLayout);
            }
            if (headerView != null) {
                ((IndexBaseViewHolder) holder).setAnchorView(headerView);
            }
        }
        return holder;
    }
}
