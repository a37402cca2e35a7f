/*
 * Shows a web page as a dialog over a translucent backdrop. The first onCreateView builds a root
 * layout that holds a container sized from the "options" extra, and a browser tab that loads the
 * "url" extra. Tapping the backdrop acts as back, each pause delivers the extras as the result,
 * and destroy tears down the browser tab. The dialog's size and position are set once, when the
 * view is first built.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.brivovia.gamemanager.activity.WebDialogActivity;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过webview 显示的 dialog  页面
 */
public class WebDialogPage extends SingleWebPageFragment implements View.OnClickListener {
    private String url;
    private String callbackId;
    /**
     * Serialised into the "callbackParam" extra while the view is built.
     */
    private JSONObject callbackParams = new JSONObject();

    /**
     * Width, height, left and top stay -1 until onCreateView reads the options and converts them
     * to pixels. After clamping, -1 width or height means match the parent.
     */
    private int width = -1;
    private int height = -1;
    private int left = -1;
    private int top = -1;

    private boolean loaded = false;

    /**
     * 承载 webview 的容器
     */
    private ViewGroup container;

    @Override
    public final boolean isRecyclable() {
        // The page is never offered for reuse.
        return false;
    }

    @Override
    public final void buildPushRoute() {

    }

    @Override
    public final Class getPageClass() {
        // This page runs in WebDialogActivity.
        return WebDialogActivity.class;
    }

    public WebDialogPage() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is built only once and kept in rootView for later calls.
        if (rootView == null) {
            rootView = new RelativeLayout(getActivity());
            int bgColor = getResources().getColor(R.color.dialog_page_background);
            rootView.setBackgroundColor(bgColor);
            // The root is the tap target for closing; see onClick.
            rootView.setOnClickListener(this);

            browserTab = new BrowserTab(getActivity());
            browserTab.setLoadingStyle(1);
            // Registered as a tab, so the page's tab handling covers this browser tab too.
            addTab((WebTabPage) browserTab);

            // One device model gets a different transparent background value; every other device
            // uses Color.TRANSPARENT.
            if ("HTC Sensation XE with Beats Audio".equals(Build.MODEL)) {
                // 该机型使用透明白色背景
                browserTab.setBackgroundColor(0x00FFFFFF);
            } else {
                browserTab.setBackgroundColor(Color.TRANSPARENT);
            }

            url = getExtras().getString("url");
            browserTab.loadUrl(url);

            // These locals start as match-parent and shadow the fields for the inner container and
            // the browser tab.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            this.container = new LinearLayout(getActivity());
            {
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
                ((RelativeLayout) rootView).addView(this.container, lp);
            }

            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
            // The browser tab fills the container, and the container's layout params are replaced
            // below.
            this.container.addView(browserTab, lp);

            getExtras().putString("callbackParam", callbackParams.toString());
            StatLogger.log("", callbackId, url);
            // callbackId is read from the extras only here.
            callbackId = getExtras().getString("callbackId");

            String optionsStr = getExtras().getString("options");
            JSONObject options = null;
            // A malformed options string is ignored, so options stays null and every dimension
            // keeps -1.
            try {
                if (optionsStr != null) {
                    options = new JSONObject(optionsStr);
                }
            } catch (JSONException e) {
            }

            if (options != null) {
                try {
                    // Options are given in dp and converted to pixels here, so they can be
                    // compared with the screen size. Each key is read separately, so a missing key
                    // is logged and leaves only that field at -1.
                    this.width = DensityUtil.dip2px((Context) app, (float) options.getInt("width"));
                } catch (JSONException e1) {
                    StatLogger.logException(e1);
                }
                try {
                    this.height = DensityUtil.dip2px((Context) app, (float) options.getInt("height"));
                } catch (JSONException e2) {
                    StatLogger.logException(e2);
                }

                try {
                    this.left = DensityUtil.dip2px((Context) app, (float) options.getInt("left"));
                } catch (JSONException e3) {
                    StatLogger.logException(e3);
                }
                try {
                    this.top = DensityUtil.dip2px((Context) app, (float) options.getInt("top"));
                } catch (JSONException e4) {
                    StatLogger.logException(e4);
                }
            }

            int left = this.left;
            int top = this.top;
            int width1 = this.width;
            int height1 = this.height;

            // Width is clamped to the screen. For example, with a 1080 px screen, width 300 and
            // left 900, 900 + 300 > 1080, so left becomes 780. A width over 1080 becomes
            // match-parent with left 0.
            if (width1 > 0) {
                int max = DensityUtil.getScreenWidth(app);
                if (width1 > max) {
                    width1 = -1;
                    left = 0;
                } else if (left + width1 > max) {
                    // 超出屏幕一部分
                    left = max - width1;
                }
            } else {
                // 参数无效， 设置为默认
                width1 = -1;
                left = 0;
            }

            // Height follows the same rules against the screen height. For example, with a 1920 px
            // screen, height 500 and top 1600, top becomes 1420.
            if (height1 > 0) {
                int max = DensityUtil.getScreenHeight(app);
                if (height1 > max) {
                    height1 = -1;
                    top = 0;
                } else if (top + height1 > max) {
                    // 超出屏幕一部分
                    top = max - height1;
                }
            } else {
                // 参数无效， 设置为默认
                height1 = -1;
                top = 0;
            }

            // The clamped values are written back so the log and the layout below use them.
            this.left = left;
            this.top = top;
            this.height = height1;
            this.width = width1;

            StatLogger.log("H5Page#dialog width:%d, height:%d, left:%d , top:%d", this.width, this.height, this.left, this.top);

            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(this.width, this.height);
            // Only a left or top that is still -1 here leads to centring. That happens when the
            // size was valid but the position key was missing, for example centring horizontally
            // when only left was absent.
            if (this.left == -1 && this.top == -1) {
                lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
            } else if (this.left == -1) {
                lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else if (this.top == -1) {
                lp1.addRule(RelativeLayout.CENTER_VERTICAL);
            }
            // The margins place the container at its left and top offsets inside the relative
            // root.
            lp1.setMargins(this.left, this.top, 0, 0);

            this.container.setLayoutParams(lp1);
            this.container.requestLayout();
        }
        // The base class still runs after the one-time setup, on every call.
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onStart() {
        super.onStart();
        // This class's own buildPushRoute does nothing, so the superclass version runs here on
        // every start.
        super.buildPushRoute();
    }

    @Override
    public void onClick(View v) {
        // Only taps on the backdrop itself close the dialog, not taps on the web content.
        if (rootView == v) {
            handleBackPress();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The extras are delivered as the result on every pause, not only when closing.
        deliverResult(getExtras());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (browserTab != null) {
            // The browser tab is destroyed after the superclass has finished destroying.
            browserTab.destroy();
        }
    }
}
