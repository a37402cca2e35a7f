/*
 * Shell layout that swaps content fragments inside R.id.fl_content_container through the parent
 * fragment's child FragmentManager, keeping one attached at a time and tracking it by tag in
 * currentFragmentName. showFragment looks the fragment up by tag and either reuses it through
 * show, or asks the framework environment to create it with callbacks that hold this layout, the
 * manager, the name and the arguments. show detaches the current fragment and adds or re-attaches
 * the requested one in a single transaction. findFragment and getCurrentFragment read a cache
 * keyed by the hash code of the fragment name.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.LinearLayout;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.List;

import elritia.wk.R;

/**
 * 首页框架
 */
public abstract class AbsHomeLayout extends LinearLayout {

    /**
     * 当前内容的 Tag。
     */
    public String currentFragmentName;

    Activity hostActivity;

    BaseFragment hostFragment;

    /**
     * Keyed by fragmentName.hashCode(), which is how findFragment reads it.
     */
    SparseArray<BaseFragmentWrapper> fragmentCache = new SparseArray<BaseFragmentWrapper>();

    public AbsHomeLayout(Context context) {
        super(context);
    }

    public AbsHomeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentFragment(BaseFragment parentFragment) {
        this.hostFragment = parentFragment;
    }

    /**
     * 加载 fragment，已加载则显示，否则重新创建。
     *
     * @param fragmentName fragment 的名称，用作 tag。
     * @param args         fragment 参数，将会设置到 BaseFragment 的 extras。
     */
    public final void showFragment(String fragmentName, final Bundle args) {
        // hostActivity must be set through setOwnerActivity before the first call, because it is
        // dereferenced here. Nothing happens without a parent fragment.
        if (hostActivity.isFinishing() || hostFragment == null) {
            return;
        }

        FragmentManager fm = hostFragment.getChildFragmentManager();

        // 先检查当前有哪些fragment，全部设置为 detach 状态。
        if (TextUtils.isEmpty(currentFragmentName)) {
            List<Fragment> fragments = fm.getFragments();
            if (fragments != null && fragments.size() > 0) {
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : fragments) {
                    ft.detach(f);
                }
                ft.commitAllowingStateLoss();
            }
        }

        // 根据名称检查当前有没有加载，有则显示
        final Fragment fragment = fm.findFragmentByTag(fragmentName);
        // Creation goes through the environment: the FragmentCacheCallback gets useCache false,
        // matching the log line, and wraps the FragmentShowCallback that carries the name and
        // args.
        if (fragment == null) {//实例不存在，重新创建。
            final FragmentShowCallback callback = new FragmentShowCallback(this, fm, fragmentName, args);
            StatLogger.log("FragmentFactory create fragment, fragmentName: " + fragmentName + " useCache: false");
            GenericFramework.getInstance().getEnvironment().createFragment(fragmentName, new FragmentCacheCallback(this, false, fragmentName, callback));
        } else {// 显示已有的fragment
            show(fm, fragmentName, args, fragment, true);
        }
    }

    /**
     * 显示指定内容Fragment
     */
    final void show(FragmentManager fm, String fragmentName, Bundle args, Fragment fragment, boolean attached) {

        // Pending transactions run first, so the detach-all step from showFragment and earlier
        // commits are applied before the lookups and the new transaction.
        fm.executePendingTransactions();
        FragmentTransaction ft = fm.beginTransaction();

        // Arguments go into extras for a BaseFragment and into setArguments otherwise; null args
        // leave the fragment's current arguments as they are.
        if (args != null) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).extras = args;
            } else {
                fragment.setArguments(args);
            }
        }

        // Detach current Fragment
        Fragment currentFragment = fm.findFragmentByTag(currentFragmentName);
        if (currentFragment != null) {
            // The previously shown fragment is detached in the same transaction that shows the
            // requested one.
            ft.detach(currentFragment);
        }

        // attached false means a newly created fragment is added with its name as tag; true means
        // an existing one is re-attached.
        if (!attached) {
            ft.add(R.id.fl_content_container, fragment, fragmentName);
        } else {
            ft.attach(fragment);
        }

        try {
            ft.commitAllowingStateLoss();
            // currentFragmentName changes only if the commit does not throw. After a failure it still names
            // the previous fragment.
            currentFragmentName = fragmentName;
        } catch (IllegalStateException e) {
            StatLogger.logError(e);
        }
    }

    protected final BaseFragmentWrapper findFragment(String fragmentName) {
        // An empty or null name returns null without touching the cache.
        return TextUtils.isEmpty(fragmentName) ? null : fragmentCache.get(fragmentName.hashCode());
    }

    public final BaseFragmentWrapper getCurrentFragment() {
        return findFragment(currentFragmentName);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setOwnerActivity(Activity activity) {
        this.hostActivity = activity;
    }
}
