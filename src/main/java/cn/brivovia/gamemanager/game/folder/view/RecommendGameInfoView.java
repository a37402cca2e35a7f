/*
 * Shows recommended games in the folder, one row of four per page, each icon with a download
 * badge. queryItems sends a RecommendColumnRequest, then blocks on a latch until
 * RecommendRequestCallback, which holds the same LoadResult and latch, counts it down. refreshView
 * attaches the pager adapter and reports the first page as shown; RecommendPageListener reports
 * each later selected page through reportShow. Taps on an icon go to RecommendGameClickListener,
 * and taps on the more link go to RecommendMoreClickListener.
 */
package cn.brivovia.gamemanager.game.folder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.index.model.pojo.RecommendContext;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendPage;
import cn.brivovia.gamemanager.home.index.model.request.RecommendColumnRequest;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.generic.NGLineBreakLayout;
import cn.brivovia.library.util.DisplayUtil;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import elritia.wk.R;

public class RecommendGameInfoView extends AbstractGameFolderInfoView<DownLoadItemDataWrapper> {

    /**
     * When null, reportShow sends an empty slot id.
     */
    StatInfo statInfo;

    public RecommendGameInfoView(Context context) {
        super(context);
    }

    public RecommendGameInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendGameInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RecommendGameInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected final void init(Context context) {
        super.init(context);
        // 147 dp holds the single row.
        containerRoot.getLayoutParams().height = DisplayUtil.dipToPx(context, 147.0F);
    }

    @Override
    public final void refreshView() {
        viewPager.setAdapter(new FolderPagerAdapter());
        viewPager.addOnPageChangeListener(new RecommendPageListener(this));
        pageIndicator.setItemCount(getPageCount());
        pageIndicator.setVisibility(getPageCount() > 1 ? View.VISIBLE : View.GONE);

        // The first page is reported here; later pages are reported by RecommendPageListener when
        // selected.
        reportShow(0);
    }

    final void reportShow(int page) {
        List<DownLoadItemDataWrapper> items = getPageItems(page);
        // Sends one rec_show record per item on the page, so a full page sends four.
        for (DownLoadItemDataWrapper item : items) {
            StatManager.getInstance().recordWithSub("rec_show",
                    statInfo == null ? "" : String.valueOf(statInfo.slotId),
                    String.valueOf(item.getGameId()));
        }
    }

    @Override
    public void setStateViewResId(NGStateView stateView) {
        // All three states use the same layout.
        stateView.setLoadingLayoutResourceId(R.layout.game_folder_nothing);
        stateView.setEmptyLayoutResId(R.layout.game_folder_nothing);
        stateView.setErrorLayoutResId(R.layout.game_folder_nothing);
    }

    @Override
    public void setTitleView(TextView titleView, TextView moreView) {
        titleView.setText("猜你喜欢");
        moreView.setOnClickListener(new RecommendMoreClickListener(this));
    }

    @Override
    public final int getPageSize() {
        // One line of four columns, as set in createPage.
        return 4;
    }

    @Override
    public final LoadResult queryItems() {
        final LoadResult loadResult = new LoadResult();
        // With a count of 1, await blocks the calling thread until the request callback counts
        // down once.
        CountDownLatch countDownLatch = new CountDownLatch(1);

        RecommendPage recommendPage = new RecommendPage(1, "", 1, 3);
        RecommendContext recommendContext = new RecommendContext();
        recommendContext.currentPage = "wdyxwjj";
        RecommendColumnRequest request = new RecommendColumnRequest(recommendPage, "9app_you_may_also_like", recommendContext);
        request.execute(new RecommendRequestCallback(this, loadResult, countDownLatch));
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            // An interrupt ends the wait early and returns whatever the result holds at that
            // point.
            StatLogger.error(e.toString());
        }
        return loadResult;
    }

    @Override
    public final View createPage(ViewGroup page, int index) {
        NGLineBreakLayout lineBreakLayout = new NGLineBreakLayout(getContext());
        lineBreakLayout.setHorizontalSpacing(DisplayUtil.dipToPx(getContext(), 0F));
        lineBreakLayout.setVerticalSpacing(DisplayUtil.dipToPx(getContext(), 15F));
        lineBreakLayout.setMaxLine(1);
        lineBreakLayout.setNumColumns(4);
        lineBreakLayout.setPadding(itemGap, 0, itemGap, 0);
        lineBreakLayout.setAdapter(new GameItemAdapter(getPageItems(index)));
        page.addView(lineBreakLayout);
        return lineBreakLayout;
    }

    @Override
    public final void bindItem(DownLoadItemDataWrapper data, AbstractGameFolderInfoView<DownLoadItemDataWrapper>.ItemViewHolder holder) {
        DownLoadItemDataWrapper gameInfo = (DownLoadItemDataWrapper) data;

        holder.iconView.setImageURL(gameInfo.getAppIconUrl());
        holder.nameView.setText(gameInfo.getGameName());
        holder.iconView.setOnClickListener(new RecommendGameClickListener(this, gameInfo));
        // Every recommended game gets the download drawable as its badge.
        holder.downloadIconView.setImageResource(R.drawable.ng_wjj_download);
    }


}
