/*
 * Adds a load-more footer button to a list and turns reaching the list's end into page loads.
 * loadMore sets the loading flag, starts the footer animation, greys the button and fires its
 * click listener (set with setOnBottomListener), which does the actual fetch. The caller then sets
 * hasMore and calls finishLoad, which either re-enables the footer or shows the no-more state,
 * optionally removing the footer. The view registers itself as its own scroll listener, triggers
 * loads near the end when auto-load is on, and forwards every scroll callback to the listener a
 * caller sets.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.imageloader.NGListView;
import cn.brivovia.library.stat.log.StatLogger.NgLog;

/**
 * 1.通过 setOnBottomStyle方法切换是否是下拉刷新列表风格
 * 2.从xml创建时默认不是下拉刷新列表风格,可以通过xml切换
 * 
 */
public class BottomLoadListView extends NGListView implements AbsListView.OnScrollListener {

    /**
     * Stays true for views built in code, but both XML constructors overwrite it with the
     * attribute, whose default is false.
     */
    private boolean onBottomStyle = true;
    private boolean autoLoadOnBottom = false;
    /**
     * Set only by loadMore and cleared only by finishLoad, so a load that never calls finishLoad
     * blocks every later loadMore.
     */
    private boolean loading = false;
    /**
     * Changed only by the caller; both finishLoad and the auto-load check in onScroll read it.
     */
    public boolean hasMore = true;
    public View footerView;
    private Button footerButton;
    private String footerLoadingText;
    private String footerNoMoreText;
    private Context context;
    private AnimationDrawable loadingAnimation;
    private View loadingAnimationView;
    /**
     * Holds the same string as footerLoadingText at first; this one is restored by finishLoad when
     * more pages remain, while footerLoadingText is shown during a load and can be replaced
     * through its setter.
     */
    private String loadingText;
    private AbsListView.OnScrollListener scrollListener;
    private boolean showFooterWhenNoMore = false;
    /**
     * True only while finishLoad has taken the footer out for the no-more state, so a later
     * finishLoad with more pages re-adds it exactly once.
     */
    private boolean footerRemovedForNoMore = false;

    public BottomLoadListView(Context context) {
        super(context);
        initView(context);
    }

    public BottomLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initView, because updateFooter decides from onBottomStyle
        // whether to build the footer.
        readAttributes(context, attrs);
        initView(context);
    }

    public BottomLoadListView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        updateFooter();
        // Calls super directly because the overridden setOnScrollListener only stores the outer
        // listener for forwarding.
        super.setOnScrollListener(this);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, AppResources.StyleableRes.drop_down_list_attr);
        onBottomStyle = typedArray.getBoolean(AppResources.StyleableRes.drop_down_list_attr_isOnBottomStyle, false);
        autoLoadOnBottom = typedArray.getBoolean(AppResources.StyleableRes.drop_down_list_attr_isAutoLoadOnBottom, false);
        typedArray.recycle();
    }

    public void updateFooter() {
        // The footer is inflated once and then reused; later calls only add or remove that same
        // view, and clear the no-more removal flag.
        if (footerView != null) {
            footerRemovedForNoMore = false;
            if (onBottomStyle) {
                addFooterView(footerView);
            } else {
                removeFooterView(footerView);
            }
            return;
        }

        // Without the bottom style nothing is built and footerButton stays null, so showFooterText
        // and setOnBottomListener require a footer to have been inflated first.
        if (!onBottomStyle) {
            return;
        }

        loadingText = context.getString(AppResources.StringRes.drop_down_list_footer_loading_text);
        footerLoadingText = context.getString(AppResources.StringRes.drop_down_list_footer_loading_text);
        footerNoMoreText = context.getString(AppResources.StringRes.drop_down_list_footer_no_more_text);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with the list as parent but without attaching gives the footer list layout
        // params; addFooterView attaches it.
        footerView = inflater.inflate(AppResources.LayoutRes.drop_down_list_footer, this, false);
        footerButton = (Button) footerView.findViewById(AppResources.IdRes.drop_down_list_footer_button);
        footerButton.setDrawingCacheBackgroundColor(0);
        footerButton.setEnabled(true);
        loadingAnimationView = footerView.findViewById(AppResources.IdRes.bottom_loading_animation_view);
        // The animation view's background must be an AnimationDrawable, or this cast fails.
        loadingAnimation = (AnimationDrawable) loadingAnimationView.getBackground();
        addFooterView(footerView);
    }

    public void setOnBottomStyle(boolean onBottomStyle) {
        // Acting only on a real change keeps updateFooter from adding the same footer twice.
        if (this.onBottomStyle != onBottomStyle) {
            this.onBottomStyle = onBottomStyle;
            updateFooter();
        }
    }

    private void showLoadingState() {
        if (onBottomStyle) {
            // 置灰footerButton
            footerButton.setText(footerLoadingText);
            footerButton.setEnabled(false);
        }
    }

    public void loadMore() {
        if (onBottomStyle) {
            if (!loading) {
                loading = true;
                loadingAnimation.start();
                showLoadingState();
                // Clicking the footer programmatically hands the work to the listener from
                // setOnBottomListener, which is expected to call finishLoad when done.
                footerButton.performClick();
            }
        }
    }

    public void finishLoad() {
        if (onBottomStyle) {
            // Reads hasMore as it stands, so setHasMore must be called before finishLoad.
            if (!hasMore) {
                // 没有更多状态开关打开,设置文本并设置置灰footerButton
                footerButton.setText(footerNoMoreText);
                footerButton.setEnabled(false);
                loadingAnimationView.setVisibility(View.GONE);
                if (!showFooterWhenNoMore && footerView != null) {
                    this.removeFooterView(footerView);
                    footerRemovedForNoMore = true;
                }
            } else {
                if (footerRemovedForNoMore) {
                    addFooterView(footerView);
                    footerRemovedForNoMore = false;
                }
                footerButton.setText(loadingText);
                loadingAnimationView.setVisibility(View.VISIBLE);
                footerButton.setEnabled(true);
            }
            // Runs in both branches, so each finishLoad ends the loading state and the animation.
            loading = false;
            loadingAnimation.stop();
        }
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setShowFooterWhenNoMore(boolean showFooterWhenNoMore) {
        this.showFooterWhenNoMore = showFooterWhenNoMore;
    }

    public Button getFooterButton() {
        return footerButton;
    }

    @Override
    public void setOnScrollListener(
            android.widget.AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * 必须先setOnBottomStyle(true) 否则setAutoLoadOnBottom无效
     */
    public void setAutoLoadOnBottom(boolean autoLoadOnBottom) {
        this.autoLoadOnBottom = autoLoadOnBottom;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // A disabled footer button (during a load or after no-more) blocks auto-load. Example:
        // with totalItemCount 20, a load starts when firstVisibleItem + visibleItemCount reaches
        // 16, i.e. the last visible item is among the final five.
        if (onBottomStyle && autoLoadOnBottom && hasMore && footerButton.isEnabled()
                && totalItemCount > 0
                && (firstVisibleItem + visibleItemCount) > (totalItemCount - 5)) {
            loadMore();
        }
        if (scrollListener != null) {
            // Own handling runs first, then the outer listener gets the same arguments.
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public void setFooterLoadingText(String footerLoadingText) {
        this.footerLoadingText = footerLoadingText;
    }

    /**
     * Re-enables the button without touching the loading flag, so in auto-load mode a scroll near
     * the end can start a load.
     */
    public void showFooterText(String text, boolean showAnimation) {
        footerButton.setText(text);
        footerButton.setEnabled(true);
        footerButton.setVisibility(View.VISIBLE);
        if (showAnimation) {
            loadingAnimationView.setVisibility(View.VISIBLE);
            loadingAnimation.start();

        } else {
            loadingAnimationView.setVisibility(View.GONE);
            loadingAnimation.stop();
        }
    }

    public void setFooterNoMoreText(String footerNoMoreText) {
        this.footerNoMoreText = footerNoMoreText;
    }

    public void setOnBottomListener(OnClickListener listener) {
        footerButton.setOnClickListener(listener);
    }

    /**
     * 捕捉异常，直接处理
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        try {
            super.onScrollChanged(l, t, oldl, oldt);
        } catch (Exception e) {
            NgLog.e(e);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            NgLog.w(e);
        }
    }

    @Override
    protected void layoutChildren() {
        try {
            super.layoutChildren();
        } catch (Exception e) {
            // A layout failure is answered by notifying the adapter, which requests a fresh layout
            // pass; with any other adapter type the exception is dropped silently.
            if (getAdapter() instanceof BaseAdapter) {
                ((BaseAdapter) getAdapter())
                        .notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (Exception e) {
            NgLog.w(e);
        }
    }

}
