/*
 * Shows a RemotePage full screen by hiding its header bar and clearing the translucent status flag
 * while its view exists, then setting the flag again in onDestroyView. A positive
 * pendingScrollOffset posts FullScreenHeightRunnable once the root view is laid out, and every
 * onResume attaches a FullScreenLayoutChangeListener.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class FullScreenRemotePage extends RemotePage {
    /**
     * Only a value above zero triggers the posted height runnable in onCreateView.
     */
    int pendingScrollOffset;
    /**
     * Cleared in onDestroyView to mark that the view has gone.
     */
    boolean viewAttached = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View onCreateView = super.onCreateView(inflater, container, savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists only on API 19 and above. It is
        // cleared here for full-screen display and restored in onDestroyView.
        setStatusBarTranslucent(false);
        findRootViewById(elritia.wk.R.id.header_bar).setVisibility(View.GONE);
        if (this.pendingScrollOffset > 0) {
            // Posting defers the work until after the root view's layout pass.
            this.rootView.post(new FullScreenHeightRunnable(this));
        }
        return onCreateView;
    }

    private void setStatusBarTranslucent(boolean translucent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Activity activity = getActivity();
            if (activity != null) {
                if (!translucent) {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                } else {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new listener is added on every resume.
        this.rootView.addOnLayoutChangeListener(new FullScreenLayoutChangeListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setStatusBarTranslucent(true);
        this.viewAttached = false;
    }
}
