/*
 * Base page fragment that holds its data in an args bundle, along with layout hints (a full-screen
 * flag and margins), a loading flag and a result listener. Its root view consumes clicks. It can
 * hide the soft keyboard and offers empty hooks for back handling and data loading that subclasses
 * override. onResult passes arguments to the listener, which runs on the UI task pool just after
 * the fragment is destroyed.
 */
package cn.brivovia.accountsdk.app.uikit.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.core.facade.LogManager;

public class BaseFragment extends Fragment implements FragmentCallback {

    private static final String TAG = "BaseFragment";
    private static final boolean DEBUG = false;

    /**
     * The same id that getContentId returns.
     */
    public static final int CONTENT_VIEW_ID = android.R.id.content;

    /**
     * Only stored and read back here; nothing in this class acts on it.
     */
    private boolean loading;
    private BundleTask resultListener;
    /**
     * Empty by default; setArgs may replace it with null, which getArgs then returns.
     */
    private Bundle args = new Bundle();

    /**
     * The margins and fullScreen are only recorded here, for whatever code places the page.
     */
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;

    private boolean fullScreen;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (view != null) {
            // A clickable root consumes touches, so views of pages beneath this one don't receive
            // them.
            view.setClickable(true); // prevent click event to others behind it
        }
        super.onViewCreated(view, savedInstanceState);
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setMargins(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }

    @Override
    @Deprecated
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    public void setArgs(Bundle args) {
        this.args = args;
    }

    /** @return arguments about this page */
    public Bundle getArgs() {
        return args;
    }

    public String getClassName() {
        return this.getClass().getName();
    }

    public void onArgsReady(Bundle args) {

    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void hideKeyboard() {
        Activity activity = getActivity();
        // Without an activity or a focused view there is no window to hide the keyboard from.
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }

        IBinder token = activity.getCurrentFocus().getWindowToken();
        if (token != null) {
            hideSoftInput(activity, token);
        }
    }

    private boolean hideSoftInput(Context context, IBinder token) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns false when the input method service is missing or not active, and nothing is
        // hidden.
        if (imm == null || !imm.isActive()) {
            return false;
        }
        return imm.hideSoftInputFromWindow(token, 0);
    }

    /**
     * Returning false leaves back handling to the caller; subclasses return true when they consume
     * the event.
     */
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Delayed by 1 ms on the UI task pool so the listener runs after onDestroy returns; it is
        // cleared so it runs at most once.
        TaskPool.postDelayed(TaskMode.UI, new Runnable() {
            @Override
            public void run() {
                if (resultListener != null) {
                    if (LogManager.isDebug()) {
                        LogManager.logDebug("", "onDestroy > performOnResult()");
                    }
                    resultListener.run();
                }
                resultListener = null;
            }
        }, 1L);
    }

    /**
     * Hands the given args to the result listener, which runs after this page is destroyed.
     * @param args
     *      arguments, nullable
     */
    @Override
    public void onResult(Bundle args) {
        // Only stores the args; with no listener set, they are lost.
        if (resultListener != null) resultListener.setArgs(args);
    }

    /**
     * @param resultListener
     *      listener run after onDestroy, nullable
     */
    public void setResultListener(BundleTask resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Empty hooks for subclasses to fill.
     */
    public void onLoadData() {

    }

    public void onLazyLoad() {

    }

    public int getContentId() {
        return android.R.id.content;
    }
}
