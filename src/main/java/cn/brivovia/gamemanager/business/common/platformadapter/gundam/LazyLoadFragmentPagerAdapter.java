/*
 * Pager adapter whose pages are lightweight LoaderFragment placeholders that create the real page
 * fragment only when it is needed. getItem makes a LoaderFragment and gives it that page's
 * FragmentInfo, and instantiateItem records each placeholder by position through a weak reference.
 * A placeholder loads its child by name through the framework the first time it becomes
 * foreground. It can load earlier when preloadFragments finds its preload rule satisfied. The
 * loaded child is placed in the placeholder's own container. FragmentInfo is saved with the
 * placeholder's state so that a restored placeholder can still load its page.
 */
package cn.brivovia.gamemanager.business.common.platformadapter.gundam;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.genericframework.ui.FragmentCallback;
import cn.brivovia.library.stat.log.StatLogger.NgLog;
import cn.brivovia.library.util.NetWorkStatUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 惰性加载的FragmentadapterPager
 */
public class LazyLoadFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Describes one page: a title and icon URLs for the tab, plus the fragment name and arguments
     * used to build the page.
     */
    public static class FragmentInfo implements Parcelable {
        public static final Creator<FragmentInfo> CREATOR = new Creator<FragmentInfo>() {
            @Override
            public FragmentInfo createFromParcel(Parcel in) {
                return new FragmentInfo(in);
            }

            @Override
            public FragmentInfo[] newArray(int size) {
                return new FragmentInfo[size];
            }
        };

        public final String tag;
        /**
         * 页面标题
         */
        public final String title;
        /**
         * 被实例化的fragment类名，最终由 Framework.loadFragment(tag) 加载
         */
        public final String fragmentName;
        /**
         * 页面标题图标（选中）
         */
        public String titleImageSelUrl = "";
        /**
         * 页面标题图标
         */
        public String titleImageUnselUrl = "";
        /**
         * 将被传递进子Fragment
         */
        public final Bundle params;
        /**
         * 若页面需要后台预先加载，则指定该字段
         */
        public int preloadType = PRELOAD_NONE;
        /**
         * fragment的背景色
         */
        public int backgroundColor;

        public FragmentInfo(String title, String tag, String fragmentName, Bundle params) {
            this.title = title;
            this.tag = tag;
            this.fragmentName = fragmentName;
            this.params = params;
        }

        public FragmentInfo(String title, String tag, String fragmentName, String titleImageSelUrl, String titleImageUnselUrl, Bundle params) {
            this(title, tag, fragmentName, params);
            this.titleImageUnselUrl = titleImageUnselUrl;
            this.titleImageSelUrl = titleImageSelUrl;
        }

        /**
         * The read order must match writeToParcel exactly: title, tag, fragmentName, params, then
         * the selected URL and the unselected URL.
         */
        protected FragmentInfo(Parcel in) {
            title = in.readString();
            tag = in.readString();
            fragmentName = in.readString();
            params = in.readBundle();
            titleImageSelUrl = in.readString();
            titleImageUnselUrl = in.readString();
        }

        public void setBackgroundColor(@ColorInt int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        @Override
        public String toString() {
            return "FragmentInfo{" +
                    "fragmentName='" + fragmentName + '\'' +
                    ", params=" + params +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(tag);
            dest.writeString(fragmentName);
            dest.writeBundle(params);
            dest.writeString(titleImageSelUrl);
            dest.writeString(titleImageUnselUrl);
        }
    }


    /**
     * Values for FragmentInfo.preloadType, read by LoaderFragment.shouldPreload; PRELOAD_WIFI
     * preloads only while on Wi-Fi.
     */
    public static final int PRELOAD_NONE = 0;
    public static final int PRELOAD_ALWAYS = 1;
    public static final int PRELOAD_WIFI = 2;

    private final List<FragmentInfo> fragmentInfos;

    private final BaseFragment host;
    private FragmentCallback listener;

    public LazyLoadFragmentPagerAdapter(BaseFragment host, List<FragmentInfo> fragmentInfos) {
        // Pages are added to the host's child fragment manager, so they are child fragments of
        // host.
        super(host.getChildFragmentManager());
        this.host = host;
        this.fragmentInfos = fragmentInfos;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the manager holds no fragment for that
        // position. A placeholder restored after recreation therefore skips this setup and relies
        // on its saved FragmentInfo.
        LoaderFragment loaderFragment = (LoaderFragment) host.loadFragment(LoaderFragment.class.getName());
        loaderFragment.setFragmentInfo(fragmentInfos.get(position));
        // Observing the hint lets only the page the pager currently shows become foreground and
        // start loading.
        loaderFragment.setObserveUserVisibleHint(true);
        loaderFragment.setLoadListener(listener);

        return loaderFragment;
    }

    public void setFragmentListener(FragmentCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return fragmentInfos.size();
    }

    public int getFragmentCount() {
        return getCount();
    }

    public int getTabCount() {
        return getCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentInfos.get(position).title;
    }

    public FragmentInfo getFragmentInfo(int position) {
        // Bounds-checked: with three pages, both -1 and 3 give null.
        return fragmentInfos == null || position < 0 || position > fragmentInfos.size() - 1 ? null : fragmentInfos.get(position);
    }

    private SparseArrayCompat<WeakReference<LoaderFragment>> fragmentRefs = new SparseArrayCompat<>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Every instantiation, new or found in the manager, overwrites the weak reference for that
        // position. destroyItem leaves the entry in place, so lookups must tolerate a cleared or
        // stale reference.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (fragment instanceof LoaderFragment) {
            LoaderFragment loaderFragment = (LoaderFragment) fragment;
            WeakReference<LoaderFragment> reference = new WeakReference<>(loaderFragment);
            fragmentRefs.put(position, reference);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    /**
     * 得到缓存的Fragment
     *
     * @param position 页面位置，取得之前实例化过的Fragment
     */
    @Nullable
    public Fragment getCachedFragment(int position) {
        try {
            // A position never instantiated has no entry, so the chained get throws and the catch
            // returns null. A collected placeholder, or one whose child has not loaded yet, also
            // gives null.
            LoaderFragment loaderFragment = fragmentRefs.get(position).get();
            return loaderFragment == null ? null : loaderFragment.getChildFragment();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 按条件预先加载Fragment
     */
    public void preloadFragments() {
        // Only placeholders that are still referenced are asked. Each one decides from its own
        // preload rule and the network state.
        for (int i = 0; i < fragmentInfos.size(); i++) {
            WeakReference<LoaderFragment> reference = fragmentRefs.get(i);
            LoaderFragment loaderFragment = reference == null ? null : reference.get();
            if (loaderFragment != null) {
                loaderFragment.preloadIfNeeded();
            }
        }
    }


    public static class LoaderFragment extends BaseBizFragment {

        private static final String KEY_FRAGMENT_INFO = "key_lazy_load_fragment_info";

        /**
         * Set only when loading succeeds, and cleared in onDestroy.
         */
        private BaseFragment childFragment;

        public LoaderFragment() {
            // With the hint observed, the placeholder is foreground only while it is resumed and
            // is the visible pager page.
            setObserveUserVisibleHint(true);
        }

        @Override
        protected boolean isParent() {
            // As a parent, the placeholder pushes foreground changes to a loaded child that is a
            // BaseBizFragment.
            return true;
        }

        @Override
        protected boolean observeForeground() {
            return true;
        }

        private FragmentCallback loadListener;

        private boolean loading;

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            // The child may not exist yet; loadChildFragment copies the current hint to it once it
            // arrives.
            if (childFragment != null) {
                childFragment.setUserVisibleHint(isVisibleToUser);
            }
        }

        /**
         * 判断Fragment 是否应该被预加载（根据当前网络环境）
         *
         * @see LazyLoadFragmentPagerAdapter#PRELOAD_NONE
         * @see LazyLoadFragmentPagerAdapter#PRELOAD_ALWAYS
         * @see LazyLoadFragmentPagerAdapter#PRELOAD_WIFI
         */
        public boolean shouldPreload() {
            // Example: PRELOAD_WIFI on mobile data returns false. An unrecognised type or a
            // missing FragmentInfo also returns false.
            if (fragmentInfo != null) {
                int preloadType = fragmentInfo.preloadType;
                if (preloadType == PRELOAD_NONE) {
                    return false;
                } else if (preloadType == PRELOAD_ALWAYS) {
                    return true;
                }
                // WIFI
                NetWorkStatUtil.NetworkState networkState = NetWorkStatUtil.getNetworkState(getContext());
                if (preloadType == PRELOAD_WIFI && networkState.isWifi()) {
                    return true;
                }
            }

            return false;
        }


        /**
         * 如需要的话预加载子Fragment
         *
         * @see LazyLoadFragmentPagerAdapter#PRELOAD_NONE
         * @see LazyLoadFragmentPagerAdapter#PRELOAD_ALWAYS
         * @see LazyLoadFragmentPagerAdapter#PRELOAD_WIFI
         */
        public void preloadIfNeeded() {

            if (shouldPreload()) {
                loadChildFragment();
            }
        }

        /**
         * 加载子Fragment
         */
        private void loadChildFragment() {
            // The loading flag stops the foreground and preload triggers from starting two loads.
            // It is cleared only when the result arrives after the placeholder has left its
            // activity, so a later trigger can try again. After a successful load, loading and
            // loaded both stay true and further calls return at once.
            if (loading) {
                return;
            }
            loading = true;
            if (!loaded && fragmentInfo != null) {
                final String fragmentName = fragmentInfo.fragmentName;
                final Bundle params = fragmentInfo.params;

                Framework.getInstance().getEnvironment().loadFragment(fragmentName, new FragmentCallback() {
                    @Override
                    public void onFragment(BaseFragment fragment) {
                        if (!(isAdded() && getActivity() != null)) {
                            loading = false;
                            return;
                        }

                        loaded = true;
                        childFragment = fragment;
                        fragment.setBundleArguments(params);

                        // The child replaces whatever is in the container, whose id is
                        // android.R.id.content, and is tagged with its name plus hashCode.
                        // commitAllowingStateLoss lets the commit go ahead even after state has
                        // been saved.
                        getChildFragmentManager()
                                .beginTransaction()
                                .replace(container.getId(), fragment, fragmentName + fragment.hashCode())
                                .commitAllowingStateLoss();
                        if (loadListener != null) {
                            loadListener.onFragment(fragment);
                        }
                        // pass Fragment visibility to childFragment
                        childFragment.setUserVisibleHint(getUserVisibleHint());
                    }
                });
            }
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);
            // Saved because a restored placeholder never passes through getItem, where
            // setFragmentInfo is normally called.
            if (outState != null && fragmentInfo != null) {
                outState.putParcelable(KEY_FRAGMENT_INFO, fragmentInfo);
            }
        }

        private FragmentInfo fragmentInfo;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // The superclass receives null instead of the saved bundle. Only the FragmentInfo is
            // recovered here, and a failure to read it is logged and leaves the field unchanged.
            super.onCreate(null);

            if (savedInstanceState != null) {

                try {
                    fragmentInfo = savedInstanceState.getParcelable(KEY_FRAGMENT_INFO);
                } catch (Exception e) {
                    NgLog.warn(e);
                }
            }
        }

        public void setFragmentInfo(FragmentInfo fragmentInfo) {

            this.fragmentInfo = fragmentInfo;
        }

        private FrameLayout container;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The container is created once and reused across view recreations, so a loaded child
            // keeps the same host view id.
            if (this.container == null) {
                this.container = new FrameLayout(getContext());
                this.container.setId(android.R.id.content);
            }
            // 0 is the field's default, so a page with no colour keeps the container's own
            // background.
            if (fragmentInfo.backgroundColor != 0) {
                this.container.setBackgroundColor(fragmentInfo.backgroundColor);
            }

            return this.container;
        }

        private boolean loaded;

        @Override
        protected void onForeground() {
            super.onForeground();
            // Loading waits for the first foreground transition; with the hint observed, that
            // means the page is actually on screen.
            loadChildFragment();
        }

        @Override
        public void onDestroy() {
            // Once cleared, getCachedFragment returns null for this page.
            childFragment = null;
            super.onDestroy();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }

        /**
         * 得到子Fragment，可能为null
         */
        public BaseFragment getChildFragment() {
            return childFragment;
        }

        public void setLoadListener(FragmentCallback loadListener) {
            this.loadListener = loadListener;
        }
    }
}
