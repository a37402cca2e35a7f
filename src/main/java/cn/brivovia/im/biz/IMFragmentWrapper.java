/*
 * Base fragment for IM pages that ties page setup to the login state and wires up a shared
 * toolbar. After the view is created, ensureInitialized asks the router to wait for login. On
 * success it runs initContent, which calls onInit once per instance; on failure it pops the
 * fragment; both callbacks are skipped once the fragment is no longer added. Subclasses override
 * onInit and the toolbar hooks, and call initToolBar only after mRootView exists. popToFragment
 * unwinds the activity's back stack to a fragment of a given class and finishes the activity when
 * the stack is empty.
 */
package cn.brivovia.im.biz;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.im.base.ImManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionListener;

public class IMFragmentWrapper extends BaseFragmentWrapper {

    /**
     * Set once by initToolBar; every toolbar setter below does nothing while it is null.
     */
    protected SubToolBar toolBar;

    /**
     * Ensures onInit runs at most once, even if both onViewCreated and the login callback reach
     * initContent.
     */
    private boolean initialized = false;

    /**
     * Starts the classes in array order, all with the same Bundle.
     */
    public void startFragments(Class<BaseFragmentWrapper>[] fragmentClazzes, Bundle bd) {
        for (Class<BaseFragmentWrapper> fragmentClazz: fragmentClazzes) {
            startFragment(fragmentClazz, bd);
        }
    }

    /**
     * Walks back-stack entries from the top down to index 1, leaving index 0, and looks up each
     * fragment using the entry name as its tag. Non-matching entries are popped inclusively until
     * it meets a fragment whose class is fragmentClazz or a superclass of it; that entry is also
     * popped when reverse is true. Any lookup failure is logged and ends the walk. Example: stack
     * [A, B, C] with target B and reverse false pops C and keeps A and B.
     */
    public void popToFragment(Class<? extends Fragment> fragmentClazz, boolean reverse) {

        // With no current activity nothing happens; the current activity must be a
        // FragmentActivity for the cast.
        FragmentActivity activity = (FragmentActivity) FrameworkFacade.getInstance().getEnvironment().getCurrentActivity();
        if (activity == null) {
            return;
        }

        FragmentManager fm = activity.getSupportFragmentManager();

        for (int i = fm.getBackStackEntryCount() - 1; i > 0; --i) {
            try {
                String name = fm.getBackStackEntryAt(i).getName();
                Fragment fragment = fm.findFragmentByTag(name);
                boolean isStop = fragment.getClass().isAssignableFrom(fragmentClazz);
                if (isStop) {
                    if (reverse) {
                        fm.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                    break;
                } else {
                    fm.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            } catch (Exception e) {
                NgLog.w(e);
                break;
            }
        }

        // The host activity is closed once the back stack reports no entries.
        if (fm.getBackStackEntryCount() == 0) {
            activity.finish();
        }
    }

    public ImBizManager getImModule() {
        return ImBizManager.getInstance();
    }

    public final ImManager getImContext() {
        return ImBizManager.getInstance().getImManager();
    }

    /**
     * The IM pages keep the root view they build as mRootView; the base shows its root view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mRootView is copied only when the base has no root view yet, so an existing rootView is
        // never replaced.
        if (rootView == null && mRootView != null) {
            rootView = mRootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The default ensureInitialized returns true, leaving setup to the login callback; a
        // subclass returning false gets initContent right away.
        if (!ensureInitialized()){
            initContent();
        }
    }

    protected boolean ensureInitialized() {

        getImModule().getRouter().runOnLogin(new Runnable() {
            @Override
            public void run() {
                // The login result can arrive after the fragment is detached, and in that case it
                // is dropped.
                if (!isAdded()) {
                    return;
                }

                initContent();
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }

                popCurrentFragment();
            }
        });
        return true;
    }

    private void initContent() {
        if (initialized) {
            return;
        }

        if (!isAdded()) {
            return;
        }

        // initialized is set only after onInit returns, so an exception thrown in onInit leaves it
        // false.
        onInit();
        initialized = true;
    }

    public <T extends View> T findView(int rid) {
        // Unchecked cast: the caller's expected type must match the found view, and mRootView must
        // already be set.
        return (T) mRootView.findViewById(rid);
    }

    protected void initToolBarRes(int toobarRid) {
        initToolBar(toobarRid, null);
    }

    /**
     * Returns early once a toolbar exists. It throws when mRootView is not set yet or when the
     * layout has no view with toobarRid. A null title keeps the layout's title. Option text and
     * icon clicks both go to onToolbarAction, the more button to onToolbarOptionClick, and back to
     * onBackClicked.
     */
    protected void initToolBar(int toobarRid, String title) {

        if (toolBar != null) {
            return;
        }

        if (mRootView == null) {
            throw new NullPointerException("mRootView is null, This is called after inflated view ");
        }

        toolBar = (SubToolBar) findViewById(toobarRid);

        if (toolBar == null) {
            throw new NullPointerException("mHeaderBar is null, are you sure layout is set id: " + toobarRid);
        }

        if (title != null) {
            toolBar.setTitle(title);
        }

        // Every toolbar set up through this method has its message indicator hidden.
        toolBar.setMessageVisible(false);
        toolBar.setActionListener(new ToolBarActionListener() {
            @Override
            public void onBackClick() {
                onBackClicked();
            }

            @Override
            public void onOptionTextClick() {
                onToolbarAction();
            }

            @Override
            public void onOptionIconClick() {
                onToolbarAction();
            }

            @Override
            public void onMoreClick() {
                onToolbarOptionClick();
            }
        });
    }

    protected void onBackClicked() {
        onBackPressed();
    }

    protected void setTitle(String title) {
        if (toolBar != null) {
            toolBar.setTitle(title);
        }
    }

    public CharSequence getTitle() {
        if (toolBar != null) {
            return toolBar.getTitle();
        }
        return null;
    }

    /**
     * 设置toolbar选项按钮处的文字
     */
    protected void setOptionText(String text) {
        if (toolBar != null) {
            toolBar.setOptionTextVisible(true);
            toolBar.setBtnOptionText(text);
        }
    }

    /**
     * 设置toolbar选项的icon
     */
    protected void setOptionIcon(int resId) {
        if (toolBar != null) {
            toolBar.setOptionIconVisible(true);
            toolBar.setBtnOptionIcon(resId);
        }
    }

    protected void setOptionIconVisible(boolean visible) {
        if (toolBar != null) {
            toolBar.setOptionIconVisible(visible);
        }
    }

    protected void setOptionTextVisible(boolean visible) {
        if (toolBar != null) {
            toolBar.setOptionTextVisible(visible);
        }
    }

    protected View getOptionView() {
        if (toolBar != null) {
            return toolBar.getBtnOptionRight();
        }
        return null;
    }


    protected void moveTaskToBack() {
        // Asks the framework to move the task back through a notification instead of acting on the
        // activity directly.
        Notification2 notification = Notification2.create("base_biz_move_task_to_back");
        getEnvironment().sendNotification(notification);
    }

    /**
     * Subclass hook for page setup, called at most once per instance through initContent, and only
     * while the fragment is added.
     */
    protected void onInit() {

    }

    protected void onToolbarAction() {

    }

    protected void onToolbarOptionClick() {

    }
}
