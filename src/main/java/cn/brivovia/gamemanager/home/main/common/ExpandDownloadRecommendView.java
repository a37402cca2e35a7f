/*
 * Expandable layout that, once opened for a game, shows a DownloadRecommendView list of
 * recommended games. The two show methods create the recommendation view on first use, record the
 * game from the wrapper and open the layout through the superclass expand. Loading happens in
 * startLoading, which this class does not call itself, and loadRecommendData picks the scene-based
 * or the game-list request from recommandSceneId, handing this view to the request callback.
 * Attach and detach register and unregister home events and create or drop the message handler
 * that drives the delayed retry. While expanded, onNotify passes business messages for
 * downloadItems to GameItemStateDispatcher.
 */
package cn.brivovia.gamemanager.home.main.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.brivovia.gamemanager.download.DownloadStateManager;
import cn.brivovia.gamemanager.download.order.GetRecommendGameListRequest;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendContext;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendPage;
import cn.brivovia.gamemanager.home.index.model.request.RecommendColumnRequest;
import cn.brivovia.gamemanager.home.main.common.events.GameItemStateDispatcher;
import cn.brivovia.gamemanager.home.main.home.view.DownloadRecommendView;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.expandable.SmoothExpandableLayout;
import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public class ExpandDownloadRecommendView extends SmoothExpandableLayout implements NotifyListener, SmoothExpandableLayout.ExpandListener {

    /**
     * Passed as the type argument of GetRecommendGameListRequest, which is used only when no scene
     * id is set; setRecommendType replaces it.
     */
    private int recommendType = 600;
    //推荐场景id(如果此值不为空，使用推荐SDK接口加载数据，否则使用推荐游戏接口加载数据)
    private String recommandSceneId = null;
    //推荐当前页面
    private String recommandSourcePage = null;

    int expandState;
    /**
     * Items whose download state onAttachedToWindow refreshes and which onNotify hands to the
     * dispatcher; an empty list makes onNotify do nothing.
     */
    public ArrayList<DownLoadItemDataWrapper> downloadItems = new ArrayList<DownLoadItemDataWrapper>();
    public String sceneCode;
    public String sceneTitle;
    public String sceneSubtitle;
    public String sceneFlag;
    public String sceneExtra;
    /**
     * Game the recommendations are for, sent as a string by both request kinds; stays 0 until a
     * show method or setGameData gets a wrapper.
     */
    int gameId;
    String gameName;

    /**
     * Created by the first show call; startLoading and showLoadError dereference it, so one of the
     * show methods must run first.
     */
    DownloadRecommendView downloadView;

    /**
     * Built at construction and again in onAttachedToWindow, because onDetachedFromWindow sets it
     * to null.
     */
    Handler messageHandler = new Handler(new RecommendMessageCallback());

    /**
     * 加载失败时显示错误状态，3秒后重新展开
     */
    static void showLoadError(ExpandDownloadRecommendView view) {
        // The retry posts message what 0, which RecommendMessageCallback turns into
        // showExpandView(null, 1), so the same gameId is expanded again.
        view.downloadView.setError();
        if (view.messageHandler != null) {
            // Skipped while detached, when the handler is null; a pending retry is removed on
            // detach.
            view.messageHandler.sendEmptyMessageDelayed(0, 3000L);
        }
    }

    @TargetApi(11)
    public ExpandDownloadRecommendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ExpandDownloadRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExpandDownloadRecommendView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Converts 226.5dp to pixels for the expanded height, registers this view as its own expand
     * listener and makes the header not clickable.
     */
    private void initView(Context context) {
        setExpandViewHeight(DensityUtil.dpToPx(context, 226.5F));
        setExpandListener(this);
        setHeaderClickable(false);
    }

    public void setRecommendType(int cellType){
        recommendType = cellType;
    }

    /**
     * A non-empty scene id switches loadRecommendData to the scene-based request; the source page
     * is sent as currentPage of its context.
     */
    public void setRecommandInfo(String recommandFrom, String recommandSceneId){
        recommandSourcePage = recommandFrom;
        this.recommandSceneId = recommandSceneId;
        StatLogger.logMessage("rec#ExpandDownloadRecommendView#setRecommandInfo#recommandSourcePage:"+recommandSourcePage
                + " - recommandSceneId:"+recommandSceneId);
    }

    /**
     * A null header is ignored.
     */
    public void setupHeader(View header) {
        if (header != null) super.setupHeaderVIew(header);
    }

    /**
     * 加载推荐数据
     */
    private void loadRecommendData() {
        StatLogger.logMessage("rec#ExpandDownloadRecommendView#getRecommendData#sceneId:"+recommandSceneId);
        // TextUtils.isEmpty is true for both null and "", so the default null scene id uses the
        // game list request.
        if(!TextUtils.isEmpty(recommandSceneId)){
            //使用SDK接口加载数据
            RecommendPage rp = new RecommendPage(1, "", 1, 3);
            RecommendContext recommendContext = new RecommendContext();
            recommendContext.currentPage = recommandSourcePage;
            // With no game set this sends "0".
            recommendContext.game = String.valueOf(gameId);
            RecommendColumnRequest request = new RecommendColumnRequest(rp,
                    recommandSceneId, recommendContext);
            request.execute(new RecommendRequestCallback(this));
        }else{
            //如果不存在场景id，使用推荐游戏接口请求数据
            GetRecommendGameListRequest request = new GetRecommendGameListRequest(String.valueOf(gameId), recommendType, "", 10);
            request.execute(new ColumnRequestCallback(this));
        }
    }

    /**
     * A null wrapper keeps the previous gameId and gameName, which is how the retry reopens the
     * same game. It calls super.expand() because this class's expand() throws.
     */
    public final void showExpandView(DownLoadItemDataWrapper wrapper, int position) {
        if (downloadView == null) {
            downloadView = new DownloadRecommendView(getContext());

            downloadView.setBackgroundResource(R.color.color_f8);
            setupExpandView(downloadView);
        }
        if (downloadView != null) {
            if (wrapper != null) {
                gameId = wrapper.getGameId();
                gameName = wrapper.getGameName();
            }
            expandState = 1;
            super.expand();
        }
    }

    /**
     * 显示推荐视图（带统计信息）
     */
    public final void showExpandViewWithStat(DownLoadItemDataWrapper wrapper, int position, StatInfo stat) {
        if (downloadView == null) {
            downloadView = new DownloadRecommendView(getContext());
            // The stat is copied only when the view is first built; later calls with another
            // StatInfo leave downloadView.stat unchanged.
            downloadView.stat = new StatInfo(stat);
            downloadView.setBackgroundResource(R.color.color_f8);
            setupExpandView(downloadView);
        }
        if (downloadView != null) {
            if (wrapper != null) {
                gameId = wrapper.getGameId();
                gameName = wrapper.getGameName();
            }
            expandState = 1;
            super.expand();
        }
    }

    @Override
    public final void expand() {
        // Callers must use showExpandView or showExpandViewWithStat, which reach the superclass
        // expand directly.
        throw new RuntimeException("请调用带参数的expand方法");
    }

    @Override
    public final void startLoading() {
        // Requires downloadView to exist; the loading state is set before the request starts.
        downloadView.setLoading(true);
        loadRecommendData();
    }

    @Override
    protected void onDetachedFromWindow() {
        // 注销对应的事件监听者们
        HomeEventBinder.unregisterEvents(this);
        // Removing every pending message drops a queued retry, so it cannot fire on a detached
        // view.
        if(messageHandler != null){
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        // 注册对应的事件监听者们
        HomeEventBinder.registerEvents(this);

        // Download states may change while the view is detached, so each shown wrapper is
        // refreshed from DownloadStateManager before the item views are redrawn.
        if (downloadView != null && isExpanded()) {
            DownloadStateManager dDownloadStateManager = DownloadStateManager.getInstance();
            // 更新数据
            List<DownLoadItemDataWrapper> items = downloadItems;
            if (items != null) {
                for (DownLoadItemDataWrapper wrapper : items) {
                    dDownloadStateManager.refreshWrapper(wrapper);
                }
            }
            // 这里需要更新包最新状态
            downloadView.refreshItemViews();
        }

        if (messageHandler == null) {
            messageHandler = new Handler(new RecommendMessageCallback());
        }
        super.onAttachedToWindow();
    }

    final class RecommendMessageCallback implements Handler.Callback {
        @Override
        public final boolean handleMessage(Message msg) {
            // Returns true for every message, so none reaches further handling; only what 0 while
            // showing reopens the view.
            if (msg.what == 0 && showing) {
                showExpandView(null, 1);
            }
            return true;
        }
    }

    public final void setGameData(DownLoadItemDataWrapper wrapper) {
        // The same game id is ignored, so no reload happens; a new game reloads only if the view
        // exists, and the layout is not expanded here.
        if (wrapper != null && gameId != wrapper.getGameId()) {
            gameId = wrapper.getGameId();
            gameName = wrapper.getGameName();
            if (downloadView != null) {
                loadRecommendData();
            }
        }
    }

    @Override
    public void onNotify(BizMessage message) {
        // Collapsed or empty states skip dispatch; DownloadListCallback receives this view.
        if (isExpanded() && downloadItems != null && downloadItems.size() > 0) {
            GameItemStateDispatcher.getInstance().dispatchEvent(message, downloadItems, new DownloadListCallback(this));
        }
    }
}
