/*
 * Feeds the guide ViewPager and its icon indicator in one of two modes chosen at construction.
 * With a page list, it hands out one blank View per entry. Without one, it shows an image per
 * entry of guideImages, and the last image page gets a start button. Clicking that button goes
 * through GuideStartClickListener, which reports to the public callback field. When callback is
 * null, the click is tracked but nobody is told.
 */
package cn.brivovia.gamemanager.startup.fragment.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.brivovia.gamemanager.startup.fragment.model.GuidePage;
import cn.brivovia.gamemanager.startup.init.StartupHelper;
import cn.brivovia.library.uikit.generic.IconPageIndicator.IndicatorAdapter;

import elritia.wk.R;

import java.util.List;

public final class GuidePagerAdapter extends PagerAdapter implements IndicatorAdapter {
    /**
     * Static and empty as initialized here, so image mode reports zero pages while the array stays
     * empty.
     */
    private static int[] guideImages = new int[0];
    public StartupHelper.ResultCallback callback;
    /**
     * Pages of the animated guide, which draws over the pager; each of its pages is an empty view.
     */
    private final List<GuidePage> pages;

    public GuidePagerAdapter() {
        this(null);
    }

    public GuidePagerAdapter(List<GuidePage> pages) {
        this.pages = pages;
    }

    @Override
    public final int getCount() {
        // A non-null page list wins even when it is empty, which gives a count of zero rather than
        // falling back to the images.
        return pages != null ? pages.size() : guideImages.length;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // This identity test works because instantiateItem returns the very view it added to the
        // container.
        return view == obj;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        if (pages != null) {
            View page = new View(viewGroup.getContext());
            viewGroup.addView(page);
            return page;
        }
        // The last page carries the start button
        if (i == getCount() - 1) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_guide_last_item, viewGroup, false);
            inflate.findViewById(R.id.iv_start).setOnClickListener(new GuideStartClickListener(this));
            ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_background);
            imageView.setImageResource(guideImages[i]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewGroup.addView(inflate);
            return inflate;
        }
        ImageView imageView2 = new ImageView(viewGroup.getContext());
        imageView2.setImageResource(guideImages[i]);
        imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        viewGroup.addView(imageView2);
        return imageView2;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
    }

    @Override
    public final int getIconResId(int i) {
        // Every page uses the same indicator icon, whatever the index.
        return R.drawable.indicator_guide;
    }

    @Override
    public final View getPageView(int i) {
        return null;
    }

    @Override
    public final int getIndicatorIndex(int i) {
        return i;
    }

    public final int getPageCount() {
        return getCount();
    }
}
