/*
 * A stateful result page that pairs a horizontal RecyclerView of related items with a browser tab
 * showing the web result. onFinishInflate wires everything once inflation is done. It sets up the
 * list's layout and scroll forwarder, and inserts the browser tab behind the container's other
 * children. It also attaches a web client that drives the loading, content and error states and
 * shows or hides the related-word strip, plus a retry action that reloads the tab. Scroll events
 * from both the list and the web page go to the single listener set through
 * setOnBrowserScrollListener.
 */
package cn.brivovia.search.result.content;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.recyclerview.OnDataRangeChangedListener;
import cn.brivovia.library.uilib.generic.divider.DividerItemDecoration;
import cn.brivovia.search.widget.BrowserHolder;
import cn.brivovia.search.widget.Refreshable;

import elritia.wk.R;

public class SearchGameResultView extends NGStateView implements Refreshable, BrowserHolder {

    public BrowserTab browserTab;
    public RecyclerView recyclerView;
    /**
     * Read directly by ScrollForwarder and SearchWebClient; while it is null, scroll events are
     * dropped.
     */
    OnDataRangeChangedListener scrollListener;

    /**
     * Exposes the tab as BrowserHolder's untyped browser, so callers cast it back to BrowserTab.
     */
    @Override
    public final Object getBrowser() {
        return browserTab;
    }

    public SearchGameResultView(Context context) {
        super(context);
    }

    public SearchGameResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchGameResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnBrowserScrollListener(OnDataRangeChangedListener browserScrollListener) {
        scrollListener = browserScrollListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children can only be found after inflation finishes, so the list and browser are set up
        // here. release and resetContent null-check them for the case where this has not run.
        recyclerView = (RecyclerView) findViewById(R.id.horizontal_list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), OrientationHelper.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(
                getContext().getResources().getDimensionPixelOffset(R.dimen.margin_15dp), false, true));
        recyclerView.addOnScrollListener(new ScrollForwarder(this));

        final FrameLayout itemContainer = (FrameLayout) findViewById(R.id.layout_container);

        browserTab = new BrowserTab(getContext());
        browserTab.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Index 0 puts the browser below any children already declared in the container, such as
        // the related-word strip.
        itemContainer.addView(browserTab, 0);
        // Switches the browser to software rendering only on API level 21 and only for device
        // models passing the name checks. Exceptions from setLayerType are logged and ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            String model = Build.MODEL.toLowerCase();
            if (model.contains("") || model.contains("redmi")) {
                try {
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                        browserTab.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    }
                } catch (Exception e) {
                    StatLogger.trace(e);
                }
            }
        }
        View relationWordView = findViewById(R.id.layout_relation_search_word_container);
        // SearchWebClient gets the related-word container so it can show or hide the container as
        // the page scrolls.
        browserTab.setNGWebViewClient(new SearchWebClient(this, relationWordView));
        setOnErrorToRetryClickListener(new RetryClickListener(this));
    }

    /**
     * Below API 11 there is no View.setAlpha, so a zero-length AlphaAnimation with fillAfter holds
     * the view at the target alpha instead.
     */
    @SuppressLint("NewApi")
    public void setAlpha(View view, float alpha) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha , alpha);
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            view.startAnimation(alphaAnimation);
        } else {
            view.setAlpha(alpha);
        }
    }
    /**
     * Destroys the browser core before the tab itself, then runs Refreshable's default release.
     */
    @Override
    public final void release() {
        if (browserTab != null) {
            browserTab.coreDestroy();
            browserTab.destroy();
        }
        Refreshable.super.release();
    }

    /**
     * Hides the related-word strip and scrolls the list to its first item, then resets the browser
     * page. The strip lookup runs only when recyclerView exists.
     */
    @Override
    public final void resetContent() {
        if (recyclerView != null) {
            findViewById(R.id.layout_relation_search_word_container).setVisibility(View.GONE);
            recyclerView.scrollToPosition(0);
        }

        if (browserTab != null) {
            browserTab.resetPage();
        }
    }

}
