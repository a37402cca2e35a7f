/*
 * A list row holding a horizontal RecyclerView of related-video cards with a load-more footer.
 * When bound with a ContentDataSource extra, it fills the adapter from RelatedVideoVO.list. The
 * footer's retry calls requestMore, which loads another page, drops items already in the data
 * source's content list, and appends the rest to both the adapter and that list. While attached,
 * the row listens for two notifications: one removes the card matching a content id, the other
 * replaces the whole list and scrolls to the start. The LoadMoreStatus methods forward to the
 * footer view.
 */
package cn.brivovia.moment.videodetail.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.LoadMoreStatus;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.LoadMoreView;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.OnRetryListener;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.RecyclerLoadMoreAnimView;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.modules.video.R;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.uikit.recyclerview.HorizontalRecyclerView;
import cn.brivovia.library.uikit.recyclerview.decoration.SpacingItemDecoration;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.moment.videodetail.datasource.ContentDataSource;
import cn.brivovia.moment.videodetail.model.pojo.RelatedVideoSubItemVO;
import cn.brivovia.moment.videodetail.model.pojo.RelatedVideoVO;
import cn.brivovia.moment.videodetail.model.pojo.VideoPlayingResult;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RelatedVideoViewHolder extends BizLogItemViewHolder<RelatedVideoVO> implements LoadMoreStatus, NotificationListener {
    public static final int VIEW_TYPE = 1101;
    public static final int LAYOUT_ID = R.layout.layout_related_videos_item;

    protected TextView titleView;
    protected LoadMoreView loadMoreView;


    /**
     * Wraps the multi-type adapter to add the footer; onNotify edits its data list in place.
     */
    private HeaderFooterAdapter<RelatedVideoSubItemVO> adapter23;

    // 提供更多的相关视频
    private ContentDataSource dataSource;

    public RelatedVideoViewHolder(View view) {
        super(view);

        initViews();
    }

    // 列表加载
    private HorizontalRecyclerView videoListView;

    private void initViews() {

        titleView = (TextView) findView(R.id.tv_title);

        videoListView = (HorizontalRecyclerView) findView(R.id.video_list);

        videoListView.setHandleTouchEvent(true);
        videoListView.setNestedScrollingEnabled(false); //禁用嵌套滚动
        videoListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Adds 3 dp of spacing between cards.
        videoListView.addItemDecoration(new SpacingItemDecoration(KeyboardUtil.dpToPx(getContext(), 3.0f), 0));
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter<>(new MultiTypeAdapter.ViewTypeResolver<RelatedVideoSubItemVO>() {
            @Override
            public int resolveType(List<RelatedVideoSubItemVO> data, int position) {
                // Each item's viewType picks its holder; only RelatedVideoSubItemHolder.VIEW_TYPE
                // is registered here.
                final int eventType = data.get(position).viewType;
                return eventType;
            }
        });
        multiTypeAdapter.register(RelatedVideoSubItemHolder.VIEW_TYPE, RelatedVideoSubItemHolder.LAYOUT_ID, RelatedVideoSubItemHolder.class);


        // Starts empty; data arrives in onBindEntryWithArgs.
        adapter23 = new HeaderFooterAdapter<>(getContext(), new ArrayList<RelatedVideoSubItemVO>(), multiTypeAdapter);
        videoListView.setAdapter(adapter23);

        // The footer's retry is the only caller of requestMore in this class.
        loadMoreView = createLoadMoreView(getContext(), adapter23, new OnRetryListener() {
            @Override
            public void onRetry() {
                // 加载更多
                requestMore();
            }
        });

    }

    /**
     * Does nothing until a data source has arrived through a bind.
     */
    private void requestMore() {
        if (dataSource == null) {
            return;
        }


        dataSource.loadData(new ListDataCallback() {
            @Override
            public void onSuccess(Object o, Object o2) {
                // The untyped callback arguments are cast to the page result and its extra bundle.
                onResult((VideoPlayingResult)o, (Bundle)o2);
            }

            public void onResult(VideoPlayingResult result, Bundle extend) {

                List<ContentDetail> resultList = result.list;
                // A null list leaves the footer in whatever state it is in.
                if (resultList == null || dataSource == null) {
                    return;
                }

                // An empty page resets the footer instead of showing a no-more state.
                if (resultList.isEmpty()) {
                    // 内容已全部加载完毕
                    reset();
                    return;
                } else {

                    // 去掉已经展示过的内容
                    resultList.removeAll(dataSource.getContentList());

                    // After the removeAll above, a page of 5 with 2 already listed converts and
                    // appends only 3 cards.
                    List<RelatedVideoSubItemVO> operationInfoList = RelatedVideoSubItemVO.convert(resultList);

                    adapter23.addItems(operationInfoList);

                    // Appended items are recorded so later pages are de-duplicated against them
                    // too.
                    dataSource.getContentList().addAll(
                            resultList);


                    showReady();
                }
            }


            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // A toast appears only for a non-empty message; the footer is reset either way.
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.showToast(errorMsg);
                }
                reset();
            }
        });
    }

    @Override
    public void onBindEntryWithArgs(RelatedVideoVO relatedVideoVO, Object extend) {
        super.onBindEntryWithArgs(relatedVideoVO, extend);


        // Only a ContentDataSource extra replaces the source; without one ever arriving, the title
        // and list stay untouched.
        if (extend instanceof ContentDataSource) {
            dataSource = (ContentDataSource) extend;
        }
        if (dataSource == null) {
            return;
        }


        titleView.setText("相关推荐");

        List<RelatedVideoSubItemVO> operationInfoList = RelatedVideoSubItemVO.convert(relatedVideoVO.list);
        // A bind replaces the adapter data instead of appending to it.
        adapter23.setData(operationInfoList);

        showReady();
    }


    @Override
    protected void onStayVisible() {
        super.onStayVisible();
    }

    /**
     * Registered here and unregistered in notifyDetached, so the row receives these notifications
     * only while attached.
     */
    @Override
    public void notifyAttached() {
        super.notifyAttached();
        Framework.getInstance().getEnvironment().registerNotification("notify_remove_related_video_change", this);
        Framework.getInstance().getEnvironment().registerNotification("notify_related_video_update", this);
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
        Framework.getInstance().getEnvironment().unregisterNotification("notify_remove_related_video_change", this);
        Framework.getInstance().getEnvironment().unregisterNotification("notify_related_video_update", this);
    }

    /**
     * Each status method is a no-op until initViews has created the footer.
     */
    @Override
    public void reset() {
        if (loadMoreView != null) {
            loadMoreView.reset();
        }

    }

    @Override
    public void showNoMore() {
        if (loadMoreView != null) {
            loadMoreView.showNoMore();
        }
    }

    @Override
    public void showFailed() {
        if (loadMoreView != null) {
            loadMoreView.showFailed();
        }
    }

    @Override
    public void showReady() {
        if (loadMoreView != null) {
            loadMoreView.showReady();
        }
    }

    @Override
    public void showLoading() {
        if (loadMoreView != null) {
            loadMoreView.showLoading();
        }
    }

    /**
     * The footer container is wrap-width and match-height with centered gravity, and the footer
     * starts hidden before it is added to the adapter.
     */
    public LoadMoreView createLoadMoreView(Context context, HeaderFooterAdapter adapter, OnRetryListener retryListener) {
        FrameLayout footerContainer = new FrameLayout(context);
        FrameLayout.LayoutParams footerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        footerParams.gravity = Gravity.CENTER;
        footerContainer.setLayoutParams(footerParams);

        LoadMoreView mLoadMoreView = new LoadMoreView(footerContainer);
        RecyclerLoadMoreAnimView footerAnimView = new RecyclerLoadMoreAnimView(adapter.getContext());

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        footerAnimView.setLayoutParams(lp);
        mLoadMoreView.setLoadingView(footerAnimView);
        mLoadMoreView.setRetryListener(retryListener);
        mLoadMoreView.hide();
        adapter.addFooter(mLoadMoreView);
        return mLoadMoreView;
    }

    @Override
    public void onNotify(Notification2 notification) {
        super.onNotify(notification);

        if ("notify_remove_related_video_change".equals(notification.messageName)) {
            if (notification.bundleData != null) {
                // 删除对应的视频
                String playingContentId = BundleArgs.getString(notification.bundleData, "content_id");
                // The iterator's remove lets every matching card be deleted during the walk; a
                // full refresh follows.
                Iterator<RelatedVideoSubItemVO> itemIterator = adapter23.getDataList().iterator();
                while (itemIterator.hasNext()) {
                    RelatedVideoSubItemVO itemVO = itemIterator.next();
                    // Cards without a detail are skipped rather than compared.
                    if (itemVO.contentDetail != null && itemVO.contentDetail.contentId.equals(playingContentId)) {
                        itemIterator.remove();
                    }
                }
                adapter23.notifyDataSetChanged();
            }
        } else if ("notify_related_video_update".equals(notification.messageName)) {
            // 更新视图数据
            if (notification.bundleData != null) {
                // The whole list is replaced from the bundled data and the strip is scrolled back
                // to the first card.
                RelatedVideoVO itemVO = (RelatedVideoVO) BundleArgs.getParcelable(notification.bundleData, "data");
                List<RelatedVideoSubItemVO> operationInfoList = RelatedVideoSubItemVO.convert(itemVO.list);
                adapter23.setData(operationInfoList);
                videoListView.scrollToPosition(0);
            }
        }

    }
}
