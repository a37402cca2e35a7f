/*
 * Forum-thread tab of the favorites page. It lists favorite threads through ThreadFavoriteAdapter
 * and shows an empty page naming threads. A click opens the thread through ForumHelper, and every
 * forum_favorite_change event reloads the list.
 */
package cn.brivovia.sns.favorite;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.RegisteredEvents;
import cn.brivovia.library.network.net.model.paging.PageDataSource;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.modules.forum.model.pojo.MyFavoriteThread;
import cn.brivovia.modules.forum.util.ForumHelper;
import cn.brivovia.sns.favorite.listener.ThreadFavoriteAdapter;
import cn.brivovia.sns.favorite.model.FavoriteModel;

import elritia.wk.R;

/**
 * 我的收藏-帖子
 */
@RegisteredEvents(value = "forum_favorite_change")
public class ThreadFavoriteFragment extends AbstractTabBaseFragment {

    @Override
    protected final BaseListAdapter createAdapter() {
        return new ThreadFavoriteAdapter(getActivity());
    }

    @Override
    protected final void setupStateView(NGStateView stateView) {
        stateView.setEmptyType(NGStateView.EmptyType.TYPE_WITH_SUBTITLE);
        // The empty subtitle fills no_favorite_tips with the thread label, the same pattern the
        // article tab uses.
        stateView.setEmptySubTitle(app.getString(R.string.no_favorite_tips, app.getString(R.string.thread)));
    }

    @Override
    protected final PageDataSource createDataSource() {
        return FavoriteModel.getInstance().createThreadPaging();
    }

    @Override
    public final void onItemClick(Object model, int position) {
        MyFavoriteThread favThread = (MyFavoriteThread) model;
        // Passes the thread's special value, tid and bbsUrl to ForumHelper.openByType, with the
        // same source tag that the statistic below uses.
        ForumHelper.openByType(favThread.special, favThread.tid, -1, favThread.bbsUrl, "grzx_wdsc-tz");
        StatManager.getInstance().recordWithThree("detail_activitie", "grzx_wdsc-tz", null, null);
    }

    @Override
    public void onNotify(BizMessage message) {
        // Unlike the other tabs, no resource type is checked: any event with this name triggers a
        // reload.
        if ("forum_favorite_change".equals(message.name)) {
            presenter.requestData(true, true);
        } else {
            super.onNotify(message);
        }
    }
}
