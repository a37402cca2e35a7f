/*
 * Launches fragments by a round trip through the host activity: static methods create a fragment
 * by reflection, attach arguments and a result callback, park it in a static cache under its tag
 * and restart the caller's own activity class with that tag and a launch mode as intent extras. A
 * helper instance bound to that activity then takes the fragment back out in restoreFragments and
 * shows it with switchFragment or showDialog. The instance also handles back presses and, while
 * registered as a back stack listener, toggles loading flags on the shown fragment and the one
 * beneath.
 */
package cn.brivovia.accountsdk.app.uikit.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;

import cn.brivovia.accountsdk.base.reflect.ReflectUtils;
import cn.brivovia.accountsdk.core.facade.LogManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment 请求/页面切换/返回 辅助类。
 */
public class FragmentHelper implements FragmentManager.OnBackStackChangedListener {
    /** dialog的默认标签 */
    public static final String DIALOG_TAG = "dialog";
    /** 覆盖当前显示模式 */
    public static final int MODE_NONE = 0;
    /** 覆盖并销毁前一个 */
    public static final int MODE_REPLACE_KEEP = 1;
    /** 回到先前的FRAGMENT */
    public static final int MODE_POP = 2;
    /** 添加显示模式 */
    public static final int MODE_ADD = 3;
    /** 对话框形式显示模式 */
    public static final int MODE_DIALOG = 4;

    /**
     * Intent extra holding a String array of fragment tags; restoreFragments takes each tag's
     * fragment out of fragmentCache.
     */
    public static final String EXTRA_FTAG = "ftag";

    /**
     * Intent extra holding an int array of launch modes, paired by index with the EXTRA_FTAG tags.
     */
    public static final String EXTRA_LAUNCHER_MODE = "launcherMode";

    private static final String TAG = "FragmentHelper";

    private static final boolean DEBUG = false;

    /**
     * Static so a fragment outlives the hop from the launcher to the relaunched activity; keyed by
     * tag, so launching the same class twice before restoration keeps only the second instance.
     */
    private static HashMap<String, Fragment> fragmentCache = new HashMap<>(4);
    private static HashMap<String, FragmentCallback.BundleTask> taskCache = new HashMap<>(4);

    public static void registerTask(String hashCode, FragmentCallback.BundleTask task) {
        taskCache.put(hashCode, task);
    }

    /**
     * Removes as it returns, so each task is handed out at most once; unknown keys yield null.
     */
    public static FragmentCallback.BundleTask takeTask(String hashCode) {
        return taskCache.remove(hashCode);
    }

    /**
     * 根据默认规则打开一个Activity
     *
     * @param activity        当前上下文
     * @param fragmentClass   需要打开的Fragment类
     * @param args            传前Fragment数据
     * @param isFullScreen    是否全屏显示
     * @param resultCallback  获取返回数据回调
     */
    public static void showFragment(Activity activity,
                                    Class<? extends BaseFragment> fragmentClass,
                                    Bundle args,
                                    boolean isFullScreen,
                                    FragmentCallback.BundleTask resultCallback) {

        // SINGLE_TOP with CLEAR_TOP clears activities above an existing instance of this activity
        // and gives it the intent instead of stacking another.
        showFragmentWithFlags(activity, fragmentClass, args, isFullScreen,
                Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, resultCallback);
    }

    private static void showFragmentWithFlags(Activity activity,
                                              Class<? extends BaseFragment> fragmentClass,
                                              Bundle args,
                                              boolean isFullScreen,
                                              int flags,
                                              FragmentCallback.BundleTask resultCallback) {
        BaseFragment fragment = createFragment(fragmentClass);
        // A null reflective instance is logged and the launch abandoned.
        if (fragment == null) {
            Log.w(TAG, String.format("load fragment (%s) fail !!!", fragmentClass.getName()));
            return;
        }
        if (args != null) {
            fragment.setArgs(args);
        }
        fragment.setFullScreen(isFullScreen);
        fragment.setResultListener(resultCallback);
        startFragmentWithFlags(activity, fragment, flags);
    }

    /**
     * 根据指定Fragment类创建实例对象
     *
     * @param fragmentClass Fragment类
     * @return Fragment对象
     */
    private static BaseFragment createFragment(Class<? extends BaseFragment> fragmentClass) {
        String clsName = fragmentClass.getName();
        return (BaseFragment) ReflectUtils.newInstance(clsName);
    }

    /**
     * 根据指定Fragment对象来显示Activity
     *
     * @param activity 当前上下文
     * @param fragment Fragment对象
     */
    public static void startFragment(Activity activity, BaseFragment fragment) {
        int flags = Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        startFragmentWithFlags(activity, fragment, flags);
    }

    /**
     * 根据指定Fragment对象来显示Activity
     *
     * @param activity 当前上下文
     * @param fragment Fragment对象
     * @param flags    Intent标志
     */
    public static void startFragmentWithFlags(Activity activity, BaseFragment fragment, int flags) {
        try {
            // getClassName supplies both the cache key and the intent tag, which is how
            // restoreFragments finds this instance again.
            String fTag = fragment.getClassName();
            // Intent带不过去可以借助缓存传递
            fragmentCache.put(fTag, fragment);
            Intent starter = new Intent(Intent.ACTION_VIEW);
            starter.setClass(activity, activity.getClass());
            starter.putExtra(EXTRA_FTAG, new String[]{fTag});
            // Always restored with MODE_ADD, stacking over the current content; the flags affect
            // only the activity launch.
            starter.putExtra(EXTRA_LAUNCHER_MODE, new int[]{MODE_ADD});
            starter.setFlags(flags);
            activity.startActivity(starter);
        } catch (Exception e) {
            // Failures are only printed, so callers get no signal that nothing was launched.
            e.printStackTrace();
        }
    }

    /**
     * 根据指定对话框Fragment类创建实例，并显示对话框
     *
     * @param activity       上下文
     * @param fragmentClass  Fragment类
     * @param args           传递参数
     * @param resultCallback 获取返回数据回调
     */
    public static void showDialogFragment(Activity activity,
                                          Class<? extends BaseDialogFragment> fragmentClass,
                                          Bundle args,
                                          final FragmentCallback.BundleTask resultCallback)
    {
        // Same cache-and-relaunch path as startFragmentWithFlags, but marked MODE_DIALOG and sent
        // without extra intent flags, so restoreFragments shows it through showDialog.
        BaseDialogFragment dialogFragment = createDialogFragment(fragmentClass);
        if (dialogFragment == null) {
            Log.w(TAG, String.format("load dialog fragment (%s) fail !!!", fragmentClass.getName()));
            return;
        }
        if (args != null) {
            dialogFragment.setExtras(args);
        }
        dialogFragment.setResultListener(resultCallback);

        final String fTag = dialogFragment.getClassName();
        fragmentCache.put(fTag, dialogFragment);

        Intent starter = new Intent(Intent.ACTION_VIEW);
        starter.setClass(activity, activity.getClass());
        starter.putExtra(EXTRA_FTAG, new String[]{fTag});
        starter.putExtra(EXTRA_LAUNCHER_MODE, new int[]{MODE_DIALOG});
        activity.startActivity(starter);
    }

    /**
     * 根据指定Fragment类创建实例对象
     *
     * @param fragmentClass Fragment类
     * @return Fragment对象
     */
    private static BaseDialogFragment createDialogFragment(Class<? extends BaseDialogFragment> fragmentClass) {
        String clsName = fragmentClass.getName();
        return (BaseDialogFragment) ReflectUtils.newInstance(clsName);
    }

    /**
     * Removal on read means a cached fragment is restored once; a repeated tag finds nothing.
     */
    private static Fragment takeCachedFragment(String fTag) {
        return fragmentCache.remove(fTag);
    }

    public static boolean addFragment(FragmentActivity activity,
                                      Class<? extends BaseFragment> fragmentClass,
                                      Bundle args,
                                      FragmentCallback.BundleTask resultCallback) {

        BaseFragment fragment = createFragment(fragmentClass);
        if (fragment == null || activity == null) return false;

        fragment.setFullScreen(false);
        if (args != null) {
            fragment.setArgs(args);
        }
        fragment.setResultListener(resultCallback);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (fragment.isFullScreen()) {
            transaction.setCustomAnimations(fragment.marginLeft, fragment.marginTop,
                    fragment.marginRight, fragment.marginBottom);
        }
        // Tag and back stack name are both the class name, which MODE_POP in switchFragment relies
        // on to find the fragment and pop back to it.
        String name = fragment.getClass().getName();
        transaction.add(android.R.id.content, fragment, name);
        transaction.addToBackStack(name);
        // commitAllowingStateLoss does not throw after state is saved; a finishing activity gets
        // no commit, yet true is still returned.
        if (!activity.isFinishing()) {
            transaction.commitAllowingStateLoss();
        }
        return true;
    }

    /**
     * The same as addFragment with an activity, for a host that hands over its FragmentManager;
     * nothing is committed once the manager's state is saved.
     */
    public static boolean addFragment(FragmentManager fragmentManager,
                                      Class<? extends BaseFragment> fragmentClass,
                                      Bundle args,
                                      FragmentCallback.BundleTask resultCallback) {
        // Unlike the activity overload, no custom animations are set, and true does not mean
        // anything was committed.
        BaseFragment fragment = createFragment(fragmentClass);
        if (fragment == null || fragmentManager == null) return false;
        fragment.setFullScreen(false);
        if (args != null) {
            fragment.setArgs(args);
        }
        fragment.setResultListener(resultCallback);
        String name = fragment.getClass().getName();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(android.R.id.content, fragment, name);
        transaction.addToBackStack(name);
        if (!fragmentManager.isStateSaved()) {
            transaction.commitAllowingStateLoss();
        }
        return true;
    }

    private final FragmentActivity host;

    public FragmentHelper(FragmentActivity host) {
        this.host = host;
    }

    private FragmentManager getManager() {
        return host.getSupportFragmentManager();
    }

    private boolean isHostFinishing() {
        return host.isFinishing();
    }

    /**
     * From Lollipop, finishAndRemoveTask also drops the task from recents; older versions only
     * finish.
     */
    private void finishHost() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            host.finishAndRemoveTask();
        } else {
            host.finish();
        }
    }

    private void dispatchBackPressed() {
        if (backPressListener != null) {
            backPressListener.doBackPressed2();
        }
    }

    /**
     * 绑定OnBackStackChangedListener事件
     *
     * @param savedInstanceState 保存数据
     */
    public final void bindListener(@Nullable Bundle savedInstanceState) {
        // The Bundle is not read; onBackStackChanged is called from here until unbindListener
        // removes this helper again.
        getManager().addOnBackStackChangedListener(this);
    }

    /**
     * 移除绑定OnBackStackChangedListener事件
     */
    public final void unbindListener() {
        getManager().removeOnBackStackChangedListener(this);
    }

    /**
     * The top BaseFragment may consume the press; otherwise the stack is popped or the host
     * finished. Both paths return true, so the caller's own back handling is never signalled to
     * run.
     */
    public final boolean onBackPressed() {
        Fragment frag = getTopFragment();
        if (frag instanceof BaseFragment) {
            if (((BaseFragment) frag).handleBackPressed()) {
                return true;
            }
        }
        popCurrentFragment();
        return true;
    }

    /**
     * 根据当前Intent来恢复显示该Intent对应的所有Fragment
     *
     * @param intent 当前Intent
     * @return true-success, false-fail
     */
    public boolean restoreFragments(Intent intent) {
        // Returns false only when the intent or its tag array is missing or unreadable; with tags
        // present it returns true even if nothing was shown.
        if (intent == null) return false;
        String[] fTags;
        try {
            fTags = intent.getStringArrayExtra(EXTRA_FTAG);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (fTags == null) return false;
        int[] modes = intent.getIntArrayExtra(EXTRA_LAUNCHER_MODE);
        for (int i = 0; i < fTags.length; i++) {
            if (TextUtils.isEmpty(fTags[i])) continue;
            int launcherMode;
            launcherMode = modes[i];
            // A tag whose fragment was already taken gives null, which fails both instanceof
            // checks and shows nothing. Example: an intent from showDialogFragment holds one tag
            // with mode MODE_DIALOG (4), so its cached dialog is shown by showDialog.
            Fragment fragment = takeCachedFragment(fTags[i]);
            if (launcherMode == MODE_DIALOG) {
                if (fragment instanceof BaseDialogFragment) {
                    showDialog((DialogFragment) fragment);
                }
            } else {
                if (fragment instanceof BaseFragment) {
                    switchFragment((BaseFragment) fragment, launcherMode);
                }
            }
        }
        return true;
    }

    /**
     * 切换到指定的Fragment
     *
     * @param fragment   需要显示的Fragment实例
     * @param launchMode 切换模式
     */
    public final void switchFragment(BaseFragment fragment, int launchMode) {
        // MODE_ADD adds over the current content and every other mode replaces it; each committed
        // transaction pushes a back stack entry named after the class.
        if (fragment == null) {
            return;
        }

        FragmentManager fm = getManager();
        FragmentTransaction ft = fm.beginTransaction();
        // marginLeft, marginTop, marginRight and marginBottom serve as the enter, exit, pop-enter
        // and pop-exit animation resources.
        if (fragment.isFullScreen()) {
            ft.setCustomAnimations(fragment.marginLeft, fragment.marginTop,
                    fragment.marginRight, fragment.marginBottom);
        }

        String className = fragment.getClass().getName();
        switch (launchMode) {
            // MODE_POP reuses an existing instance of the class: it receives the new args via
            // onArgsReady and the stack is popped back to its entry, which flag 0 keeps. The
            // prepared transaction is then dropped uncommitted; with no existing instance the new
            // fragment replaces the content below.
            case MODE_POP: {
                final BaseFragment f = (BaseFragment) fm.findFragmentByTag(className);
                if (f != null) {
                    f.onArgsReady(fragment.getArgs());
                    try {
                        fm.popBackStackImmediate(className, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                break;
            }
            default:
                break;
        }
        // 已经在显示的Fragment不重复添加
        Fragment cache = fm.findFragmentById(fragment.getContentId());
        // A fragment already found in its own content container is not added twice, so repeating
        // the same switch does nothing.
        if (fragment == cache) {
            return;
        }
        if (launchMode == MODE_ADD) {
            ft.add(android.R.id.content, fragment, className);
        } else {
            ft.replace(android.R.id.content, fragment, className);
        }

        ft.addToBackStack(className);
        // No commit while the host finishes; state loss after saving is tolerated.
        if (!isHostFinishing()) {
            ft.commitAllowingStateLoss();
        }
    }

    public final void showDialog(DialogFragment fragment) {
        if (fragment == null) {
            return;
        }
        // Every dialog shares DIALOG_TAG; show commits the transaction itself.
        fragment.show(getManager().beginTransaction(), DIALOG_TAG);
    }

    /**
     * 关闭当前显示的Fragment
     */
    public final void popCurrentFragment() {
        FragmentManager manager = getManager();
        // With one entry or fewer the host finishes instead, so back never leaves an empty
        // container. Example: count 2 pops to 1, count 1 finishes.
        if (manager.getBackStackEntryCount() > 1) {
            popCurrentFragmentImpl();
        } else {
            if (LogManager.isDebug()) {
                LogManager.debug(TAG, "popCurrentFragment > doFinish()");
            }
            finishHost();
        }
    }

    private BackPressListener backPressListener;

    private void popCurrentFragmentImpl() {
        try {
            if (LogManager.isDebug()) {
                LogManager.debug(TAG, "popCurrentFragmentImpl > ");
            }
            FragmentManager mgr = getManager();
            // popBackStackImmediate throws once the manager has saved its state, so that flag is
            // cleared first.
            if (mgr.isStateSaved()) {
                disableSavedState(mgr);
            }
            // false means nothing was popped, so the back press goes to the listener instead.
            if (!mgr.popBackStackImmediate()) {
                if (LogManager.isDebug()) {
                    LogManager.debug(TAG, "popCurrentFragmentImpl > doBackPressed()");
                }
                dispatchBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w(TAG, e);
        }
    }

    private void disableSavedState(FragmentManager mgr) {
        try {
            // getMethod sees only public methods; if lookup or invocation fails, the error is
            // logged and the saved state is left as it was.
            Method noteStateNotSaved = mgr.getClass().getMethod("noteStateNotSaved");
            noteStateNotSaved.setAccessible(true);
            noteStateNotSaved.invoke(mgr);
            if (LogManager.isDebug()) {
                LogManager.debug(TAG, "disableSavedState success!!!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (LogManager.isDebug()) {
                LogManager.debug(TAG, "disableSavedState > Exception: " + e.getMessage());
            }
        }
    }

    /**
     * 获取当前显示Fragment
     *
     * @return 当前显示的Fragment
     */
    public final Fragment getTopFragment() {
        // Returns null when there is no fragment list or nothing sits in android.R.id.content.
        List<Fragment> fragments = getManager().getFragments();
        if (fragments != null) {
            // The most recently added fragment in the content container is the one on top.
            Fragment top = getManager().findFragmentById(android.R.id.content);
            if (top != null) {
                return top;
            }
        }
        return null;
    }

    @Override
    public final void onBackStackChanged() {
        // Uses the back stack count as an index into getFragments, taking entry n-1 as the shown
        // fragment and n-2 as the one beneath, which matches while each entry added one fragment
        // in order. Example: three entries inspect fragments 2 and 1; zero entries return at once.
        int count = getManager().getBackStackEntryCount();
        final BaseFragment shown = getFragmentAt(count - 1);
        if (shown == null) return;
        // A loading shown fragment runs onLazyLoad once and has its flag cleared.
        if (shown.isLoading()) {
            shown.onLazyLoad();
            shown.setLoading(false);
        }
        int lastIndex = count - 1;
        if (lastIndex > 0) {
            int prevIndex = count - 2;
            // 重新激活原被显示的Fragment
            final BaseFragment hidden = getFragmentAt(prevIndex);
            // The fragment beneath runs onLoadData and is flagged, so later changes skip it until
            // the flag is cleared.
            if (hidden != null && !hidden.isLoading()) {
                hidden.onLoadData();
                hidden.setLoading(true);
            }
        }
    }

    public final BaseFragment getFragmentAt(int index) {
        // Out-of-range indexes, including -1 on an empty stack, give null, as does a fragment that
        // is not a BaseFragment.
        if (index >= 0 && index < getManager().getFragments().size()) {
            BaseFragment fragment = null;
            try {
                fragment = (BaseFragment) getManager().getFragments().get(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return fragment;
        }
        return null;
    }

    public void setBackPressListener(BackPressListener backPressListener) {
        this.backPressListener = backPressListener;
    }

    public interface BackPressListener {
        void doBackPressed2();
    }
}
