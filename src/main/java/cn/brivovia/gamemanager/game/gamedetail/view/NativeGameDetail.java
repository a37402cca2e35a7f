/*
 * Builds a game-detail screen as one full-size recycler list and keeps that list in step with
 * app-wide notifications. setData throws away any earlier children and builds a new list, adapter,
 * load-more view and scroll listener. It then fills recommendPage and recommendContext and calls
 * loadRecommend, whose response is handled by RelatedRequestCallback. The constructor registers
 * this view for three notification ids, so onNotify can patch comment items in place after a like
 * or delete, or scroll to the recommend section. onNotify does nothing until setData has created
 * the adapter. sharedVideoView and currentPlayingPosition are static and so shared by every
 * instance.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.gamemanager.game.gamedetail.adapter.GameDetailViewHolderFactory;
import cn.brivovia.gamemanager.game.gamedetail.model.GameCommentInfo;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailData;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailParams;
import cn.brivovia.gamemanager.game.gamedetail.model.GzoneData;
import cn.brivovia.gamemanager.home.category.FlyAnimationRelativeLayout;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendContext;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendPage;
import cn.brivovia.gamemanager.home.index.model.request.RecommendColumnRequest;
import cn.brivovia.gamemanager.home.main.common.HomeEventBinder;
import cn.brivovia.gamemanager.home.main.home.view.CommonRecyclerView;
import cn.brivovia.gamemanager.video.VideoView;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.LoadMoreView;
import cn.brivovia.modules.comment.pojo.CommentEntry;

import java.util.List;

public class NativeGameDetail extends RelativeLayout implements NotifyListener {

    /**
     * 全局播放器
     */
    public static VideoView sharedVideoView;
    /**
     * 当前播放视频的位置, 默认值初始化为不可用
     */
    public static int currentPlayingPosition = -1;
    public CommonRecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    public com.norrirel.adapter.RecyclerAdapter<GameDetailData> adapter;
    public boolean loadMoreEnabled = true;
    /**
     * Read only by the recommend notification: when true, the list scrolls to the first recommend
     * item; when false, it jumps to the end of the data.
     */
    boolean hasScrolledToRecommend = false;
    LoadMoreView loadMoreView;
    ToggleCallback scrollableViewListener;
    RecommendPage recommendPage;
    RecommendContext recommendContext;
    /**
     * 展示动画的layout
     */
    private FlyAnimationRelativeLayout flyAnimationLayout;
    /**
     * 展示飞行动画的view
     */
    private View flyAnimationView;
    /**
     * 游戏详情数据对象
     */
    private GameDetailParams gameDetailModel;

    public NativeGameDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        HomeEventBinder.registerEvents(this);
        GenericFramework.getInstance().getEnvironment().registerNotification("notify_comment_like", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("notify_comment_delete", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_game_detail_show_recommend", this);
        // Each new instance replaces the static player, so the view built last decides which
        // context it was created with.
        sharedVideoView = new VideoView(context);
    }

    public NativeGameDetail(Context context) {
        this(context, null);
    }

    /**
     * 启动飞行动画，在列表中启动
     *
     * @param flyAnimationLayout 飞行动画layout
     * @param flyAnimationView   飞行的view
     */
    public void setupFlyAnimationViewManager(FlyAnimationRelativeLayout flyAnimationLayout, View flyAnimationView) {
        this.flyAnimationLayout = flyAnimationLayout;
        this.flyAnimationView = flyAnimationView;

        // If setData has already built the factory, the views go to it at once; otherwise setData
        // hands them over when it builds the factory, so either call order works.
        if (adapter != null) {
            ((GameDetailViewHolderFactory) adapter.holderFactory).startFlyAnimation(this.flyAnimationLayout, this.flyAnimationView);
        }
    }

    public void setData(GzoneData gzoneData, GameDetailParams model, int downloadState, String entrance) {
        this.gameDetailModel = model;

        // Each call discards the previous list, adapter and scroll state, so calling setData again
        // starts from a fresh list.
        removeAllViews();
        recyclerView = new CommonRecyclerView(getContext());
        addView(recyclerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new com.norrirel.adapter.RecyclerAdapter<>(getContext(), new GameDetailViewHolderFactory(model));
        if (flyAnimationLayout != null && flyAnimationView != null) {
            ((GameDetailViewHolderFactory) adapter.holderFactory).startFlyAnimation(
                    flyAnimationLayout, flyAnimationView);
        }
        // gzoneData and model must be non-null, because both are dereferenced here and just below.
        adapter.replaceData(gzoneData.gameDetailDataList);
        loadMoreView = LoadMoreView.createWithNoMore(adapter, new LoadMoreListener(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new DetailScrollListener(this));
        int thisGameId = model.gameId;
        //构造recommendColumnRequest对象
        recommendPage = new RecommendPage();
        // Asks for the first page with five columns per request.
        recommendPage.columnPage = 1;
        recommendPage.columnSize = 5;

        // The context carries the entrance, download state and game id given by the caller; for
        // example, gameId 123 is sent as "123".
        recommendContext = new RecommendContext();
        recommendContext.currentPage = "xqy_rec_tab";
        recommendContext.fromPage = entrance;
        recommendContext.downloadState = downloadState;
        recommendContext.game = String.valueOf(thisGameId);

        // The request is sent asynchronously, and its result arrives later through
        // RelatedRequestCallback.
        loadRecommend();
    }

    @Override
    public void onNotify(BizMessage message) {
        // Notifications can arrive before setData, and without an adapter there is no list to
        // patch.
        if (adapter == null) {
            return;
        }
        boolean hasRefresh = false;
        Bundle info = message.bundleData;
        // Finds the first comment item (itemType 3) holding an entry with this id whose stored
        // attitude differs; if the attitude is the same, the change is already applied and nothing
        // is touched.
        if ("notify_comment_like".equals(message.id)) {
            if (info != null) {
                int commentId = info.getInt("comment_id");
                int attitudeStatus = info.getInt("status");
                int lastAttitudeStatus = info.getInt("opt_type");
                List<GameDetailData> dataList = adapter.dataList;
                if (dataList != null && !dataList.isEmpty()) {
                    for (int i = 0; i < dataList.size(); i++) {
                        GameDetailData dataTmp = dataList.get(i);
                        if (dataTmp.itemType == 3
                                && dataTmp.data != null) {
                            GameCommentInfo dataObj = (GameCommentInfo) dataTmp.data;
                            for (CommentEntry commentEntry : dataObj.commentList) {
                                if (commentId == commentEntry.commentId
                                        && commentEntry.attitudeStatus != attitudeStatus) {
                                    // opt_type tells which counter the action concerns: 1 for
                                    // support, 2 for downs. Example: an entry stored with status
                                    // 2, receiving opt_type 1 and status 1, gets supportCount +1
                                    // and downs -1, and ends with status 1.
                                    if (lastAttitudeStatus == 1) {
                                        if (attitudeStatus == 1) {
                                            commentEntry.supportCount += 1;
                                        } else {
                                            commentEntry.supportCount -= 1;
                                        }

                                        if (commentEntry.attitudeStatus == 2) {
                                            commentEntry.downs -= 1;
                                        }
                                    } else if (lastAttitudeStatus == 2) {
                                        if (attitudeStatus == 2) {
                                            commentEntry.downs += 1;
                                        } else {
                                            commentEntry.downs -= 1;
                                        }

                                        if (commentEntry.attitudeStatus == 1) {
                                            commentEntry.supportCount -= 1;
                                        }
                                    }
                                    // Storing the new status makes a repeated identical message a
                                    // no-op, because of the inequality check above.
                                    commentEntry.attitudeStatus = attitudeStatus;
                                    adapter.notifyItemChanged(i);
                                    hasRefresh = true;
                                    break;
                                }
                            }
                            // The inner break only leaves the comment loop, and this flag also
                            // ends the item loop, so only the first match is updated.
                            if (hasRefresh) {
                                break;
                            }
                        }
                    }
                }
            }
        } else if ("notify_comment_delete".equals(message.id)) {
            if (info != null) {
                int deleteCommentId = info.getInt("comment_id");
                List<GameDetailData> dataList = adapter.dataList;
                if (dataList != null && !dataList.isEmpty()) {
                    for (int i = 0; i < dataList.size(); i++) {
                        GameDetailData dataTmp = dataList.get(i);
                        if (dataTmp.itemType == 3
                                && dataTmp.data != null) {
                            GameCommentInfo dataObj = (GameCommentInfo) dataTmp.data;
                            for (CommentEntry commentEntry : dataObj.commentList) {
                                if (deleteCommentId == commentEntry.commentId) {
                                    // The loop breaks right after the remove, so the for-each
                                    // iterator is never advanced over the changed list.
                                    dataObj.commentList.remove(commentEntry);
                                    // The whole comment block is redrawn rather than removed, even
                                    // when its comment list becomes empty.
                                    adapter.notifyItemChanged(i);
                                    hasRefresh = true;
                                    break;
                                }
                            }
                            if (hasRefresh) {
                                break;
                            }
                        }
                    }
                }
            }
        } else if (message.id.equals("base_biz_info_flow_notify_item")) {
            Bundle b = message.bundleData;
            int position = b.getInt("position");
            // Redraws the single adapter position carried in the bundle.
            adapter.notifyItemChanged(position);
        } else if ("base_biz_game_detail_show_recommend".equals(message.id)) {
            if (hasScrolledToRecommend) {
                int load_position = -1;
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                List<GameDetailData> dataList = adapter.dataList;
                if (!dataList.isEmpty()) {
                    int position = 0;
                    for (GameDetailData dataTmp : dataList) {
                        // The first item with itemType at or above 1000 is taken as the start of
                        // the recommend section, and offset 0 brings it to the top edge.
                        if (dataTmp.itemType >= 1000) {
                            load_position = position;
                            break;
                        }
                        position++;
                    }
                }

                if (load_position != -1 && manager != null) {
                    manager.scrollToPositionWithOffset(load_position, 0);
                }
            } else {
                // Scrolls to the position equal to the data count, just past the last data item.
                recyclerView.scrollToPosition(adapter.getDataCount());
            }
        }
    }

    public void setScrollableViewListener(ToggleCallback toggleCallback) {
        this.scrollableViewListener = toggleCallback;
    }

    /**
     * Uses the page and context built in setData, so it must run after setData.
     */
    final void loadRecommend() {
        NetworkRequestManager.getInstance().sendRequest(
                new RecommendColumnRequest(recommendPage, "9app_gamezone_related", recommendContext),
                new RelatedRequestCallback(this));
    }
}
