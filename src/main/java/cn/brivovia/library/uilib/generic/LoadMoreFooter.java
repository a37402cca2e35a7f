/*
 * Adds a "load more" footer to a ListView and drives its text, enabled state, loading animation
 * and visibility through each paging cycle. A load starts in loadMore, from a tap or from onScroll
 * reaching the last row, and clicks the footer button in code, so the listener given to
 * setFooterButtonClickListener runs the request. The caller then reports onPageLoaded or
 * onPageLoadFailed, and the PageInfo it passes decides whether more pages exist and whether the
 * result is a further page or a first page or refresh.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.network.protocal.model.PageInfo;

/**
 * 封装ListView的页脚"加载更多"按钮 <br/>
 * <ul>
 * <li>1. 点击"加载更多..."时加载；2. 拖动到底部时自动加载
 * <li>2. 拖动模式下，没有下一页时提示"没有更多了..."；有下一页时提示点击再更多
 * <li>3. 拖动到底部加载时，当没到下一页且拖动到底部时，显示"没有更多了"延迟后隐藏页脚
 * <li>4. 整个"加载更多"按钮有数据时可以显示隐藏，应对无数据图片等
 * 注意：
 * <ul>
 * <li>1. 加载失败时不可以自动加载下一页
 */
public class LoadMoreFooter implements AbsListView.OnScrollListener {

    private Context context;

    /**
     * The inner list_footer view, not the inflated root added to the list; hiding it collapses the
     * footer content while the footer row stays registered.
     */
    public View footerView;

    private ListView listView;

    /** 是否有更多的“设计”，调用者可以根据自己的情况设置，影响按钮是否可见 */
    private boolean hasMore = true;

    /** 自动加载，到底自动加载，如果没有了不可以加载 */
    private boolean autoLoadEnabled = false;

    /** 正在加载中，防止在加载中再次点击“加载更多” */
    private boolean loading = false;

    /** 是否还有下一页，决定拖动到底时是否自动加载 */
    private boolean endReached = false;

    /** 永远显示，没有更多的时候显示 */
    private boolean keepFooterVisible = false;

    /**
     * With no next page, this decides whether the footer stays with the no-more text and hides
     * after the next scroll to the bottom, or hides at once.
     */
    private boolean showWhenNoMore = true;

    /** 当没有 更多时，需要loading按钮消失，这里记录这个状态 */
    private boolean pendingAutoLoad = false;

    private String footerDefaultText;

    private String footerLoadingText;

    private String footerNoMoreText;

    private Button footerButton;

    private View loadingAnimationView;

    private AnimationDrawable loadingAnimation;

    private AbsListView.OnScrollListener scrollListener;

    private View.OnClickListener clickListener;

    private PageInfo pageInfo;

    /**
     * With onScrollListenerModify false the footer does not register itself, so auto-loading only
     * happens if the caller forwards onScroll calls to it.
     */
    public LoadMoreFooter(ListView list, boolean onScrollListenerModify) {
        super();
        this.listView = list;
        this.context = list.getContext();
        initFooter();
        if (onScrollListenerModify) {
            listView.setOnScrollListener(this);
        }
    }

    public LoadMoreFooter(ListView list) {
        this(list, true);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void updateFooter(PageInfo pageInfo) {
        if (pageInfo == null) {
            return;
        }

        // Computed before this.pageInfo is replaced at the end, since afterwards the page would be
        // compared with itself.
        boolean newerPage = isNewerPage(pageInfo);

        if (!PageInfo.hasNext(pageInfo)) {// 没有下一页
            // endReached false here marks that no further page exists, which keeps onScroll from
            // auto-loading; with showWhenNoMore false, setHasMore(false) also hides the footer at
            // once.
            setEndReached(false);
            // 没有更多时按 showWhenNoMore 决定是否显示页脚
            setKeepFooterVisible(showWhenNoMore);
            setHasMore(showWhenNoMore);

            if (!newerPage) {
                // 非翻页结果（首页或刷新）时回到顶部
                listView.setSelection(0);
            }
        } else {
            // A further page exists; auto-load is switched on again, which also lifts the block
            // set by onPageLoadFailed.
            setEndReached(true);
            setAutoLoadEnabled(true);
            if (!newerPage) {
                // 非翻页结果（首页或刷新）时显示页脚
                setKeepFooterVisible(true);
                setHasMore(true);
            }
        }

        this.pageInfo = pageInfo;
    }

    /**
     * footerView, footerButton and loadingAnimation are looked up only here, so every other method
     * relies on the constructor having run it; the animation view's background must be an
     * AnimationDrawable or the cast fails.
     */
    private void initFooter() {
        // 初始化页脚默认显示
        footerDefaultText = context.getString(AppResources.string.drop_down_list_footer_default_text);
        footerLoadingText = context.getString(AppResources.string.drop_down_list_footer_loading_text);
        footerNoMoreText = context.getString(AppResources.string.drop_down_list_footer_no_more_text);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View tempView = inflater.inflate(AppResources.layout.drop_down_list_footer, listView, false);
        footerView = tempView.findViewById(AppResources.id.list_footer);
        listView.addFooterView(tempView);
        footerButton = (Button) tempView.findViewById(AppResources.id.drop_down_list_footer_button);// 一个按钮
        footerButton.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        footerButton.setEnabled(true);

        loadingAnimationView = tempView.findViewById(AppResources.id.bottom_loading_animation_view);
        loadingAnimation = (AnimationDrawable) loadingAnimationView.getBackground();
    }

    private void refreshFooterVisibility() {
        if (footerView == null) {
            return;
        }
        if (hasMore) {
            showFooter();
        } else {
            hideFooter();
        }
    }

    private void showFooter() {
        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
        }
    }

    public void hideFooter() {
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        if (this.hasMore != hasMore) {
            this.hasMore = hasMore;
            refreshFooterVisibility();
        }
    }

    private void showLoadingState() {
        if (hasMore) {
            footerButton.setText(footerLoadingText);
            footerButton.setEnabled(false);
        }
    }

    /**
     * The loading flag drops repeat triggers while a request is pending, since onScroll calls this
     * on every scroll event at the bottom; a later load result or reset clears it.
     */
    public void loadMore() {// 点击“加载更多”或者拖动到底部，时会执行
        if (hasMore && !loading) {
            loading = true;
            loadingAnimation.start();// 进度条开始
            showLoadingState();// 显示加载中..., 按钮设置不可点
            // The click is dispatched in code; the request itself runs in the listener set with
            // setFooterButtonClickListener.
            footerButton.performClick();
        }
    }

    /**
     * 加载完成后调用
     */
    public void onPageLoaded(PageInfo pageInfo) {
        updateFooter(pageInfo);

        // When updateFooter has just hidden the footer (no next page and showWhenNoMore false),
        // the button is left as it is.
        if (hasMore) {// 如果没了就不需要在设置了
            if (!endReached) {// 没有下一页
                footerButton.setText(footerNoMoreText);
                footerButton.setEnabled(false);
                loadingAnimationView.setVisibility(View.GONE);
                // Arms a one-time hide in onScroll: the no-more text stays until the user next
                // scrolls to the bottom, then the footer disappears a second later.
                if (showWhenNoMore) {
                    // 设置没有更多的时候要设置消失
                    pendingAutoLoad = true;
                }
            } else {
                footerButton.setText(footerDefaultText);
                loadingAnimationView.setVisibility(View.VISIBLE);
                footerButton.setEnabled(true);
            }
            loading = false;
            loadingAnimation.stop();
        }
    }

    /**
     * 加载失败后调用
     */
    public void onPageLoadFailed(PageInfo pageInfo) {
        // 失败不允许下一页被加载
        autoLoadEnabled = false;
        // Clearing loading lets a tap start loadMore again; auto-loading stays off until a later
        // successful result with a next page turns it back on.
        loading = false;
        footerButton.setText(context.getString(AppResources.string.load_more_fail_and_retry));
        loadingAnimationView.setVisibility(View.VISIBLE);
        footerButton.setEnabled(true);
    }

    public void setEndReached(boolean endReached) {
        this.endReached = endReached;
    }

    public boolean isEndReached() {
        return endReached;
    }

    public boolean isKeepFooterVisible() {
        return keepFooterVisible;
    }

    public void setKeepFooterVisible(boolean keepFooterVisible) {
        this.keepFooterVisible = keepFooterVisible;
    }

    public void setShowWhenNoMore(boolean showWhenNoMore) {
        this.showWhenNoMore = showWhenNoMore;
    }

    public void setScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public boolean isAutoLoadEnabled() {
        return autoLoadEnabled;
    }

    public void setAutoLoadEnabled(boolean autoLoadEnabled) {
        this.autoLoadEnabled = autoLoadEnabled;
    }

    /** 滑动到底部自动加载事件 */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (hasMore && autoLoadEnabled && endReached) {// 有数据，并且允许自动加载，拖动到底才加载
            // totalItemCount includes header and footer rows; when it equals their count the
            // adapter has no data rows, so an empty list does not load. Example: one header, this
            // footer and 10 data rows give 12; first visible 5 plus 7 visible equals 12, so
            // loadMore runs.
            boolean isNotHasFooterView = (getFooterCount(view) != totalItemCount);// 加载的是不是FooterView
            if (totalItemCount > 0 && isNotHasFooterView && firstVisibleItem + visibleItemCount == totalItemCount) {
                // 已经拖到底
                loadMore();
            }
        } else if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount && pendingAutoLoad) {
            // Reached only when auto-load is off; clearing the flag first means one hide is posted
            // per no-more result despite repeated scroll callbacks.
            pendingAutoLoad = false;// 不在有下一页
            // Posting on the list runs the hide on the UI thread one second later, leaving the
            // no-more text visible briefly.
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideFooter();// 到底了，没有下一页，隐藏footer按钮
                }
            }, 1000);
        }

        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Returns the sum of header and footer rows, or 0 when the view is not a ListView.
     */
    private int getFooterCount(AbsListView view) {
        int headerCount = 0;
        int footerCount = 0;
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            headerCount = list.getHeaderViewsCount();
            footerCount = list.getFooterViewsCount();
        }
        return headerCount + footerCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public void setFooterDefaultText(String footerDefaultText) {
        this.footerDefaultText = footerDefaultText;
        // The new text is shown at once only while the button is enabled, so it does not overwrite
        // the loading or no-more text on a disabled button.
        if (footerButton != null && footerButton.isEnabled()) {
            footerButton.setText(footerDefaultText);
        }
    }

    public void setFooterLoadingText(String footerLoadingText) {
        this.footerLoadingText = footerLoadingText;
    }

    public void setFooterNoMoreText(String footerNoMoreText) {
        this.footerNoMoreText = footerNoMoreText;
    }

    public void setFooterButtonClickListener(View.OnClickListener listener) {
        footerButton.setOnClickListener(listener);
    }

    /**
     * 判断列表是否加载完成，加载成功，接口返回的分页对象，当前页要比已加载的最大当前页要大时，表示下一页加载成功了
     */
    public boolean isNewerPage(PageInfo pageInfo) {
        // False whenever either page is null, so the first result is never newer. Example: stored
        // currPage 1 and incoming 2 gives true; a refresh returning page 1 gives false and scrolls
        // to the top.
        return (pageInfo != null && this.pageInfo != null && pageInfo.currPage > this.pageInfo.currPage);
    }

    /**
     * 重置所有状态并显示分页按钮
     */
    public void reset() {
        // Flags are written directly rather than through the setters, so refreshFooterVisibility
        // does not run; visibility is set explicitly below.
        hasMore = true;
        autoLoadEnabled = false;
        loading = false;
        endReached = false;
        keepFooterVisible = false;
        showWhenNoMore = true;
        pendingAutoLoad = false;

        /** 显示分页按钮 */
        if (null != footerView) {
            footerView.setVisibility(View.VISIBLE);
        }
    }

}
