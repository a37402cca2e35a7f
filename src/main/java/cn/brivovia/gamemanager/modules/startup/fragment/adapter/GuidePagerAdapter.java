/*
 * Feeds a ViewPager with a fixed two-image onboarding sequence and gives an IconPageIndicator one
 * icon per page. instantiateItem builds a bare center-cropped ImageView for every page except the
 * last. The last page is an inflated layout: its background shows the final drawable, and its
 * start button logs a click stat and then calls the OnFinishListener set through setListener.
 * destroyItem removes whatever view instantiateItem returned, and isViewFromObject relies on that
 * view being the page key itself.
 */
package cn.brivovia.gamemanager.modules.startup.fragment.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.brivovia.gamemanager.modules.startup.StartupResources;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.uikit.generic.IconPageIndicator.IndicatorAdapter;

public class GuidePagerAdapter extends PagerAdapter implements IndicatorAdapter {
    /**
     * Array order is page order. Its length drives getCount and the indicator count, so adding a
     * drawable adds a page and moves the start button to the new last page.
     */
    private static final int[] imageIds = {
            StartupResources.drawable.ng_guide_fax,
            StartupResources.drawable.ng_guide_kuaij
    };
    /**
     * Optional. While it is null, the start button only logs the stat.
     */
    private OnFinishListener listener;

    public void setListener(OnFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public View getPageView(int position) {
        // No custom indicator view is supplied; the indicator gets its icon from getIconResId.
        return null;
    }

    @Override
    public int getIconResId(int position) {
        return StartupResources.drawable.indicator_guide;
    }

    /**
     * Indicator icons match pages one to one, consistent with getIndicatorIndex returning the
     * position unchanged.
     */
    public int getIndicatorCount() {
        return getCount();
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the very view it adds to the
        // container.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With two images, position 1 takes this branch and position 0 gets a plain ImageView.
        if (position == getCount() - 1) {
            View lastView = createLastItemView(container);
            ImageView iv = (ImageView) lastView.findViewById(StartupResources.id.iv_background);
            iv.setImageResource(imageIds[position]);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(lastView);
            return lastView;
        }
        ImageView iv = new ImageView(container.getContext());
        iv.setImageResource(imageIds[position]);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(iv);
        return iv;
    }

    private View createLastItemView(ViewGroup container) {
        // attachToRoot is false so that instantiateItem adds the view itself. Attaching here as
        // well would make the later addView fail, because the view would already have a parent.
        View parent = LayoutInflater.from(container.getContext())
                .inflate(StartupResources.layout.layout_guide_last_item, container, false);
        parent.findViewById(StartupResources.id.iv_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BizLogBuilder.ofStat("block_click")
                        .put("column_name", "")
                        .commit();
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
        return parent;
    }

    /**
     * Remove a page for the given position. The adapter is responsible
     * for removing the view from its container.
     *
     * @param container The containing View from which the page will be removed.
     * @param position  The position of the page to be removed.
     * @param object    The same object that was returned by instantiateItem
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Both branches of instantiateItem return a View, so this cast matches whichever one
        // created the page.
        container.removeView(((View) object));
    }

    @Override
    public int getIndicatorIndex(int position) {
        return position;
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
