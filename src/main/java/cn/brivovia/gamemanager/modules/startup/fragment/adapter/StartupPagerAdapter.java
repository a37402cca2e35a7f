/*
 * Shows splash pages from a list of SplashConfig items in a ViewPager. Each page loads its image
 * from a local file when SplashHelper finds a non-empty one, and falls back to a bundled startup
 * drawable otherwise. A tap on any page image goes to PageListener.onPageClicked with that page's
 * position. When there is more than one page, the last page is an inflated layout whose start
 * button calls onStartClicked. The listener is assigned after construction through setListener,
 * and the indicator reports one icon per item.
 */
package cn.brivovia.gamemanager.modules.startup.fragment.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.brivovia.gamemanager.modules.startup.StartupResources;
import cn.brivovia.gamemanager.modules.startup.biz.SplashConfig;
import cn.brivovia.gamemanager.modules.startup.biz.SplashHelper;
import cn.brivovia.library.uikit.generic.IconPageIndicator.IndicatorAdapter;

import java.io.File;
import java.util.List;

public class StartupPagerAdapter extends PagerAdapter implements IndicatorAdapter {

    private Context context;
    private List<SplashConfig.SplashItem> items;

    /**
     * @param items 闪屏页列表
     */
    public StartupPagerAdapter(Context context, List<SplashConfig.SplashItem> items) {
        this.context = context;
        // getCount and instantiateItem read this list directly on each call, so its current size
        // sets the number of pages.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A one-item list skips this branch, so a single splash has no start-button page. With
        // three items, only position 2 gets the start layout.
        if (getCount() > 1 && position == getCount() - 1) { //1.显示多页
            View lastView = createLastItemView(container);
            ImageView iv = (ImageView) lastView.findViewById(StartupResources.id.iv_background);
            // The background image of the last-page layout gets the same file-or-fallback loading
            // and the same click forwarding as plain pages.
            loadImage(iv, position, items.get(position).getUrl());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onPageClicked(position);
                }
            });
            container.addView(lastView);
            return lastView;
        }
        ImageView iv = new ImageView(container.getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(iv);
        // The view is attached before its image is set. The last-page branch sets the image first;
        // both paths end with a loaded, attached view.
        loadImage(iv, position, items.get(position).getUrl());
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPageClicked(position);
            }
        });
        return iv;
    }

    private void loadImage(ImageView iv, int position, String url) {
        // A null result or a zero-length file both mean there is no usable local image, so the
        // bundled drawable is shown instead of an empty view.
        File file = SplashHelper.getImageFileIfExists(context, position, url);
        if (file != null && file.length() > 0) {
            iv.setImageURI(Uri.fromFile(file));
        } else {
            iv.setImageResource(StartupResources.drawable.app_startup_image);
        }
    }

    private View createLastItemView(ViewGroup container) {
        // Inflated without attaching so that instantiateItem adds it to the container exactly
        // once.
        View parent = LayoutInflater.from(container.getContext())
                .inflate(StartupResources.layout.layout_guide_last_item, container, false);
        parent.findViewById(StartupResources.id.iv_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener has been set, a tap on the start button does nothing.
                if (listener != null) {
                    listener.onStartClicked();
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
        // Removes the same View instance that instantiateItem added, whichever branch created it.
        container.removeView(((View) object));
    }

    @Override
    public int getIconResId(int position) {
        return StartupResources.drawable.indicator_guide;
    }

    public int getIndicatorCount() {
        return getCount();
    }

    /**
     * Receives both start-button and page-tap events, so it should be set before pages are shown.
     */
    private PageListener listener;

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison holds because instantiateItem returns the view it added as the page
        // key.
        return view == object;
    }

    @Override
    public View getPageView(int position) {
        return null;
    }

    @Override
    public int getIndicatorIndex(int position) {
        return position;
    }

    /**
     * onStartClicked comes from the last page's start button; onPageClicked carries the tapped
     * page's position.
     */
    public interface PageListener {
        void onStartClicked();

        void onPageClicked(int position);
    }
}
