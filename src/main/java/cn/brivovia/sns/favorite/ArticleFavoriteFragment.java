/*
 * News-article tab of the favorites page. Before the base setup runs, it styles the list with a
 * spacer header, side padding and a one-pixel divider. A click opens the article's resourceUrl,
 * and a favorite-change event with resource type 2 reloads the list.
 */
package cn.brivovia.sns.favorite;

import android.view.View;
import android.widget.AbsListView;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.RegisteredEvents;
import cn.brivovia.library.network.net.model.paging.PageDataSource;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.sns.favorite.listener.ArticleFavoriteAdapter;
import cn.brivovia.sns.favorite.model.FavoriteModel;
import cn.brivovia.sns.favorite.model.pojo.ArticleFavoriteInfo;

import elritia.wk.R;

/**
 * 我的收藏-资讯
 */
@RegisteredEvents(value = "base_biz_native_favorite_state_change")
public class ArticleFavoriteFragment extends AbstractTabBaseFragment {

    @Override
    protected final BaseListAdapter createAdapter() {
        return new ArticleFavoriteAdapter(getActivity());
    }

    @Override
    protected final void onPageHidden() {
        // i is the margin_5dp dimension in pixels and j is twice that; for example, if it resolves
        // to 10 px, the header is 10 px tall and each side is padded by 20 px.
        int i = getResources().getDimensionPixelSize(R.dimen.margin_5dp);
        int j = 2 * i;
        View localView = new View(this.getActivity());
        localView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, i));
        // Passing false for isSelectable keeps the spacer from acting as a clickable or focusable
        // row.
        getListView().addHeaderView(localView, null, false);
        getListView().setPadding(j, 0, j, 0);
        getListView().setDivider(getResources().getDrawable(R.drawable.drawable_list_divider));
        getListView().setDividerHeight(1);
        // Called last, so the header is added before the base class hands the adapter to the
        // presenter.
        super.onPageHidden();
    }

    @Override
    protected final void setupStateView(NGStateView stateView) {
        stateView.setEmptyType(NGStateView.EmptyType.TYPE_WITH_SUBTITLE);
        stateView.setEmptySubTitle(app.getString(R.string.no_favorite_tips, app.getString(R.string.article)));
    }

    @Override
    protected final PageDataSource createDataSource() {
        return FavoriteModel.getInstance().createArticlePaging();
    }

    @Override
    public final void onItemClick(Object model, int position) {
        ArticleFavoriteInfo article = (ArticleFavoriteInfo) model;
        AppUtil.switchToPage("common", null, article.resourceUrl);
        StatManager.getInstance().recordWithThree("detail_news", "grzx_wdsc-zx", null, null);
    }

    @Override
    public void onNotify(BizMessage message) {
        if ("base_biz_native_favorite_state_change".equals(message.name)) {

            int resourceType = message.bundle.getInt("resourceType");
            // Only type 2 reloads this tab (the feed tab listens for type 1); other types are
            // ignored, and other events go to the parent.
            if (resourceType == 2) {
                presenter.requestData(true, true);
            }
        } else {
            super.onNotify(message);
        }
    }
}
