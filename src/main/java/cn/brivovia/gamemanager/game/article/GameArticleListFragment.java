/*
 * Shows the articles of one tab in a RecyclerView backed by a GameArticlePagingModel. In
 * inflateContent the tab info is taken from the extras or the saved state and handed to the model.
 * A type registry is then built that maps item types 1, 2 and 3 to the no-image, single-image and
 * multi-image holders chosen by ArticleItemTypeResolver, and the list is wired with a divider, a
 * load-more footer, a pull checker and a retry listener. When the page becomes visible with an
 * empty model, a reload is posted. Selecting an article marks it read, opens the detail page and
 * records statistics.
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
import cn.brivovia.gamemanager.game.article.model.GameArticlePagingModel;
import cn.brivovia.gamemanager.game.article.viewholder.GameArticleMultiImgViewHolder;
import cn.brivovia.gamemanager.game.article.viewholder.GameArticleNoImgViewHolder;
import cn.brivovia.gamemanager.game.article.viewholder.GameArticleSingleImgViewHolder;
import cn.brivovia.hybird.api.bridge.data.FollowSyncHelper;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.template.DataSource;
import cn.brivovia.library.uilib.adapter.template.listdata.ListViewFragment;
import cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView;
import cn.brivovia.library.uilib.generic.divider.DividerDrawable;
import cn.brivovia.library.uilib.generic.divider.DividerItemDecoration;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.library.util.DensityUtil;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.viewholder.ItemViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.loadmore.LoadMoreCustomFooterView;
import in.srain.cube.views.ptr.PtrFrameSetup;

import java.util.HashMap;
import java.util.Map;

import elritia.wk.R;

import org.json.JSONObject;

/**
 * 游戏资讯列表
 */
public class GameArticleListFragment extends ListViewFragment implements ArticleSelectListener {
    /**
     * Created once and shared by createModel, the adapter and the visibility check.
     */
    private GameArticlePagingModel dataModel;
    private RecyclerView recyclerView;
    ArticleTabInfo articleTabInfo;

    public GameArticleListFragment() {
        // Building the model in the constructor means the base class's createModel call and the
        // adapter receive the same instance.
        this.getDataModel();
    }

    @Override
    protected final DataSource createModel() {
        return this.getDataModel();
    }

    // Switches back to the content view and asks the list presenter to load again.
    static void showContentAndReload(GameArticleListFragment fragment) {
        fragment.setViewState2(NGStateView.ViewState.CONTENT);
        fragment.listView.getPresenter().reload(2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setPageMode(17);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.game_article_list;
    }

    @Override
    protected final void setupPtrHeader(PtrFrameSetup config) {
        super.setupPtrHeader(config);
    }

    @Override
    protected final void inflateContent(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.inflateContent(inflater, parent, savedInstanceState);
        // The tab from the extras is preferred, and the saved state is read only when the extras
        // lack it.
        if (this.getExtras() != null) {
            this.articleTabInfo = (ArticleTabInfo) this.getExtras().getParcelable("bundle_article_tab_info");
        }

        if (this.articleTabInfo == null) {
            this.articleTabInfo = (ArticleTabInfo) savedInstanceState.getParcelable("bundle_article_tab_info");
        }

        ((GameArticlePagingModel) this.getModel()).tabInfo = this.articleTabInfo;
        ViewTypeRegistry registry = new ViewTypeRegistry<ArticleInfo>(new ArticleItemTypeResolver(this));
        // The type ids 1, 2 and 3 registered here must match the values ArticleItemTypeResolver
        // returns for an item.
        registry.registerFactory(1, new ItemViewHolderFactory(R.layout.layout_game_article_no_img_item, GameArticleNoImgViewHolder.class, this));
        registry.registerFactory(2, new ItemViewHolderFactory(R.layout.layout_game_article_single_img_item, GameArticleSingleImgViewHolder.class, this));
        registry.registerFactory(3, new ItemViewHolderFactory(R.layout.layout_game_article_multi_img_item, GameArticleMultiImgViewHolder.class, this));
        RecyclerAdapter adapter = new RecyclerAdapter(this.getActivity(), this.dataModel, registry);
        this.getRecyclerView().setLayoutManager(new LinearLayoutManager(this.getActivity()));
        // The divider is one pixel high, as wide as the screen, and drawn in the given grey
        // colour.
        DividerDrawable divider = new DividerDrawable(this.getContext().getResources().getColor(R.color.color_ffebebeb), DensityUtil.getScreenWidth(this.getContext()), 1);
        divider.setBounds(0, 0, DensityUtil.getScreenWidth(this.getContext()), 1);
        this.getRecyclerView().addItemDecoration(new DividerItemDecoration(divider, true, false));
        // RecyclerView only allows stable ids to be switched on before the adapter has observers,
        // so this must come before setAdapter.
        adapter.setHasStableIds(true);
        this.getRecyclerView().setAdapter(adapter);
        // The footer serves as both the load-more view and its UI handler, so it can show the
        // no-more-data text when paging ends.
        LoadMoreCustomFooterView customFooterView = new LoadMoreCustomFooterView(this.getActivity());
        customFooterView.setLoadMoreFinishText(R.string.txt_no_more_data);
        this.listView.setLoadMoreView(customFooterView);
        this.listView.setLoadMoreUIHandler(customFooterView);
        this.listView.setupReachBottomRule();
        this.listView.setRefreshCheck(new ArticleListPullChecker(this));
        this.stateView.setOnErrorToRetryClickListener(new ArticleListRetryClickListener(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A reload is posted 100 ms later on the main looper, and only when the model holds no
        // items, so revisiting a filled tab does not reload it.
        if (isVisibleToUser && (this.dataModel == null || this.dataModel.size() <= 0)) {
            (new Handler(Looper.getMainLooper())).postDelayed(new GameArticleListReloadTask(this), 100);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so inflateContent can restore the tab when the extras no longer carry it.
        outState.putParcelable("bundle_article_tab_info", this.articleTabInfo);
    }

    public final RecyclerView getRecyclerView() {
        // The view is looked up once and then cached.
        if (this.recyclerView == null) {
            this.recyclerView = (RecyclerView) this.findRootViewById(R.id.list_view);
        }

        return this.recyclerView;
    }

    private GameArticlePagingModel getDataModel() {
        if (this.dataModel == null) {
            this.dataModel = new GameArticlePagingModel();
        }

        return this.dataModel;
    }

    @Override
    protected final void setupToolBar(ToolBarView tbvToolBar) {
    }

    @Override
    public final Class getPageClass() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected final PtrUIHandler getPtrUIHandler() {
        return new ArticleListPtrHandler(this);
    }

    @Override
    public final void onArticleSelected(ArticleInfo article, boolean isVideo) {
        // The read flag is set before notifyDataSetChanged, so rebinding shows the item as read.
        article.isReaded = true;
        String a1 = this.articleTabInfo.stateA1;
        JSONObject isvideo = new JSONObject();
        DensityUtil.safePut(isvideo, "id", article.id);
        // The detail page receives the article id, the tab's articleId (its fid) as "type", and
        // the tab's a1 value.
        DensityUtil.safePut(isvideo, "type", this.articleTabInfo.articleId);
        DensityUtil.safePut(isvideo, "a1", a1);
        AppUtil.switchToTabPage("common", 0, "/article/detail.html", isvideo);
        this.getRecyclerView().getAdapter().notifyDataSetChanged();
        FollowSyncHelper.uploadTaskAndSyncUserInfo("look_new_game_topic");
        // Initial capacity 2 matches the two entries added.
        Map<String, String> map = new HashMap<String, String>(2);
        map.put("businessId", "KHD");
        map.put("time", DateTimeUtil.currentDateTimeString());
        StatManager.getInstance().recordWithMap("detail_news", article.stat, String.valueOf(article.id), String.valueOf(article.gameId), map);
    }

    @Override
    public final void refresh4() {
        // Only scrolls back to the top; no data is reloaded.
        this.getRecyclerView().scrollToPosition(0);
    }
}
