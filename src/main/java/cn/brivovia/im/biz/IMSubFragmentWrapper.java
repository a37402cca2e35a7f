/*
 * Base for IM pages shown as sub-fragments. It holds page initialization until the IM interceptor
 * decides, gives access to the ImBizManager singleton and its ImManager, and wraps the header-bar
 * setup. shouldIntercept hands the interceptor two callbacks: one resumes pending initialization
 * and the other pops the page. Header clicks go to overridable hooks: back to handleBackPressed,
 * close to onInterceptedExit, and either option to onHeaderAction. popFragmentsTo trims the
 * current activity's back stack and finishes the activity once the stack is empty, and the header
 * helpers do nothing while there is no header bar.
 */
package cn.brivovia.im.biz;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.genericframework.ui.FragmentHost;
import cn.brivovia.im.base.ImManager;
import cn.brivovia.im.biz.common.fragment.InterceptableSubFragmentWrapper;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentWrapper;

/**
 * 支持和IM Activity 进行交互
 */
public abstract class IMSubFragmentWrapper extends InterceptableSubFragmentWrapper {

    /**
     * Set in onAttach from the host activity, and null before the fragment is first attached.
     */
    private Application application;

    public Application getApplication() {
        return application;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        application = activity.getApplication();
    }

    @Override
    protected boolean shouldIntercept() {
        // Always returns true, so initialization waits for the interceptor. The first runnable
        // resumes it and the second pops this page. Both check isAdded, so a decision that arrives
        // after the fragment was removed does nothing.
        getIMContext().getInterceptor().intercept(new Runnable() {
            @Override
            public void run() {
                if (IMSubFragmentWrapper.this.isAdded()) {
                    IMSubFragmentWrapper.this.performPendingInitialize();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (IMSubFragmentWrapper.this.isAdded()) {
                    IMSubFragmentWrapper.this.popCurrentFragment();
                }
            }
        });
        return true;
    }

    @SuppressWarnings("unchecked")
    public void startFragments(Class<BaseFragmentWrapper>[] fragClazzList, Bundle bundleArgs) {
        // Starts each class in array order, all with the same argument bundle.
        for (Class<BaseFragmentWrapper> frag : fragClazzList) {
            startFragment(frag, bundleArgs);
        }
    }

    @SuppressWarnings("unchecked")
    public void popFragmentsTo(Class<? extends Fragment> fragmentCls, boolean exclusive) {
        // Uses the framework's current activity, which is not necessarily this fragment's own. A
        // null activity leaves the stack untouched.
        FragmentActivity activity = (FragmentActivity) Framework.getInstance().getEnvironment().getCurrentActivity();
        if (activity == null) return;
        FragmentManager manager = activity.getSupportFragmentManager();

        //跳过栈底的那一个
        for (int index = manager.getBackStackEntryCount() - 1; index > 0; index--) {
            String backstackTag;
            try {
                backstackTag = manager.getBackStackEntryAt(index).getName();
                Fragment fragment = manager.findFragmentByTag(backstackTag);
                // An entry is the target when fragmentCls is its class or a subclass of it.
                // Walking down from the top, entries that are not the target are popped, the
                // target is popped only when exclusive is true, and the walk stops there. Example:
                // with stack A,B,C,D, target B and exclusive false, D and C are popped and B is
                // kept; with exclusive true, B is popped as well.
                boolean target = fragment.getClass().isAssignableFrom(fragmentCls);

                if (!target || exclusive) {
                    // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the named entry
                    // itself is removed along with everything above it.
                    manager.popBackStack(backstackTag, 1);
                }
                if (target) {
                    break;
                }
            } catch (Exception e) {
                // Any failure is logged and ends the walk, for example a tag with no fragment,
                // where fragment is null.
                NgLog.warn(e);
                break;
            }
        }

        //全部退出了
        if (manager.getBackStackEntryCount() == 0) {
            activity.finish();
        }
    }

    /**
     * 获取IM Context
     *
     * @return
     */
    public ImBizManager getIMContext() {
        // Returns ImBizManager.getInstance() on each call. Subclasses can override it, unlike
        // getIMService, which always goes to the singleton directly.
        return ImBizManager.getInstance();
    }

    /**
     * 拿Manager的快捷方式
     *
     * @return
     */
    public final ImManager getIMService() {
        return ImBizManager.getInstance().getImManager();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pages without a title bar (an embedded tab such as the conversation list) hide it.
        if (!isTitleBarEnabled() && getHeaderBar() != null) {
            getHeaderBar().setHeaderVisibility(View.GONE);
        }
        // Pages that turn pull-to-refresh off leave their refresh layout disabled.
        if (!isPtrEnabled() && pullRefreshLayout != null) {
            pullRefreshLayout.setRefreshEnabled(false);
        }
    }

    /** false: pulling down does not refresh this page. */
    protected boolean isPtrEnabled() {
        return true;
    }

    /** false: the page shows no title bar. */
    protected boolean hasToolbar() {
        return true;
    }

    /**
     * onViewCreated reads this method, so overriding either it or hasToolbar decides whether the
     * header is hidden.
     */
    protected boolean isTitleBarEnabled() {
        return hasToolbar();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected <T> T getViewById(int id) {
        // Unchecked cast: the found view takes whatever type the caller assigns it to, and a
        // mismatch only fails at that assignment.
        return (T) mRootView.findViewById(id);
    }

    protected void onContentReady() {

    }

    /**
     * Close clicks land here. The default does nothing, so the close button has no effect unless a
     * subclass overrides this.
     */
    protected void onInterceptedExit() {

    }


    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        // The more button is hidden, and the message click keeps the base listener's behaviour.
        headerBar.setMoreVisible(false);
        headerBar.setActionListener(new SubFragmentWrapper.ActionListener() {
            @Override
            public void onBackClick() {
                handleBackPressed();
            }

            @Override
            public void onCloseClick() {
                onInterceptedExit();

            }

            @Override
            public void onOptionTextClick() {
                onHeaderAction();
            }

            @Override
            public void onOptionIconClick() {
                onHeaderAction();
            }

            @Override
            public void onMessageClick(Bundle bundle) {
                super.onMessageClick(bundle);
            }
        });
    }

    protected void onHeaderAction() {

    }

    /**
     * By default the header back button runs the fragment's own onBackPressed; override this to
     * handle it differently.
     */
    protected void handleBackPressed() {
        onBackPressed();
    }

    protected void setHeaderTitle(String headerTitle) {
        if (getHeaderBar() != null) {
            getHeaderBar().setTitle(headerTitle);
        }
    }

    public CharSequence getHeaderTitle() {
        return getHeaderBar() != null ? getHeaderBar().getTitle() : null;
    }

    /**
     * Despite the name, this shows the text in the right option button, exactly like
     * setOptionText, and leaves the title alone.
     */
    protected void showHeaderTitle(String headerTitle) {
        if (getHeaderBar() != null) {
            getHeaderBar().setOptionVisible(true);
            getHeaderBar().setOptionText(headerTitle);
        }
    }

    /**
     * Sets the option button's icon and shows the background layer, but does not itself make the
     * option button visible.
     */
    protected void setHeaderTitleRes(int resId) {
        if (getHeaderBar() != null) {
            getHeaderBar().setBackgroundLayerVisible(true);
            getHeaderBar().setOptionIcon(resId);
        }
    }

    /**
     * Toggles only the background layer, not the more button.
     */
    protected void setHeaderMenuVisible(boolean visible) {
        if (getHeaderBar() != null) {
            getHeaderBar().setBackgroundLayerVisible(visible);
        }
    }

    /** Shows the header's right option button with the given text. */
    protected void setOptionText(String text) {
        if (getHeaderBar() != null) {
            getHeaderBar().setOptionVisible(true);
            getHeaderBar().setOptionText(text);
        }
    }

    /** The icon of the header's more (menu) button. */
    protected void setHeaderMenuIcon(int resId) {
        if (getHeaderBar() != null) {
            getHeaderBar().setMoreIcon(resId);
        }
    }

    /** Shows the header's right option button with the given icon. */
    protected void setHeaderRightIcon(int resId) {
        if (getHeaderBar() != null) {
            getHeaderBar().setOptionVisible(true);
            getHeaderBar().setOptionIcon(resId);
        }
    }

    /**
     * Toggles the visibility of the right option button, not of a back button.
     */
    protected void setHeaderBackVisible(boolean visible) {
        if (getHeaderBar() != null) {
            getHeaderBar().setOptionVisible(visible);
        }
    }

    /**
     * Returns the right option view, or null when there is no header bar.
     */
    protected View getHeaderView() {
        return getHeaderBar() != null ? getHeaderBar().getOptionRightView() : null;
    }

    protected void hideHeaderView() {
        if (getHeaderBar() != null) {
            getHeaderBar().getHeaderView().setVisibility(View.GONE);
        }
    }
    protected void moveToBackground() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // moveTaskToBack(true) sends the whole task to the background, whether or not this
            // activity is its root.
            activity.moveTaskToBack(true);
        }
    }

    /**
     * Works only when the host activity is a FragmentHost: the dialog class is loaded by name,
     * given this page's environment and the arguments, then shown. Returns the shown dialog, or
     * null after logging a warning when the host is unsuitable or loading fails.
     */
    protected BaseDialogFragment showDialogFragment(String className, Bundle args) {
        FragmentActivity activity = getActivity();
        if (activity instanceof FragmentHost) {
            BaseDialogFragment dialogFragment = loadDialogFragment(className);
            if (dialogFragment != null) {
                dialogFragment.setEnvironment(getEnvironment());
                dialogFragment.setBundleArguments(args);
                ((FragmentHost) activity).showDialog(dialogFragment);
                return dialogFragment;
            } else {
                NgLog.w(String.format("   !!! load %s fail !!!", className));
            }
        } else {
            NgLog.w(String.format("   !!! can not show %s, because of current activity is not BaseActivityWrapper !!!", className));
        }
        return null;
    }
}
