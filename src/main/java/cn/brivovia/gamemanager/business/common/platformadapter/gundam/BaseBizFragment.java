/*
 * Base page fragment that works out when the page is really in the foreground and reports each
 * change. Resume, pause, hide, cover, uncover and the observed user-visible hint all lead into
 * checkForeground. It recomputes mForeground from this fragment's own state and from its
 * BaseBizFragment ancestors, and fires onForeground or onBackground only on a transition. Parent
 * fragments then push the result down to their BaseBizFragment children. The callbacks update the
 * fragment and module status managers and send a notification for this one instance.
 */
package cn.brivovia.gamemanager.business.common.platformadapter.gundam;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.gamemanager.business.common.anchor.Anchor;
import cn.brivovia.gamemanager.business.common.anchor.AnchorCallback;
import cn.brivovia.gamemanager.business.common.anchor.AnchorHost;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.genericframework.ui.FragmentHost;
import cn.brivovia.library.stat.PageStatSource;
import cn.brivovia.library.status.FragmentStatusManager;
import cn.brivovia.library.status.ModuleStatusManager;

import java.util.List;

/**
 * 统一页面的公共属性
 */
public abstract class BaseBizFragment extends BaseFragment implements AnchorHost, ModuleStatusManager.ModuleUser, PageStatSource {

    /**
     * Set through setCovered; a covered page fails isSelfForeground.
     */
    private boolean mCovered;

    /**
     * When true, the user-visible hint also gates foreground state, and setUserVisibleHint
     * triggers a re-check.
     */
    private boolean mObserveUserVisibleHint;

    protected Anchor mAnchor = new Anchor();

    @Override
    public Bundle getBizLogBundle() {
        // Business log data shares storage with the bundle arguments, so setting one replaces the
        // other.
        return getBundleArguments();
    }

    @Override
    public void setBizLogBundle(Bundle bizLogBundle) {
        setBundleArguments(bizLogBundle);
    }

    /**
     * 宿主Activity
     */
    @Override
    public Class getHostActivity() {
        return MainActivity.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These registrations are undone in onDestroy, so the two hooks must stay paired.
        FragmentStatusManager.getInstance().onFragmentResumed(this);
        ModuleStatusManager.getInstance().onModuleUserCreated(BaseBizFragment.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentStatusManager.getInstance().onFragmentPaused(this);
        ModuleStatusManager.getInstance().onModuleUserDestroyed(BaseBizFragment.this);
    }

    /**
     * 自身生命周期 resume标志
     */
    private boolean mResumed;

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before the check so isSelfForeground sees the new state. Resume and
        // pause do not cascade to children, because notifyChildren is false here.
        mResumed = true;
        checkForeground();
    }

    @Override
    public void onPause() {
        super.onPause();
        mResumed = false;
        checkForeground();
    }

    @Override
    public boolean autoAddPageView() {
        return true;
    }

    @Override
    public String getModuleName() {
        return null;
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Returns 0 when no arguments are attached. BaseBizRootViewFragment treats 3 as the swipe-back
     * mode.
     */
    public int getLaunchMode() {
        if (getBundleArguments() != null) {
            return getBundleArguments().getInt("launchMode");
        }
        return 0;
    }

    public boolean isCovered() {
        return mCovered;
    }

    /**
     * Callbacks fire only on a real change. For example, setCovered(true) twice runs onCover once,
     * and passing the current value does not re-check foreground.
     */
    public void setCovered(boolean covered) {
        boolean oldCovered = mCovered;
        mCovered = covered;
        if (oldCovered != covered) {
            if (covered) {
                onCover();
            } else {
                onUncover();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding or showing re-evaluates the whole hierarchy and notifies children.
        checkForeground(false, false, true);
    }

    /**
     * 触发遮盖效果，默认执行前台检测逻辑
     */
    @CallSuper
    public void onCover() {
        checkForeground(false, false, true);
    }

    /**
     * 触发取消遮盖效果，默认执行前台检测逻辑
     */
    @CallSuper
    public void onUncover() {
        checkForeground(false, false, true);
    }

    /**
     * Takes effect at the next foreground check; calling it does not re-evaluate anything by
     * itself.
     */
    public void setObserveUserVisibleHint(boolean mObserveUserVisibleHint) {
        this.mObserveUserVisibleHint = mObserveUserVisibleHint;
    }

    /**
     * 是否启用父Fragment模式，重写这个为true可便于子Fragment控制前台回调
     */
    protected boolean isParent() {
        // Returning true makes hide, cover, uncover and observed-hint changes cascade to
        // BaseBizFragment children.
        return false;
    }

    /**
     * 是否控制前台回调
     */
    protected boolean observeForeground() {
        return true;
    }

    /**
     * 修改前台状态
     */
    private void checkForeground() {
        checkForeground(false, false, false);
    }

    /**
     * 修改前台状态，lazy为true表示指处理当前Fragment是否为前台、mMoreForeground，非lazy情况将向上和向下结合判断
     */
    private void checkForeground(boolean lazy, boolean moreForeground, boolean notifyChildren) {
        // When a subclass returns false from observeForeground, mForeground stays frozen and no
        // callbacks run. Example: a child called with lazy=true whose parent passes
        // moreForeground=false becomes background even while it is resumed and visible. With
        // lazy=false the child instead walks its own ancestors.
        if (!observeForeground()) return;
        boolean oldForeground = mForeground;
        boolean foreground;
        if (lazy) {
            // 由父Fragment传入的前台状态与自身前台状态共同决定
            foreground = moreForeground && isSelfForeground();
        } else {
            foreground = isHierarchyForeground();
        }
        // The value is stored before the callbacks run, so isForeground already reports the new
        // state inside onForeground and onBackground.
        mForeground = foreground;
        // 先修改中间状态标志，再分发前台状态切换通知
        if (!oldForeground && foreground) {
            onForeground();
        } else if (oldForeground && !foreground) {
            onBackground();
        }

        // Children are checked after this fragment's own callbacks, using the mForeground just
        // stored.
        if (notifyChildren) {
            checkChildrenForeground();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mObserveUserVisibleHint) {
            checkForeground(false, false, true);
        }
    }

    /**
     * 当前Fragment生命周期是否处于前台状态
     */
    private boolean isSelfForeground() {
        // Example: with the hint observed, a fragment that is resumed but is not the current pager
        // page gives false. Without the hint, being resumed is enough, but being covered or hidden
        // still forces false.
        boolean visible = mObserveUserVisibleHint ? mResumed && getUserVisibleHint() : mResumed;
        return visible && !mCovered && !isHidden();
    }

    /**
     * 层级父Fragment是否为前台状态
     */
    private boolean isHierarchyForeground() {
        if (isSelfForeground()) {
            // 向上传递状态
            Fragment fragment = getParentFragment();
            // Ancestors that are not BaseBizFragment are skipped rather than treated as
            // background. A single BaseBizFragment ancestor that is not self-foreground, anywhere
            // up the chain, makes the result false.
            while (fragment != null) {
                if (fragment instanceof BaseBizFragment) {
                    BaseBizFragment parent = (BaseBizFragment) fragment;
                    if (!parent.isSelfForeground()) {
                        return false;
                    }
                }
                fragment = fragment.getParentFragment();
            }
            return true;
        }
        return false;
    }

    /**
     * 通知所有子Fragment前台状态
     */
    private void checkChildrenForeground() {
        // Only parents propagate, and only while added.
        if (isParent()) {
            if (!isAdded()) return;
            FragmentManager fm = getChildFragmentManager();
            List<Fragment> fragments = fm.getFragments();
            if (fragments != null && fragments.size() > 0) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof BaseBizFragment) {
                        BaseBizFragment bizFragment = (BaseBizFragment) fragment;
                        // Each child is evaluated lazily with this fragment's mForeground as
                        // moreForeground. It passes notifyChildren on, so the update descends the
                        // whole BaseBizFragment subtree.
                        bizFragment.checkForeground(true, mForeground, true);
                    }
                }
            }
        }
    }

    /**
     * 处于前台状态的事件回调
     */
    @CallSuper
    protected void onForeground() {
        FragmentStatusManager.getInstance().onFragmentStarted(this);

        ModuleStatusManager.getInstance().onModuleUserForeground(BaseBizFragment.this);
        // The notification name embeds the class name and hashCode, so a listener observes one
        // specific page instance.
        sendNotification("on_page_foreground_changed_" + getClass().getName() + "_" + hashCode(),
                new BundleBuilder().putBoolean("foreground", true).create());
    }

    /**
     * 处于背景状态的事件回调
     */
    @CallSuper
    protected void onBackground() {
        // Mirrors onForeground with foreground=false, and pairs the started and stopped status
        // calls.
        FragmentStatusManager.getInstance().onFragmentStopped(this);

        ModuleStatusManager.getInstance().onModuleUserBackground(BaseBizFragment.this);
        sendNotification("on_page_foreground_changed_" + getClass().getName() + "_" + hashCode(),
                new BundleBuilder().putBoolean("foreground", false).create());
    }

    /**
     * 当前是否处于前台状态
     */
    private boolean mForeground;

    @Override
    public boolean isForeground() {
        return mForeground;
    }

    /**
     * 子类使用此方法关闭当前页面
     */
    public final void popFragment() {
        // Does nothing when there is no activity or the activity is finishing. A FragmentHost
        // activity performs the pop itself; otherwise the support manager's back stack is popped.
        final FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (activity instanceof FragmentHost) {
            ((FragmentHost) activity).popBackStack();
        } else {
            activity.getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public String toString() {
        String pageName = getPageName();
        // getPageName returns null in this class, so the default string is used unless a subclass
        // names the page.
        return TextUtils.isEmpty(pageName) ? super.toString() : (pageName + " " + getClass().getSimpleName() + " " + hashCode());
    }


    /**
     * 向这个页面添加一个锚点，全局唯一
     */
    @Override
    public void setAnchor(Anchor anchor) {
        this.mAnchor = anchor;
    }

    /**
     * 每次调用都将重置锚点，下次滚动时将使用新的锚点名称开始计算
     */
    @Override
    public void dropAnchor() {
        // Resets the current anchor in place; the instance passed to setAnchor stays in use.
        mAnchor.reset();
    }

    @Override
    public void rollToAnchor(Anchor anchor, AnchorCallback callback) {

    }
}
