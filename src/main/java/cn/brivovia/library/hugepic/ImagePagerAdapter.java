/*
 * Pager adapter that creates a new HugeImageItemView for each position from the fragment's URL
 * list, uses the position as the page index and links the view's exit to the fragment. The page
 * object is the view itself, which is why isViewFromObject compares by identity and destroyItem
 * removes that view from the container.
 */
package cn.brivovia.library.hugepic;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class ImagePagerAdapter extends PagerAdapter {
    final SimpleGalleryFragment fragment;

    ImagePagerAdapter(SimpleGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        return this.fragment.urls.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        String url = fragment.urls.get(position);
        HugeImageItemView view = new HugeImageItemView(this.fragment.getContext());
        view.setData(url, position);
        view.setExitListener(new ExitListenerBridge(this));
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }
}
