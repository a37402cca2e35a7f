/*
 * Generic base fragment that creates its view model from the subclass's type argument, builds its
 * root view only once and reuses it, and switches the status bar style. The view model is added as
 * a lifecycle observer in onActivityCreated and removed in onDestroy. finishFragment posts a
 * SwitchLoginRunnable to the UI task pool. runPendingAction ends the launch when the host is
 * AccountMainActivity, and otherwise pops the back stack. startFragment hands navigation to
 * FragmentHelper.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.accountsdk.app.AccountMainActivity;
import cn.brivovia.accountsdk.app.fragment.helper.GenericInstanceUtil;
import cn.brivovia.accountsdk.app.fragment.model.BaseViewModel;
import cn.brivovia.accountsdk.app.uikit.fragment.BaseFragment;
import cn.brivovia.accountsdk.app.uikit.fragment.FragmentCallback.BundleTask;
import cn.brivovia.accountsdk.app.uikit.fragment.FragmentHelper;
import cn.brivovia.accountsdk.app.uikit.systembar.SystemBarManager;
import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.core.facade.LogManager;

/**
 * Fragment 基类，封装根布局、ViewModel 与状态栏处理
 *
 */
public abstract class BaseAccountFragment<D extends BaseViewModel> extends BaseFragment {
    public static final int MODE_SINGLE = 1;
    public static final int MODE_DOUBLE = 2;
    /**
     * content 布局
     */
    private View rootView;
    private int barStyle = 0;

    private D viewModel;

    public BaseAccountFragment() {

    }

    /**
     * Builds the view model on the first call from the subclass's generic argument. If that
     * throws, the stack trace is printed, null is returned and the field stays null, so the next
     * call tries again. Because onActivityCreated and onDestroy both call this method, they
     * register and unregister the same instance.
     */
    @NonNull
    protected D getViewModel() {
        if (viewModel == null) {
            try {
                viewModel = (D) GenericInstanceUtil.createTypeArgumentInstance(this.getClass());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return viewModel;
    }

    /**
     * The cast to T is unchecked, so a wrong target type only fails with ClassCastException where
     * the caller assigns the result. rootView must already exist, which means onCreateView must
     * have run.
     */
    public <T extends View> T findView(int id)
    {
        View view = rootView.findViewById(id);
        if(view == null)
            return null;
        return (T)view;
    }

    public ViewGroup getRootView() {
        return (ViewGroup) rootView;
    }

    /**
     * The first call inflates getLayoutId() when it is nonzero and uses createContentView()
     * otherwise; a null result throws. Later calls return the cached view.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // content
            if (getLayoutId() != 0) {
                rootView = inflater.inflate(getLayoutId(), container, false);
            } else {
                rootView = createContentView(inflater, container, savedInstanceState);
            }
            if (rootView == null) {
                throw new RuntimeException("fragment must have a root view.");
            }
            return rootView;
        } else{
            // A view can have only one parent, so the cached root is detached from its old
            // container before being returned again. Note that removeAllViews also drops every
            // sibling in that container.
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
        }
        return rootView;
    }

    protected void applyStatusBar(boolean isWhiteStatusBar)
    {
        applyStatusBar(isWhiteStatusBar, true);
    }

    /**
     * This only acts when bit 2 is set in getSystemBarFlags(). The base class returns 1, so
     * nothing happens unless a subclass returns a value such as 3. A white bar selects mode 0 with
     * light mode on, and the other case selects mode 1 with light mode off. When lastStyle is
     * true, the choice is also recorded in barStyle as 0 or 1.
     */
    protected void applyStatusBar(boolean isWhiteStatusBar, boolean lastStyle)
    {
        // 标志位 2 表示需要处理状态栏
        if ((getSystemBarFlags() & 2) == 2) {
            if (isWhiteStatusBar){
                if(lastStyle)
                    barStyle = 0;

                SystemBarManager.getInstance().applyMode(0);
                SystemBarManager.getInstance().setLightMode(true);
            } else {
                if(lastStyle)
                    barStyle = 1;

                SystemBarManager.getInstance().applyMode(1);
                SystemBarManager.getInstance().setLightMode(false);
            }
        }
    }

    public abstract @LayoutRes int getLayoutId();

    /**
     * Returns null by default, so a subclass whose getLayoutId() returns 0 must override this
     * method or onCreateView throws.
     */
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        return null;
    }

    public int getSystemBarFlags(){
        return 1;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getLifecycle().addObserver(getViewModel());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getLifecycle().removeObserver(getViewModel());
    }

    protected final void finishFragment() {
        if (LogManager.isLoggingEnabled()) LogManager.logDebug("BaseAccountFragment", "finishFragment: " + toString());
        // Closing is posted to the UI task mode with a delay of 1 rather than done inline.
        TaskPool.execute(TaskMode.UI, new SwitchLoginRunnable(this), 1);
    }

    /**
     * Returns silently if the fragment is detached or the activity is finishing. On other hosts
     * the pop is skipped once state has been saved, because popping the back stack after
     * onSaveInstanceState throws IllegalStateException.
     */
    final void runPendingAction() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity instanceof AccountMainActivity) {
            if (LogManager.isLoggingEnabled()) LogManager.logDebug("BaseAccountFragment", "popCurrentFragment: " + toString());
            ((AccountMainActivity)activity).finishLaunch();
        } else {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (!fragmentManager.isStateSaved()) {
                fragmentManager.popBackStack();
            }
        }
    }

    protected final void startFragment(Class<? extends BaseFragment> fragmentClass, Bundle args) {
        this.startFragment(fragmentClass, args, null);
    }

    /**
     * Shows the new fragment through the hosting activity with a fixed true flag; the two-argument
     * overload passes no BundleTask.
     */
    protected final void startFragment(Class<? extends BaseFragment> fragmentClass, Bundle args, BundleTask bundleTask) {
        FragmentHelper.showFragment(this.getActivity(), fragmentClass, args, true, bundleTask);
    }

}
