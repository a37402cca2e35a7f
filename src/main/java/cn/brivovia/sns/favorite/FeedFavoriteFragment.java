/*
 * Feed tab of the favorites page. Its adapter routes row actions to a FeedFavoriteHandler built on
 * the presenter. The empty page is a custom general state whose button leads to the feed list. A
 * click opens the topic detail and records the favorite id, and favorite-change events with
 * resource type 1 reload the list.
 */
package cn.brivovia.sns.favorite;

import android.widget.TextView;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.RegisteredEvents;
import cn.brivovia.library.network.net.model.paging.PageDataSource;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.sns.favorite.controller.FeedFavoriteHandler;
import cn.brivovia.sns.favorite.listener.FeedFavoriteAdapter;
import cn.brivovia.sns.favorite.model.FavoriteModel;
import cn.brivovia.sns.favorite.model.pojo.FeedFavoriteInfo;
import cn.brivovia.sns.favorite.util.FavoriteRouter;
import cn.elravo.svg.SvgDrawables;

import elritia.wk.R;

/**
 * 我的收藏-动态
 */
@RegisteredEvents(value = "base_biz_native_favorite_state_change")
public class FeedFavoriteFragment extends AbstractTabBaseFragment {

    @Override
    protected final BaseListAdapter createAdapter() {
        FeedFavoriteAdapter adapter = new FeedFavoriteAdapter(getActivity());
        // The handler gets the presenter, which already exists when the base class calls
        // createAdapter from onPageHidden.
        adapter.listener = new FeedFavoriteHandler(presenter);
        return adapter;
    }

    @Override
    protected final PageDataSource createDataSource() {
        return FavoriteModel.getInstance().createFeedPaging();
    }

    @Override
    protected final void setupStateView(NGStateView stateView) {
    }

    @Override
    public final void showEmptyState() {
        // Uses the GENERAL state instead of an empty state so its retry button can be repurposed
        // as a shortcut to the feeds.
        getStateView3().setState(NGStateView.ViewState.GENERAL);
        TextView retryTv = (TextView) getStateView3().getGeneralView().findViewById(R.id.retry_button);
        retryTv.setText(app.getString(R.string.go_to_see_feeds));
        // Clears the button's compound drawables so only the new label shows.
        retryTv.setCompoundDrawables(null, null, null, null);
        retryTv.setOnClickListener(new GoToFeedsClickListener(this));

        getStateView3().setGeneralImage(SvgDrawables.createSvgDrawable(R.raw.ng_blankpage_contentempty_img));
        getStateView3().setGeneralSubTitle(app.getString(R.string.no_favorite_tips, app.getString(R.string.feed)));
    }

    @Override
    public final void onItemClick(Object model, int position) {
        FeedFavoriteInfo feed = (FeedFavoriteInfo) model;
        FavoriteRouter.openTopicDetail(feed.resourceId);
        // Unlike the other tabs, this statistic carries the favorite id.
        StatManager.getInstance().recordWithThree("detail_moving", "grzx_wdsc-dt", feed.favoriteId, null);
    }

    @Override
    public void onNotify(BizMessage message) {
        if ("base_biz_native_favorite_state_change".equals(message.name)) {
            int resourceType = message.bundle.getInt("resourceType");
            // Type 1 reloads this tab; type 2 belongs to the article tab.
            if (resourceType == 1) {
                presenter.requestData(true, true);
            }
        } else {
            super.onNotify(message);
        }
    }
}
