/*
 * A vertical row that shows one game item and, below it, a recommendation panel that is inflated
 * from a ViewStub on first use and slid open or shut by a height animator. bindRecommend or
 * bindRecommendWithSource records the game, inflates the panel if needed and toggles it through
 * animateExpand. Once the animation ends, switchToEdit shows loading, and getRecommendData picks
 * the request from the sceneId and sourcePage stored by setRecommandInfo. On an empty or failed
 * load, hide posts a delayed message whose callback folds the panel back. The handler is dropped
 * on detach and rebuilt on attach.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.ValueAnimator;

import cn.brivovia.gamemanager.download.request.DownloadRecommendRequest;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendContext;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendPage;
import cn.brivovia.gamemanager.home.index.model.request.RecommendColumnRequest;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import in.srain.cube.views.ptr.EaseInterpolator;
import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;

import elritia.wk.R;

public class HorizontalGameExpandView extends LinearLayout {

    /**
     * Copied from the item given to a bind call; a null item, as in the delayed collapse, keeps
     * the previous game id and name.
     */
    int gameId;
    String gameName;
    int position;

    /**
     * When true, both bind methods return at once, so the panel can no longer be toggled.
     */
    boolean recommendLoaded = false;

    public boolean canExpand = true;
    /**
     * Holds the target of the last animateExpand call and is flipped as soon as the animation
     * starts, not when it ends.
     */
    public boolean expanded = false;

    String sceneId = null;
    String sourcePage = null;
    /**
     * Sent with DownloadRecommendRequest only when no sceneId is set.
     */
    int recommandType = 600;
    public DownloadRecommendView recommendView;
    public ViewStub expandViewStub;
    public HorizontalGameItemView gameItemView;
    public ArrayList<DownLoadItemDataWrapper> items = new ArrayList<DownLoadItemDataWrapper>();
    /**
     * Full panel height in pixels, converted from 226.5 dp in init; for example, roughly 453 px at
     * density 2.
     */
    public int expandOffset;
    public String sourceTag;

    public String pageTitle;

    public String extraText;
    public String secondaryInfo;
    public String extraInfo;

    /**
     * Runs ShowRecommendCallback on the thread that created the view; it is null while detached,
     * which is why code checks it before posting.
     */
    Handler handler = new Handler(new ShowRecommendCallback());

    public HorizontalGameExpandView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalGameExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public HorizontalGameExpandView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 加载推荐失败, 3秒后自动收起
     */
    static void showRecommendError(HorizontalGameExpandView view) {
        view.recommendView.setError();
        if (view.handler != null) {
            // Message 0 reaches ShowRecommendCallback after 3000 ms and collapses the panel only
            // if it is still expanded; a detach before then removes the pending message.
            view.handler.sendEmptyMessageDelayed(0, 3000L);
        }
    }

    /**
     * 有场景id时请求推荐接口, 否则请求下载推荐
     */
    static void getRecommendData(HorizontalGameExpandView view) {
        StatLogger.log("rec#HorizontalGameExpandView#getRecommendData#sceneId:" + view.sceneId);
        // TextUtils.isEmpty treats null and "" alike, so both reach the download request; the game
        // id goes out as a decimal string on either path.
        if (!TextUtils.isEmpty(view.sceneId)) {
            RecommendPage page = new RecommendPage(1, "", 1, 3);
            RecommendContext context = new RecommendContext();
            context.currentPage = view.sourcePage;
            context.game = String.valueOf(view.gameId);
            new RecommendColumnRequest(page, view.sceneId, context).startRequest(new RecommendRequestListener(view));
        } else {
            new DownloadRecommendRequest(String.valueOf(view.gameId), view.recommandType, "", 10)
                    .startRequest(new GameListRequestListener(view));
        }
    }

    public void setCanExpand(boolean canExpand) {
        this.canExpand = canExpand;
    }

    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.horizontal_game_item, this);
        setOrientation(VERTICAL);
        // The stub can be inflated only once; after inflation it leaves the view tree, but this
        // field still holds it.
        expandViewStub = (ViewStub) findViewById(R.id.expand_view_stub);
        gameItemView = (HorizontalGameItemView) findViewById(R.id.game_item_view);
        expandOffset = DensityUtil.dip2px(context, 226.5f);
    }

    @Deprecated
    public void setRecommandType(int recommandType) {
        this.recommandType = recommandType;
    }

    /**
     * 设置推荐页面来源以推荐id
     */
    public void setRecommandInfo(String sourcePage, String sceneId) {
        this.sourcePage = sourcePage;
        this.sceneId = sceneId;
        StatLogger.log("rec#HorizontalGameExpandView#setRecommandInfo#recommandSourcePage:" + this.sourcePage + " - recommandSceneId:" + sceneId);
    }

    public final void bindRecommend(DownLoadItemDataWrapper item, int initState) {
        // Guard: with expansion disabled or recommendLoaded set, neither the panel nor the
        // animation changes.
        if (!canExpand || recommendLoaded) {
            return;
        }


        // A stub has a parent only until inflate() replaces it in the tree, so the panel is
        // inflated and recommendView looked up just once; later calls reuse the found view.
        if (expandViewStub.getParent() != null) {
            expandViewStub.inflate();
            recommendView = (DownloadRecommendView) findViewById(R.id.recommend_item_view);
            recommendView.setBackgroundResource(R.color.color_f8);
        }

        if (recommendView != null) {
            if (item != null) {
                gameId = item.getGameId();
                gameName = item.getGameName();
            }
            // initState is only stored; the delayed collapse passes 1 here.
            this.position = initState;
            // Toggles the panel: a collapsed panel opens and an expanded one closes.
            animateExpand();
        }
    }

    public final void bindRecommendWithSource(DownLoadItemDataWrapper item, int initState, String source) {
        if (!canExpand || recommendLoaded) {
            return;
        }

        // Set only after the guard passes, so a blocked call keeps the previous tag.
        sourceTag = source;
        if (expandViewStub.getParent() != null) {
            expandViewStub.inflate();
            recommendView = (DownloadRecommendView) findViewById(R.id.recommend_item_view);
            recommendView.setBackgroundResource(R.color.color_f8);
        }

        if (recommendView != null) {
            if (item != null) {
                gameId = item.getGameId();
                gameName = item.getGameName();
            }
            this.position = initState;

            animateExpand();
        }
    }

    private ValueAnimator expandAnimator;

    private void animateExpand() {

        // Built once and reused; its initial int values are replaced below before every start.
        if (expandAnimator == null) {
            expandAnimator = ValueAnimator.ofInt(new int[]{0, 0});
            expandAnimator.setDuration(330L);
            expandAnimator.setInterpolator(new EaseInterpolator());
            expandAnimator.addUpdateListener(new HeightUpdateListener(this));
            // removeAllListeners clears Animator listeners only, not the height update listener
            // just added, so one update listener and one ExpandAnimatorListener stay attached.
            expandAnimator.removeAllListeners();
            expandAnimator.addListener(new ExpandAnimatorListener(this));
        }

        // Example: when collapsed (expanded false) the panel animates from 0 to expandOffset; when
        // expanded it animates from expandOffset to 0, each over 330 ms.
        int crtHeight = expanded ? expandOffset : 0;
        int toHeight = expanded ? 0 : expandOffset;
        expandAnimator.setIntValues(new int[]{crtHeight, toHeight});

        // A running animation is cancelled before restarting, so a quick second toggle starts from
        // the full start value rather than from where the first one stopped.
        if (expandAnimator.isRunning()) {
            expandAnimator.cancel();
        }
        expandAnimator.start();
        expanded = !expanded;

    }

    /**
     * An empty or failed recommend load: the error tip shows and the panel folds up 3 seconds later.
     */
    public final void hide() {
        showRecommendError(this);
    }

    /**
     * Called once the expand animation has ended: the panel shows its loading state and asks for
     * the recommended games.
     */
    public final void switchToEdit() {
        recommendView.setLoading(true);
        getRecommendData(this);
    }

    public final void refreshRecommend() {
        if (recommendView != null) {
            recommendView.refreshItemViews();
        }
    }

    final class ShowRecommendCallback implements Handler.Callback {
        @Override
        public final boolean handleMessage(Message msg) {
            // Only message 0 acts, and only while expanded: bindRecommend(null, 1) then toggles
            // the panel closed. Returning true marks every message as handled.
            if (msg.what == 0 && expanded) {
                bindRecommend(null, 1);
            }
            return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler != null) {
            // Passing null removes every pending callback and message, so no delayed collapse runs
            // against a detached view.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        // Rebuilt after a detach so that later error posts work again.
        if (handler == null) {
            handler = new Handler(new ShowRecommendCallback());
        }
        super.onAttachedToWindow();
    }
}
