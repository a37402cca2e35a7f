/*
 * Header block for a game list. It inflates a titled layout, puts a horizontal row of up to four
 * VerticalGameItemView cells inside an ExpandDownloadRecommendView, and requests a
 * FirstGreatListRequest page as soon as it is built. refreshList is static and takes the head as
 * an argument, so code outside the instance can push a new list of wrappers into the row. On
 * attach a block_show statistic is recorded, and on detach an expanded recommend view is
 * collapsed.
 */
package cn.brivovia.gamemanager.home.main.singlegame.latest.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.download.DownloadStateManager;
import cn.brivovia.gamemanager.home.main.common.ExpandDownloadRecommendView;
import cn.brivovia.gamemanager.home.main.home.view.VerticalGameItemView;
import cn.brivovia.gamemanager.home.main.singlegame.latest.request.FirstGreatListRequest;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public class SingleGameLatestHead extends LinearLayout {
    /**
     * Horizontal row that holds the item views; it is also the recommend view's header.
     */
    LinearLayout itemContainer;
    protected ExpandDownloadRecommendView recommendView;
    /**
     * Item views created so far, in display order; refreshList adds to this list but never removes
     * from it, and hides surplus views instead.
     */
    List<VerticalGameItemView> itemViews = new ArrayList<>();
    List<DownLoadItemDataWrapper> wrappers = new ArrayList<>();
    /**
     * Zero width with weight 1 makes the visible items split the row width evenly.
     */
    LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
    private TextView moreView;
    private TextView titleView;
    int page = 1;

    static int setPage(SingleGameLatestHead head, int page) {
        head.page = 1;
        return 1;
    }

    // Shows at most four items, adding item views when more are needed and hiding the surplus ones.
    static void refreshList(SingleGameLatestHead head, List list) {
        // count is the list size capped at four. With three existing views and six items, count is
        // 4, minCount is 3 and maxCount is 4, so indexes 0 to 2 reuse views and index 3 creates
        // one.
        int count = 4;
        if (list.size() <= 4) {
            count = list.size();
        }
        int size = head.itemViews.size();
        int minCount = count < size ? count : size;
        int maxCount = count > size ? count : size;
        // needsNewViews is 1 only when more items than views are needed; indexes from minCount up
        // then create views, and otherwise they are hidden. With two items and four views, indexes
        // 2 and 3 are hidden, and an empty list hides every view.
        int needsNewViews = count > size ? 1 : 0;
        for (int index = 0; index < maxCount; index++) {
            if (index >= minCount) {
                if (needsNewViews == 0) {
                    head.itemViews.get(index).setVisibility(View.GONE);
                    continue;
                }
                VerticalGameItemView view = new VerticalGameItemView(head.getContext());
                view.setLayoutParams(head.itemLayoutParams);
                view.setDownloadListener(new LatestHeadDownloadListener(head));
                head.itemContainer.addView(view);
                head.itemViews.add(view);
            }
            // Each shown item refreshes its wrapper's download state before binding, then gets a
            // fresh click listener and click stat for that game.
            DownLoadItemDataWrapper wrapper = (DownLoadItemDataWrapper) list.get(index);
            head.itemViews.get(index).setVisibility(View.VISIBLE);
            DownloadStateManager.getInstance().refreshWrapper(wrapper);
            head.itemViews.get(index).bindData(wrapper);
            head.itemViews.get(index).setOnClickListener(new GameDetailClickListener(head, wrapper));
            StatInfo statInfo = new StatInfo();
            statInfo.a1 = "";
            head.itemViews.get(index).bindClickStat(false, statInfo, "", wrapper.getGameId());
        }
    }

    public SingleGameLatestHead(Context context) {
        super(context);
        initView();
    }

    public SingleGameLatestHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_singlegame_recomend_block, this, true);
        this.titleView = (TextView) findViewById(R.id.titleTextView);
        this.moreView = (TextView) findViewById(R.id.titleMoreView);
        this.moreView.setText("");
        this.moreView.setTextColor(Color.parseColor(""));
        this.moreView.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.make_switch), null);
        this.titleView.setText("");
        this.itemContainer = new LinearLayout(getContext());
        this.itemContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.itemContainer.setOrientation(LinearLayout.HORIZONTAL);
        this.recommendView = new ExpandDownloadRecommendView(getContext());
        this.recommendView.setRecommandInfo("", "");
        this.recommendView.sceneSubtitle = "";
        // The item row becomes the recommend view's header before the recommend view is added to
        // the layout's container.
        this.recommendView.setupHeader(this.itemContainer);
        ((ViewGroup) findViewById(R.id.container)).addView(this.recommendView);
        // RecyclerView layout params let the head sit as a full-width, content-height item inside
        // a RecyclerView.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // Data is requested while the view is still being built, before the more view gets its
        // click listener.
        loadData();
        this.moreView.setOnClickListener(new RefreshClickListener(this));
    }

    final void loadData() {
        // Each call requests the current page; LatestHeadRequestListener receives the response.
        NetworkRequestManager.getInstance().execute(new FirstGreatListRequest(this.page), new LatestHeadRequestListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        StatManager.getInstance().recordArgsToStaging("block_show", "");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Collapsing here means the recommend view is closed when the head is attached again.
        if (this.recommendView.isExpanded()) {
            this.recommendView.collapse();
        }
    }
}
