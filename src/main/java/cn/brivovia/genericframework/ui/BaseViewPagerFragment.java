/*
 * Fragment that shows a ViewPager whose pages are BaseFragments supplied by the subclass through
 * getPageCount, getPage and getPageTitle. The pager and its adapter are built once, in the first
 * onCreateView, and later view creations return the same pager. Each page the adapter creates gets
 * this fragment's environment, and the pages live in the child fragment manager.
 */
package cn.brivovia.genericframework.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.genericframework.util.IdUtil;

/**
 * 带ViewPager的Fragment基类
 */
public abstract class BaseViewPagerFragment extends BaseFragment {

    /**
     * Number of pages kept alive on each side of the current one when preloading is off.
     */
    private static final int DEFAULT_PAGE_LIMIT = 1;
    protected ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (viewPager == null) {
            return initViewPager(inflater);
        } else {
            // A View can have only one parent, so the kept pager is removed from its old container
            // before it is returned again.
            ViewGroup parent = (ViewGroup) viewPager.getParent();
            if (parent != null) {
                parent.removeView(viewPager);
            }
            return viewPager;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setClickable(true);
    }

    /**
     * 初始化ViewPager，在onCreateView中调用
     */
    private View initViewPager(LayoutInflater inflater) {
        viewPager = createViewPager(inflater);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getPage must return a BaseFragment for every position from 0 to
                // getPageCount()-1; the page receives this fragment's environment before the
                // adapter hands it over.
                BaseFragment fragment = BaseViewPagerFragment.this.getPage(position);
                fragment.setEnvironment(BaseViewPagerFragment.this.getEnvironment());
                return fragment;
            }

            @Override
            public int getCount() {
                return BaseViewPagerFragment.this.getPageCount();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return BaseViewPagerFragment.this.getPageTitle(position);
            }
        });
        return viewPager;
    }

    /**
     * 创建ViewPager，根据需要重写
     */
    public ViewPager createViewPager(LayoutInflater inflater) {
        ViewPager viewPager = new ViewPager(inflater.getContext());
        // The generated id matters because FragmentPagerAdapter names its page fragments using the
        // container view's id.
        viewPager.setId(IdUtil.generateViewId());
        return viewPager;
    }

    /**
     * 设置画面预加载
     * <p>
     * 将ViewPager的OffscreenPageLimit设置为getPageCount()，如果页面较多则建议不要调用此方法
     *
     * @param preload true预加载，false不预加载
     */
    public void updatePageLimit(boolean preload) {
        setOffscreenPreload(preload);
    }

    /**
     * 创建第position页，默认同getPage
     */
    public BaseFragment createPage(int position) {
        return getPage(position);
    }

    /**
     * Call only after onCreateView, since viewPager is null before then. Example: with 5 pages,
     * preload sets the limit to 5; otherwise it goes back to 1.
     */
    public void setOffscreenPreload(boolean preload) {
        if (preload) {
            viewPager.setOffscreenPageLimit(getPageCount());
        } else {
            viewPager.setOffscreenPageLimit(DEFAULT_PAGE_LIMIT);
        }
    }

    /**
     * 返回页面个数
     */
    public abstract int getPageCount();

    /**
     * 返回第position个Fragment的页面
     * <p>
     * position大于或等于0且小于getPageCount()的值
     */
    public abstract BaseFragment getPage(int position);

    /**
     * 返回第position个页面的标题
     *
     * @param position position大于或等于0且小于getPageCount()的值
     */
    public abstract CharSequence getPageTitle(int position);
}
