/*
 * Base activity that hosts support fragments and adjusts them as the back stack changes: the top
 * back-stack fragment is marked uncovered, the one below it is marked covered, and a transaction
 * shows the top two and hides the third from the top. onCreate runs the background injection
 * before the base class, makes the status bar transparent and registers the activity as its own
 * back-stack listener. Back-stack positions are used directly as indexes into the fragment
 * manager's fragment list. Activity results go first to ShareHelper and then to at most one
 * registered ActivityResultListener.
 */
package cn.brivovia.gamemanager.business.common.platformadapter.gundam;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareHelper;
import cn.brivovia.genericframework.log.Logger;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.genericframework.ui.BaseActivity;

import com.noober.background.BackgroundLibrary;

public abstract class FragmentHostActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener {

    private ActivityResultListener activityResultListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so it is in place before anything the base class does in
        // onCreate.
        BackgroundLibrary.inject(this);

        super.onCreate(savedInstanceState);

        setTransparentStatusBar();
        // From here on, every push and pop on the support fragment manager calls
        // onBackStackChanged.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only on API 21 and later; older versions keep the default status bar.
     * SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN lets content draw under the now transparent status bar.
     */
    private void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onBackStackChanged() {
        int fragmentCount = getSupportFragmentManager().getBackStackEntryCount();
        Logger.log("hideFragment", String.format("onBackStackChanged activity=%s\uff0cbackstack count=%d", getClass().getSimpleName(), fragmentCount));


        // With an empty back stack the index is -1, getFragmentAt returns null, and the instanceof
        // check below returns early.
        BaseFragment backStackTop = getFragmentAt(fragmentCount - 1);

        if (!(backStackTop instanceof BaseBizFragment)) {
            return;
        }
        BaseBizFragment fromFragment = (BaseBizFragment) backStackTop;
        // uncover the fromFragment if needed
        if (fromFragment.isCovered()) {
            fromFragment.setCovered(false);
        }
        // Example: with a count of 3, index 2 is uncovered and index 1 is covered; fragments
        // further down keep their flags.
        if (fragmentCount > 1) {
            BaseFragment toFragment = getFragmentAt(fragmentCount - 2);
            if (toFragment instanceof BaseBizFragment) {
                // cover the toFragment if needed
                BaseBizFragment toBizFragment = (BaseBizFragment) toFragment;
                if (!toBizFragment.isCovered()) {
                    toBizFragment.setCovered(true);
                }
            }
        }

        // Reached only when the top fragment is a BaseBizFragment, so other top fragments never
        // trigger a visibility update.
        updateFragmentVisibility();
    }

    /**
     * Returns null when the index is outside the fragment list. It also returns null when the
     * entry is not a BaseFragment, because the cast exception is caught and printed.
     */
    protected BaseFragment getFragmentAt(int index) {
        if (index >= 0 && index < getSupportFragmentManager().getFragments().size()) {
            BaseFragment fragment = null;
            try {
                fragment = (BaseFragment) getSupportFragmentManager().getFragments().get(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return fragment;
        }
        return null;
    }

    private void updateFragmentVisibility() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        int topIndex = count - 1;
        BaseFragment top = getFragmentAt(topIndex);
        if (top == null) {
            return;
        }

        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.show(top);
        // topIndex 0 shows only the top fragment. topIndex 1 also shows index 0. For 2 and above,
        // the top fragment and the one below it are shown and the one two below is hidden.
        // Example: a count of 4 shows 3 and 2, hides 1, and leaves 0 untouched.
        switch (topIndex) {
            case 0: // empty
                break;
            case 1:
                BaseFragment torFragment = getFragmentAt(topIndex - 1);
                if (torFragment != null) {
                    tx.show(torFragment);
                }
                break;
            default:
                tx.show(top);
                BaseFragment onFragment = getFragmentAt(topIndex - 1);
                BaseFragment lastFragment = getFragmentAt(topIndex - 2);
                if (onFragment != null) {
                    tx.show(onFragment);
                }
                if (lastFragment != null) {
                    tx.hide(lastFragment);
                }
                break;
        }
        // No commit while finishing. commitAllowingStateLoss lets the transaction go through even
        // after the activity state has been saved.
        if (!isFinishing()) {
            tx.commitAllowingStateLoss();
        }
    }

    /**
     * Holds a single listener: each call replaces the previous one, and null stops delivery.
     */
    public void setActivityResultListener(ActivityResultListener listener) {
        activityResultListener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ShareHelper sees each result before the registered listener does.
        ShareHelper.onActivityResult(this, requestCode, resultCode, data);

        if (activityResultListener != null) {
            activityResultListener.deliverActivityResult(requestCode, resultCode, data);
        }
    }
}
