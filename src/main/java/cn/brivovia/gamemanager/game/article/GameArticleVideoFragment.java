/*
 * Shows an article tab as a pull-to-refresh list of video items backed by a lazily built feed
 * model. The tab info comes from the fragment extras or the saved state. inflateContent copies it
 * into the model and wires the recycler view, divider, load-more footer, pull check and retry
 * listener. Helper classes keep a reference to this fragment and call back into
 * showContentAndReload, onPageHidden and tabInfo. Selecting an item either opens a detail page or
 * plays its first media, then records statistics.
 */
package cn.brivovia.gamemanager.game.article;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.article.model.ArticleInfo;
import cn.brivovia.gamemanager.game.article.model.ArticleTabInfo;
import cn.brivovia.gamemanager.game.article.model.GameArticleFeedModel;
import cn.brivovia.gamemanager.game.article.viewholder.GameArticleVideoViewHolder;
import cn.brivovia.hybird.api.bridge.data.FollowSyncHelper;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.template.DataSource;
import cn.brivovia.library.uilib.adapter.template.listdata.ListViewFragment;
import cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView;
import cn.brivovia.library.uilib.generic.divider.DividerDrawable;
import cn.brivovia.library.uilib.generic.divider.DividerItemDecoration;
import cn.brivovia.library.util.AppNavigator;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.library.util.DensityUtil;

import com.norrirel.adapter.RecyclerAdapter;

import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.loadmore.LoadMoreCustomFooterView;
import in.srain.cube.views.ptr.PtrFrameSetup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GameArticleVideoFragment extends ListViewFragment implements ArticleSelectListener {
    /**
     * Read by the pull handler, the pull checker and onArticleSelected; set in inflateContent and
     * written to saved state.
     */
    ArticleTabInfo tabInfo;
    /**
     * Created on first use by getArticleModel; the constructor forces that, so inflateContent can
     * pass the field to the adapter directly.
     */
    private GameArticleFeedModel articleModel;
    private RecyclerView recyclerView;

    @Override
    protected final DataSource createModel() {
        return getArticleModel();
    }

    // Switches back to the content view and asks the refresh frame to load again.
    static void showContentAndReload(GameArticleVideoFragment fragment) {
        fragment.setViewState2(NGStateView.ViewState.CONTENT);
        fragment.listView.getPresenter().reload(2);
    }

    /**
     * Lazily creates the model so createModel and the constructor share a single instance.
     */
    private GameArticleFeedModel getArticleModel() {
        if (this.articleModel == null) {
            this.articleModel = new GameArticleFeedModel();
        }
        return this.articleModel;
    }

    @Override
    protected final void setupToolBar(ToolBarView toolBarView) {
    }

    public GameArticleVideoFragment() {
        getArticleModel();
    }

    @Override
    protected final PtrUIHandler getPtrUIHandler() {
        return new VideoListPtrHandler(this);
    }

    @Override
    public final void onArticleSelected(ArticleInfo articleInfo, boolean z) {
        // Every stat record below reuses stateA1, so tabInfo must already be set.
        String str = this.tabInfo.stateA1;
        // With the flag false, opens the detail page in the common tab, passing JSON that holds
        // the article id, the tab's articleId as type, and stateA1 as a1.
        if (!z) {
            JSONObject jSONObject = new JSONObject();
            DensityUtil.putJson(jSONObject, "id", articleInfo.id);
            DensityUtil.putJson(jSONObject, "type", this.tabInfo.articleId);
            DensityUtil.putJson(jSONObject, "a1", str);
            AppUtil.switchToTabPage("common", 0, "/article/detail.html", jSONObject);
        } else if (articleInfo.medias != null && articleInfo.medias.size() > 0) {
            StatInfo statInfo = new StatInfo();
            statInfo.action = "detail_news_duration";
            statInfo.a1 = "xy_xyqz_sp";
            statInfo.a2 = String.valueOf(this.tabInfo.articleId);
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(articleInfo.medias.get(0).href);
            AppNavigator.openVideoActivity(arrayList, null, null, statInfo, null);
            // Records use backtick-separated fields; for example, stateA1 "v", id 5 and gameId 9
            // give "btn_playvideo`v`5`9".
            StatManager.getInstance().submit("btn_playvideo`" + str + "`" + articleInfo.id + "`" + articleInfo.gameId, true);
            StatManager.getInstance().submit("detail_news`" + str + "`" + articleInfo.id + "`" + articleInfo.gameId, true);
        }
        // Runs for every selection whatever the flag: it syncs a task upload, then records
        // detail_news with a business id and the current time.
        FollowSyncHelper.uploadTaskAndSyncUserInfo("look_new_game_topic");
        Map<String, String> hashMap = new HashMap<>(2);
        hashMap.put("businessId", "KHD");
        hashMap.put("time", DateTimeUtil.currentDateTimeString());
        StatManager.getInstance().recordWithMap("detail_news", articleInfo.stat, String.valueOf(articleInfo.id), String.valueOf(articleInfo.gameId), hashMap);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setPageMode(17);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final Class getPageClass() {
        return null;
    }

    @Override
    protected final int getLayoutId() {
        return elritia.wk.R.layout.game_article_list;
    }

    @Override
    protected final void setupPtrHeader(PtrFrameSetup ptrHeaderConfig) {
        super.setupPtrHeader(ptrHeaderConfig);
    }

    @Override
    protected final void inflateContent(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.inflateContent(layoutInflater, viewGroup, bundle);
        // Extras take priority. The saved bundle, under the key onSaveInstanceState writes, is
        // read only when the extras gave no tab info, and it must then be non-null.
        if (getExtras() != null) {
            this.tabInfo = (ArticleTabInfo) getExtras().getParcelable("bundle_article_tab_info");
        }
        if (this.tabInfo == null) {
            this.tabInfo = (ArticleTabInfo) bundle.getParcelable("bundle_article_tab_info");
        }
        ((GameArticleFeedModel) getModel()).tabInfo = this.tabInfo;
        // Passes this fragment, as the ArticleSelectListener, as the last adapter argument.
        RecyclerAdapter recyclerAdapter = new RecyclerAdapter(getActivity(), this.articleModel, elritia.wk.R.layout.layout_game_article_video_item, GameArticleVideoViewHolder.class, this);
        onPageHidden().setLayoutManager(new LinearLayoutManager(getActivity()));
        onPageHidden().addItemDecoration(new DividerItemDecoration(new DividerDrawable(getContext().getResources().getColor(elritia.wk.R.color.color_ffebebeb), DensityUtil.getDividerHeight(getContext()), 1), true, false));
        recyclerAdapter.setHasStableIds(true);
        onPageHidden().setAdapter(recyclerAdapter);
        // One footer serves as both the load-more view and its UI handler, and it shows the
        // no-more-data text.
        LoadMoreCustomFooterView loadMoreCustomFooterView = new LoadMoreCustomFooterView(getActivity());
        loadMoreCustomFooterView.setLoadMoreFinishText(elritia.wk.R.string.txt_no_more_data);
        this.listView.setLoadMoreView(loadMoreCustomFooterView);
        this.listView.setLoadMoreUIHandler(loadMoreCustomFooterView);
        this.listView.setupReachBottomRule();
        // Pull refresh starts only when VideoListPullChecker allows it, and the error view's retry
        // click reloads through showContentAndReload.
        this.listView.setRefreshCheck(new VideoListPullChecker(this));
        this.stateView.setOnErrorToRetryClickListener(new VideoListRetryClickListener(this));
    }

    /**
     * Looks up the list_view RecyclerView on the first call and caches it for setup, the pull
     * checker and refresh4.
     */
    public final RecyclerView onPageHidden() {
        if (this.recyclerView == null) {
            this.recyclerView = (RecyclerView) findRootViewById(elritia.wk.R.id.list_view);
        }
        return this.recyclerView;
    }

    @Override
    public final void refresh4() {
        onPageHidden().scrollToPosition(0);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelable("bundle_article_tab_info", this.tabInfo);
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        // When the page becomes visible with an absent or empty model, a reload is posted on the
        // main thread 100 ms later; a model that already has items is left as is.
        if (z && (this.articleModel == null || this.articleModel.size() <= 0)) {
            new Handler(Looper.getMainLooper()).postDelayed(new GameArticleVideoReloadTask(this), 100L);
        }
    }
}
