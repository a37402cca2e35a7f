/*
 * Shows one item per tab in a horizontally scrolling strip and keeps it in step with a ViewPager
 * whose adapter also implements IndicatorAdapter. setViewPager must be called before
 * setCurrentItem or a click. It registers this view as the pager's page-change listener, builds
 * the items and selects page 0. Each page selection maps the page to a tab, marks that item
 * selected, scrolls it to the centre, and forwards the event to the listener given to
 * setOnPageChangeListener. Clicks only report the item's index to the click listener and do not
 * change the page.
 */
package cn.brivovia.library.uikit.generic.IconPageIndicator;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.brivovia.genericframework.tools.IdUtil;
import cn.brivovia.library.uikit.generic.NGHorizontalScrollView;

public class IconPageIndicator extends NGHorizontalScrollView implements ViewPager.OnPageChangeListener, View.OnClickListener {

    public interface OnTabChangedListener {
        void onTabChanged(int index);
    }

    public interface OnItemClickListener {

        void onItemClick(View itemView, int index);
    }

    /**
     * Holds the item views; it is the only child this scroll view adds.
     */
    private final IcsLinearLayout mIconsLayout;

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;

    private int mSelectedIndex;

    /**
     * The pending centring scroll, kept so it can be posted again after reattaching and removed
     * when detached; it is cleared once it runs.
     */
    private Runnable mIconSelector;

    private OnItemClickListener mOnItemClickListener;

    private OnTabChangedListener mOnTabChangedListener;
    private boolean mIsNeedFillScreen;

    public IconPageIndicator(Context paramContext) {
        this(paramContext, null);
    }

    public IconPageIndicator(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public IconPageIndicator(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        setHorizontalScrollBarEnabled(false);

        mIconsLayout = new IcsLinearLayout(paramContext, paramAttributeSet);
        mIconsLayout.setId(IdUtil.generateViewId());
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.LEFT);
        addView(mIconsLayout, localLayoutParams);
    }

    private void scrollToTab(int tabIndex) {
        final View tabView = this.mIconsLayout.getChildAt(tabIndex);
        // Only the latest request is kept, so rapid selections scroll just once, to the last tab.
        if (this.mIconSelector != null) {
            removeCallbacks(this.mIconSelector);
        }
        this.mIconSelector = new Runnable() {

            public void run() {
                // Positions are read when the runnable runs, after layout. A tab at left 300 with
                // width 100 in a 400 px strip scrolls to 300 - (400 - 100) / 2 = 150, which
                // centres it.
                int i = tabView.getLeft();
                i -= (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(i, 0);
                mIconSelector = null;
            }
        };
        post(this.mIconSelector);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.mIconSelector != null) {
            post(this.mIconSelector);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.mIconSelector != null) {
            removeCallbacks(this.mIconSelector);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg1) {
        if (this.mListener != null) {
            this.mListener.onPageScrollStateChanged(arg1);
        }
    }

    @Override
    public void onPageScrolled(int arg1, float arg2, int arg3) {
        if (this.mListener != null) {
            this.mListener.onPageScrolled(arg1, arg2, arg3);
        }
    }

    @Override
    public void onPageSelected(int index) {
        setCurrentItem(index);
        if (this.mListener != null) {
            this.mListener.onPageSelected(index);
        }
    }

    public void setViewPager(ViewPager paramViewPager) {
        // Without an adapter nothing is bound, and later setCurrentItem calls throw.
        if (paramViewPager.getAdapter() == null) {
            Log.e("IconPageIndicator", "ViewPager does not have adapter instance.");
            return;
        }
        this.mViewPager = paramViewPager;
        // This deprecated setter replaces whatever single listener the pager had. Other code
        // should register through setOnPageChangeListener on this view to keep receiving events.
        this.mViewPager.setOnPageChangeListener(this);
        configureOverScroll();
    }

    public void configureOverScroll() {
        // Rebuilds every item from the adapter, so call this again after the tab count changes.
        // The adapter cast fails unless the pager's adapter implements IndicatorAdapter.
        this.mIconsLayout.removeAllViews();
        IndicatorAdapter adapter = (IndicatorAdapter) this.mViewPager.getAdapter();
        int count = adapter.getTabCount();
        for (int i = 0; i < count; i++) {
            View itemView = adapter.getPageView(i);
            if (itemView == null) {
                // When the adapter gives no custom view, an ImageView shows the adapter's icon for
                // that tab.
                itemView = new ImageView(getContext(), null, 0);
                ((ImageView) itemView).setImageResource(adapter.getIconResId(i));
            }

            itemView.setOnClickListener(this);
            // The id is the tab index, which onClick reads back; it replaces any id the adapter's
            // view had.
            itemView.setId(i);
            if (this.mIsNeedFillScreen) {
                // Items share the screen width equally, so 1080 px over 4 tabs gives 270 px each.
                // With no tabs the loop does not run, so there is no division by zero.
                int width = getScreenWidth(getContext()) / count;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
                this.mIconsLayout.addView(itemView, lp);
            } else {
                this.mIconsLayout.addView(itemView);
            }
        }
        // Reset before selecting so that selecting page 0 does not fire the tab-changed listener.
        this.mSelectedIndex = 0;
        setCurrentItem(0);
        requestLayout();
    }

    public void setCurrentItem(int position) {
        if (this.mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        this.mViewPager.setCurrentItem(position);
        // Several pages may share one tab, so the page position is mapped to a tab index first.
        setCurrentPageIndicator(((IndicatorAdapter) mViewPager.getAdapter()).getIndicatorIndex(position));
    }

    private void setCurrentPageIndicator(int index) {
        if (index > ((IndicatorAdapter) this.mViewPager.getAdapter()).getTabCount()) {
            return;
        }
        if (index != this.mSelectedIndex) {
            // The listener fires only when the tab actually changes.
            if (this.mOnTabChangedListener != null) {
                this.mOnTabChangedListener.onTabChanged(index);
            }
        }
        this.mSelectedIndex = index;
        int count = this.mIconsLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = this.mIconsLayout.getChildAt(i);
            boolean isSelected = (i == index);
            // The selected state lets item backgrounds and icons use state-list drawables.
            itemView.setSelected(isSelected);
            if (isSelected) {
                scrollToTab(index);
            }
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener paramOnPageChangeListener) {
        this.mListener = paramOnPageChangeListener;
    }

    @Override
    public void onClick(View paramView) {
        // The index comes from the id set in configureOverScroll.
        int index = paramView.getId();
        int pageCount = ((IndicatorAdapter) mViewPager.getAdapter()).getCount();
        if (index > pageCount) {
            index = pageCount - 1;
        }
        if (this.mOnItemClickListener != null) {
            this.mOnItemClickListener.onItemClick(paramView, index);
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnTabChangedListener(OnTabChangedListener listener) {
        this.mOnTabChangedListener = listener;
    }

    public void setIsNeedFillScreen(boolean fillScreen) {
        this.mIsNeedFillScreen = fillScreen;
    }

    @SuppressWarnings("deprecation")
    private static Point getScreenSize(Context context) {
        Point result = new Point();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(result);
        } else {
            result.set(display.getWidth(), display.getHeight());
        }
        return result;
    }

    public static int getScreenWidth(Context context) {
        return getScreenSize(context).x;
    }
}
