package cn.brivovia.genericframework.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentActivity;

import cn.brivovia.genericframework.basic.Framework;

/**
 * 承载BaseFragment的Activity：按启动模式把Fragment压入返回栈，显示对话框Fragment，处理返回键。
 * Fragments started by name for this activity arrive in the Intent ("ftag" names, "launcherMode"
 * modes) and are taken from FragmentLauncher.
 */
public abstract class FragmentHost extends FragmentActivity {

    private boolean ready;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Framework.getInstance().getEnvironment().setCurrentActivity(this);
        ready = true;
        pushPendingFragments(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pushPendingFragments(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ready = true;
        Framework.getInstance().getEnvironment().setCurrentActivity(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ready = false;
    }

    @Override
    protected void onDestroy() {
        ready = false;
        Framework.getInstance().getEnvironment().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 是否可以直接压入Fragment
     */
    public boolean isReady() {
        return ready && !isFinishing();
    }

    private void pushPendingFragments(Intent intent) {
        if (intent == null) {
            return;
        }
        String[] names = intent.getStringArrayExtra("ftag");
        int[] modes = intent.getIntArrayExtra("launcherMode");
        if (names == null) {
            return;
        }
        // Taken only once, so a recreated activity does not push the same fragments again.
        intent.removeExtra("ftag");
        for (int i = 0; i < names.length; i++) {
            BaseFragment fragment = FragmentLauncher.takeFragment(names[i]);
            if (fragment != null) {
                pushFragment(fragment, modes != null && i < modes.length ? modes[i] : BaseFragment.LAUNCHER_MODE_NORMAL);
            }
        }
    }

    /**
     * 当前显示的Fragment
     */
    public Fragment getCurrentFragment() {
        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        if (count > 0) {
            Fragment top = fm.findFragmentByTag(fm.getBackStackEntryAt(count - 1).getName());
            if (top != null) {
                return top;
            }
        }
        return fm.findFragmentById(android.R.id.content);
    }

    /**
     * Pushes the fragment by its launch mode: NORMAL adds a new one on the back stack; REUSE goes
     * back to an existing fragment of the same class (popping those above it) and hands it the new
     * arguments; POP_BACK_STACK clears the back stack first; ADD_STACK adds on the stack like NORMAL.
     */
    public void pushFragment(BaseFragment fragment, int launchMode) {
        FragmentManager fm = getSupportFragmentManager();
        String tag = fragment.getName();
        if (launchMode == BaseFragment.LAUNCHER_MODE_REUSE) {
            Fragment existing = fm.findFragmentByTag(tag);
            if (existing instanceof BaseFragment) {
                if (existing != getCurrentFragment()) {
                    fm.popBackStackImmediate(tag, 0);
                }
                BaseFragment reused = (BaseFragment) existing;
                Bundle args = fragment.getBundleArguments();
                reused.beforePopBackStackTo(args);
                reused.setBundleArguments(args);
                reused.notifyArgumentChanged(args);
                return;
            }
        } else if (launchMode == BaseFragment.LAUNCHER_MODE_POP_BACK_STACK && fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        FragmentTransaction ft = fm.beginTransaction();
        if (fragment.isUseAnim()) {
            ft.setCustomAnimations(fragment.mEnterAnimRes, fragment.mExitAnimRes, fragment.mPopEnterAnimRes, fragment.mPopExitAnimRes);
        }
        Fragment current = getCurrentFragment();
        if (current != null) {
            ft.hide(current);
        }
        ft.add(fragment.getContainer(), fragment, tag);
        ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    public void showDialogFragment(BaseDialogFragment dialogFragment) {
        dialogFragment.show(getSupportFragmentManager().beginTransaction(), dialogFragment.getClassName());
    }

    public void showDialog(BaseDialogFragment dialogFragment) {
        showDialogFragment(dialogFragment);
    }

    /**
     * Pops the top fragment; returns false when the back stack is empty.
     */
    public boolean popBackStack() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() == 0) {
            return false;
        }
        fm.popBackStackImmediate();
        return true;
    }

    /**
     * The current fragment handles back first (goBack); otherwise the top fragment is popped, and
     * the activity finishes when the last one is gone.
     */
    @Override
    public void onBackPressed() {
        Fragment current = getCurrentFragment();
        if (current instanceof BaseFragment && ((BaseFragment) current).goBack()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStackImmediate();
        } else {
            finish();
        }
    }
}
