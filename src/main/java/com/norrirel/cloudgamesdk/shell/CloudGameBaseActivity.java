/*
 * Shows a cloud game page full screen: onCreate reads the intent extras and asks ActionDispatcher
 * for a page, which may arrive after the activity has already started or resumed. The started and
 * resumed flags track the activity state so a late page is brought up to it. Once a page is set,
 * lifecycle calls, back presses and key events go to it first; until then, or after a failure,
 * those forwards do nothing.
 */
package com.norrirel.cloudgamesdk.shell;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.norrirel.cloudgamesdk.api.Page;
import com.norrirel.cloudgamesdk.api.ResultCallback;

/**
 * Full-screen host of a cloud game page: the page type comes in the intent extra "pageType" (the
 * game page when absent) and its arguments in the extra "bundle"; the activity forwards its
 * lifecycle to the page. When no page can be made, a short failure text is shown.
 */
public class CloudGameBaseActivity extends Activity {

    public static final String EXTRA_PAGE_TYPE = "pageType";
    public static final String EXTRA_BUNDLE = "bundle";

    protected Page page;
    /**
     * Mirror the activity's own started and resumed state for a page that is delivered later.
     */
    private boolean started;
    private boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String pageType = intent != null ? intent.getStringExtra(EXTRA_PAGE_TYPE) : null;
        Bundle params = intent != null ? intent.getBundleExtra(EXTRA_BUNDLE) : null;
        // Saved so the callback can give the page the same saved state the activity received.
        final Bundle state = savedInstanceState;
        ActionDispatcher.getInstance().createPage(this, pageType != null ? pageType : "game", params,
                new ResultCallback<Page>() {
                    @Override
                    public void onResultSuccess(Page result) {
                        // A finishing activity or a page with no view gets the failure text
                        // instead; page stays null, so that result gets no further lifecycle
                        // calls.
                        if (isFinishing() || result.getView() == null) {
                            showFailure();
                            return;
                        }
                        page = result;
                        setContentView(result.getView());
                        page.onCreate(state);
                        // A page that arrives after the activity started catches up here.
                        if (started) page.onStart();
                        if (resumed) page.onResume();
                    }

                    @Override
                    public void onResultFail(int errorCode, String errorMsg) {
                        showFailure();
                    }
                });
    }

    /**
     * Replaces any content with a plain text view; it is used on both the fail path and the
     * rejected-success path.
     */
    private void showFailure() {
        TextView tip = new TextView(this);
        tip.setText("云游戏加载失败");
        setContentView(tip);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (page != null) page.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
        if (page != null) page.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (page != null) page.onResume();
    }

    @Override
    protected void onPause() {
        // On the way down, the flag is cleared and the page paused before super, the reverse of
        // onStart and onResume, where super runs first.
        resumed = false;
        if (page != null) page.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (page != null) page.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        started = false;
        if (page != null) page.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (page != null) page.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The page gets the first chance; the default back behaviour runs only when there is no
        // page or it does not handle the press.
        if (page == null || !page.handleBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Short-circuit: when the page consumes the event, super never sees it.
        return (page != null && page.dispatchKeyEvent(event)) || super.dispatchKeyEvent(event);
    }
}
