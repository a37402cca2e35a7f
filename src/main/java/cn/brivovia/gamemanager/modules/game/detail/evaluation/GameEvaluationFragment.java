/*
 * Shows one game evaluation article as a single scrolling list. onCreate reads the evaluation id,
 * initViews builds a multi-type adapter keyed by item type codes and adds a footer, and loadData
 * asks the EvaluationListModel for one full reload and hands the rows to the adapter. The toolbar
 * fades in over the first 150 dp of scroll. When scrolling stops, or half a second after data
 * arrives, checkVideoAutoPlay posts an auto-play notification for each video row that has newly
 * become fully visible, but only on Wi-Fi. onPause releases any shared video player, and onDestroy
 * detaches the adapter.
 */
package cn.brivovia.gamemanager.modules.game.detail.evaluation;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brivovia.gamemanager.business.common.ui.list.TemplateListFragment;
import cn.brivovia.gamemanager.business.common.ui.list.model.ListDataModel;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.gamemanager.business.common.videoplayer.VideoPlayerManager;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.evaluation.model.EvaluationListModel;
import cn.brivovia.gamemanager.modules.game.detail.evaluation.view.EvaluationFooterViewHolder;
import cn.brivovia.gamemanager.modules.game.detail.evaluation.viewholder.EvaluationIntroViewHolder;
import cn.brivovia.gamemanager.modules.game.detail.evaluation.viewholder.EvaluationPicViewHolder;
import cn.brivovia.gamemanager.modules.game.detail.evaluation.viewholder.EvaluationSubtitleViewHolder;
import cn.brivovia.gamemanager.modules.game.detail.evaluation.viewholder.EvaluationTextViewHolder;
import cn.brivovia.gamemanager.modules.game.detail.evaluation.viewholder.EvaluationTitleViewHolder;
import cn.brivovia.gamemanager.modules.game.detail.evaluation.viewholder.EvaluationVideoViewHolder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.uikit.generic.BackgroundHelper;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏测评主页面
 */
public class GameEvaluationFragment extends TemplateListFragment {

    /**
     * Wraps the multi-type content adapter so a footer can follow the rows; it is created in
     * initViews and filled by loadData through setData.
     */
    private HeaderFooterAdapter<ItemWrapper> adapter;
    private RecyclerView recyclerView;
    private ToolBar toolBar;
    /**
     * Stays 0 when there are no arguments or the key is absent, and loadData then shows the error
     * state instead of sending a request.
     */
    private int evaluationId;
    /**
     * Scroll distance in pixels over which the toolbar goes from transparent to opaque; it is 0
     * until initToolBar converts 150 dp.
     */
    private int toolBarScrollThreshold = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getBundleArguments();
        if (bundle != null) {
            evaluationId = bundle.getInt("evaluation_id");
        }
    }

    @Override
    public int getLayoutId() {
        return GameResources.layout.fragment_game_evaluation;
    }

    @Override
    public void initViews() {
        super.initViews();
        recyclerView = (RecyclerView) findRootView(GameResources.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // 去除item更新的动画
        recyclerView.setItemAnimator(null);
        // Must run after recyclerView is assigned, because initToolBar only attaches the scroll
        // listener when recyclerView is non-null.
        initToolBar();
        // The view type is the integer code each ItemWrapper got in EvaluationListModel, so the
        // registrations below must use the same codes: 5 intro, 4 title, 0 text, 1 picture, 3
        // subtitle, 2 video.
        MultiTypeAdapter<ItemWrapper> contentAdapter = new MultiTypeAdapter<>(new MultiTypeAdapter.ViewTypeResolver<ItemWrapper>() {
            @Override
            public int getViewType(List<ItemWrapper> data, int position) {
                return data.get(position).getItemType();
            }
        });
        contentAdapter.register(5, EvaluationIntroViewHolder.layoutId, EvaluationIntroViewHolder.class);
        contentAdapter.register(4, EvaluationTitleViewHolder.layoutId, EvaluationTitleViewHolder.class);
        contentAdapter.register(0, EvaluationTextViewHolder.layoutId, EvaluationTextViewHolder.class);
        contentAdapter.register(1, EvaluationPicViewHolder.layoutId, EvaluationPicViewHolder.class);
        contentAdapter.register(3, EvaluationSubtitleViewHolder.layoutId, EvaluationSubtitleViewHolder.class);
        contentAdapter.register(2, EvaluationVideoViewHolder.layoutId, EvaluationVideoViewHolder.class);
        // Starts with an empty list; loadData replaces the content once the model succeeds.
        adapter = new HeaderFooterAdapter<>(getContext(), new ArrayList<ItemWrapper>(), contentAdapter);
        recyclerView.setAdapter(adapter);
        EvaluationFooterViewHolder footerViewHolder = new EvaluationFooterViewHolder(getContext());
        // The footer receives the evaluation id together with a fixed jump URL.
        footerViewHolder.bindJumpUrl(evaluationId, "http://web.app.example/share?pageType=forum_thread&tid=30455436");
        adapter.addFooter(footerViewHolder);

        // 点击重试
        stateView.setOnErrorToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        // 默认显示loading状态
        showLoadingState();
        loadData();
    }

    /**
     * loadData casts getModel() to EvaluationListModel, so this must keep returning that type.
     */
    protected ListDataModel<List<ItemWrapper>, PageInfo> createListModel() {
        return createModel();
    }

    protected EvaluationListModel createModel() {
        return new EvaluationListModel(evaluationId);
    }

    protected void initToolBar() {
        toolBar = (ToolBar) findView(GameResources.id.tool_bar);
        toolBar.setTitleStyle("游戏评测");
        toolBar.setListener(new ToolBar.MessageClickListener(""));
        // Starts fully transparent; the scroll listener below raises the opacity as the list
        // moves.
        toolBar.setTransparency(0f);

        if (recyclerView != null) {
            toolBarScrollThreshold = BackgroundHelper.dpToPx(getContext(), 150.0f);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // State 0 is RecyclerView's idle state, so the auto-play check runs once per
                    // finished scroll, not on every frame.
                    if (newState == 0) {
                        checkVideoAutoPlay();
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Total pixels scrolled from the top of the list, not the change since the
                    // last event.
                    int scrollY = recyclerView.computeVerticalScrollOffset();
                    if (scrollY < toolBarScrollThreshold) {
                        // With a 450 px threshold (150 dp at density 3), a scroll of 225 px gives
                        // 0.5.
                        float transparent = scrollY * 1.0f / toolBarScrollThreshold;
                        if (transparent < 0) {
                            transparent = 0;
                        }
                        toolBar.setTransparency(transparent);
                    } else {
                        // Past the threshold, the toolbar is only set when it is not yet opaque,
                        // so ongoing scroll events do not repeat the call.
                        if (toolBar.getTransparent() != 1.0f) {
                            toolBar.setTransparency(1.0f);
                        }
                    }
                }
            });
        }
    }

    private void loadData() {
        // A non-positive id means no usable argument was passed, so no request is made.
        if (evaluationId > 0) {
            ((EvaluationListModel) getModel()).reload(true, new ListDataCallback<List<ItemWrapper>, PageInfo>() {
                @Override
                public void onSuccess(List<ItemWrapper> data, PageInfo pageInfo) {
                    if (data == null || data.isEmpty()) {
                        showEmpty();
                        return;
                    }

                    showContent();
                    adapter.setData(data);
                    // EvaluationListModel.hasMore always returns false, so in practice the no-more
                    // state is shown.
                    if (((EvaluationListModel) getModel()).hasMore()) {
                        showReady();
                    } else {
                        showNoMore();
                    }
                    // The 500 ms delay gives the list time to lay out the new rows before
                    // checkVideoAutoPlay reads the visible positions.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkVideoAutoPlay();
                        }
                    }, 500);
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    // Both network errors and the model's incomplete-data case end here, and the
                    // retry listener reruns loadData.
                    showErrorState();
                }
            });
        } else {
            showErrorState();
        }
    }

    /**
     * Returns true while the list can still scroll toward its top (direction -1), and false before
     * the views exist.
     */
    public boolean canScrollUp() {
        if (recyclerView != null) {
            return ViewCompat.canScrollVertically(recyclerView, -1);
        }
        return false;
    }

    /**
     * Data-position range that was fully visible at the previous check; starting at -1 makes every
     * visible row count as new the first time.
     */
    private int firstExposedPosition = -1;
    private int lastExposedPosition = -1;

    private void checkVideoAutoPlay() {
        // When returning early, the remembered range is left unchanged, so rows seen off Wi-Fi
        // still count as new later.
        if (!NetworkStateManager.getNetworkState().isWifi() || !isAdded()) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Both calls return -1 when no row is fully visible, which makes the loop below see only
        // negative positions and skip them.
        int first = layoutManager.findFirstCompletelyVisibleItemPosition();
        int last = layoutManager.findLastCompletelyVisibleItemPosition();
        if (adapter != null) {
            // 去掉header后的数据位置
            int headerCount = adapter.getHeaderCount();
            first = first - headerCount;
            last = last - headerCount;
            int position;
            for (position = first; position <= last; position++) {
                // Negative positions are header rows once the header count is subtracted.
                if (position < 0) {
                    continue;
                }
                // 只通知新露出的视频项
                if (position < firstExposedPosition || position > lastExposedPosition) {
                    int type = adapter.getItemViewType(position);
                    // Type 2 is the video code registered in initViews.
                    if (2 == type) {
                        Bundle bundle = new Bundle();
                        Framework.getInstance().getEnvironment().sendNotification(Notification2.make("post_detail_video_auto_play", bundle));
                    }
                }
            }
            // The range is saved even when no video was found, so the next check compares against
            // the current view.
            firstExposedPosition = first;
            lastExposedPosition = last;
        }
    }

    @Override
    public void onPause() {
        // peekInstance can return null when no player exists, so the release only happens when one
        // was created.
        VideoPlayerManager videoPlayerManager = VideoPlayerManager.peekInstance();
        if (videoPlayerManager != null) {
            videoPlayerManager.release();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(recyclerView!=null){
            // Detaching the adapter lets the list release its view holders when the fragment is
            // destroyed.
            recyclerView.setAdapter(null);
        }
    }
}
