/*
 * Shows a single recommendation column's full list as vertical expandable rows. onCreate reads the
 * column, scene, size and context from the extras, keeping the defaults for any absent keys.
 * onPageHidden builds the RecyclerView and its adapter, and loadData sends one column request
 * whose callback receives this fragment. The retry listener and the callback both receive this
 * fragment, and the callback reaches its state view through getStateController.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.brivovia.gamemanager.game.newgame.fragment.CommonExpandableGameListFragment;
import cn.brivovia.gamemanager.home.index.adapter.HorizontalGameExpandAdapter;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendContext;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendPage;
import cn.brivovia.gamemanager.home.index.model.request.RecommendColumnRequest;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.uilib.adapter.template.subfragment.StateViewController;

import elritia.wk.R;

public class ColumnRecommendMoreFragment extends CommonExpandableGameListFragment {
    /**
     * Default scene, used when the extras carry no "sceneId".
     */
    private String sceneId = "9app_home_column";
    HorizontalGameExpandAdapter adapter;
    private String columnId;
    /**
     * Passed as the size argument of the page request; it is 1 unless the extras give "size".
     */
    private int pageSize = 1;
    private RecommendContext recommendContext;

    @Override // android.support.v4.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getExtras();
        if (extras != null) {
            this.columnId = extras.getString("columnId");
            // Each getter falls back to the current field value, so missing keys keep the defaults
            // above.
            this.sceneId = extras.getString("sceneId", this.sceneId);
            this.pageSize = extras.getInt("size", this.pageSize);
            this.recommendContext = (RecommendContext) extras.getParcelable("recommend_context");
        }
    }

    /**
     * Inflates the page layout and wires the list, so it must run before loadData uses the state
     * controller.
     */
    @Override
    public final void onPageHidden() {
        setContentLayout(R.layout.layout_column_recommend_more);
        this.recyclerView = (RecyclerView) findRootViewById(R.id.recyclerview);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setBackgroundColor(getResources().getColor(R.color.color_f3f3f3));
        // No item animator, so rows change in place without animation.
        this.recyclerView.setItemAnimator(null);
        this.adapter = new HorizontalGameExpandAdapter(getContext());
        this.adapter.setRecommendType(true, 670);
        // The stat tag embeds the column id; for example, column "abc" gives "sy_abc_subpage".
        this.adapter.statInfo = new StatInfo("", "sy_" + this.columnId + "_subpage", "", "");
        this.recyclerView.setAdapter(this.adapter);
        // Retry goes through ColumnMoreClickListener, which holds this fragment.
        this.stateController.setOnRetryListener(new ColumnMoreClickListener(this));
        this.pageTag = "sy";
    }

    @Override
    public final void loadData() {
        // The loading state is shown before sending; the callback is handed this fragment to
        // update the state view afterwards.
        this.stateController.showLoading();
        // The page always starts with 1 and 20 as fixed arguments; only the column id and size
        // come from the extras.
        RecommendPage page = new RecommendPage(1, this.columnId, this.pageSize, 20);
        NetworkRequestManager.getInstance().sendRequest(new RecommendColumnRequest(page, this.sceneId, this.recommendContext), new ColumnRecommendCallback(this));
    }

    /**
     * The page's state view controller, for its request callback.
     */
    final StateViewController getStateController() {
        return this.stateController;
    }
}
