/*
 * Feeds a ViewPager with placeholder LoaderFragment pages that load their real fragment only when
 * first shown. getItem configures a loader from the FragmentInfo at its position. instantiateItem
 * and destroyItem keep a position-to-loader cache, so getCachedFragment can reach the fragment a
 * loader has loaded. A LoaderFragment starts loading in onShow by registering a
 * LoaderFragmentCallback under the fragment's name, together with the info's params.
 */
package cn.brivovia.framework.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.genericframework.ui.FragmentListener;

import java.util.List;

public class LazyLoadFragmentPagerAdapter extends FragmentPagerAdapter {

    public final static class FragmentInfo {
        public final String title;
        public final String tag;
        public final String fragmentName;
        public final Bundle params;

        public FragmentInfo(String title, String tag, String fragmentName, Bundle params) {
            this.title = title;
            this.tag = tag;
            this.fragmentName = fragmentName;
            this.params = params;
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("FragmentInfo{");
            sb.append("fragmentName='").append(fragmentName).append('\'');
            sb.append(", params=").append(params);
            sb.append('}');
            return sb.toString();
        }
    }

    // parent fragment
    private final BaseFragment parentFragment;

    // fragment info
    private final List<FragmentInfo> fragmentInfos;

    // fragment listener that needed pass to page fragments
    public FragmentListener fragmentListener;

    /**
     * Holds only the pages the pager currently has instantiated; destroyItem drops the entry for
     * its position.
     */
    private SparseArrayCompat<LoaderFragment> loaderCache = new SparseArrayCompat<>();

    public LazyLoadFragmentPagerAdapter(BaseFragment parentFragment, List<FragmentInfo> fragmentInfos) {
        // Uses the parent's child fragment manager, so the pages live under parentFragment.
        super(parentFragment.getChildFragmentManager());

        this.parentFragment = parentFragment;
        this.fragmentInfos = fragmentInfos;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page is a LoaderFragment placeholder obtained through the parent's loadFragment and
        // wired to the FragmentInfo at its position and to the current fragmentListener, so the
        // listener must be set before pages are created.
        LoaderFragment lf = (LoaderFragment) parentFragment.loadFragment(LoaderFragment.class.getName());

        FragmentInfo info = fragmentInfos.get(position);
        lf.fragmentInfo = info;
        lf.lazyLoad = true;    // set the LoaderFragment load its content lazily
        lf.listener = fragmentListener;

        return lf;
    }

    @Override
    public int getCount() {
        return fragmentInfos.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentInfos.get(position).title;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment item = (Fragment) super.instantiateItem(container, position);
        // Only LoaderFragment items go into the cache.
        if (item instanceof LoaderFragment) {
            loaderCache.put(position, (LoaderFragment) item);
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        loaderCache.remove(position);
        super.destroyItem(container, position, object);
    }

    public final Fragment getCachedFragment(int position) {
        BaseFragment f = null;
        try {
            // Returns null when no loader is cached at the position, because the null lookup is
            // dereferenced and the exception is caught, and also when the loader has not loaded
            // anything yet.
            f = loaderCache.get(position).loadedFragment;
        } catch (Exception e) {
            // ignore
        }
        return f;
    }

    public static class LoaderFragment extends BaseFragmentWrapper {

        BaseFragment loadedFragment;
        FrameLayout contentFrame;
        private boolean loadStarted;    // 是否已开始加载目标Fragment
        FragmentInfo fragmentInfo;
        FragmentListener listener;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The frame is built once per instance; a recreated view returns the same frame.
            if (contentFrame == null) {
                contentFrame = new FrameLayout(this.getContext());
                contentFrame.setId(android.R.id.content);
            }
            return contentFrame;
        }

        @Override
        protected final void onShow() {
            // loadStarted limits loading to once per instance. A loader whose fragmentInfo was
            // never set by getItem never starts.
            if (!loadStarted && fragmentInfo != null) {
                loadStarted = true;

                String fragmentName = fragmentInfo.fragmentName;
                Bundle params = fragmentInfo.params;

                // 注册监听Fragment加载回调监听器
                GenericFramework.getInstance().getAppContext().registerListener(fragmentName, new LoaderFragmentCallback(this, params, fragmentName));
            }
        }

        @Override
        public final Class getPageClass() {
            return null;
        }

        @Override
        protected final boolean needsVisibilityCheck() {
            return true;
        }

        @Override
        protected final boolean isDispatchToChildren() {
            return true;
        }

        @Override
        public void onDestroy() {
            // Clearing loadedFragment before the superclass teardown makes getCachedFragment
            // return null for this page while it is still cached.
            loadedFragment = null;
            super.onDestroy();
        }
    }
}
