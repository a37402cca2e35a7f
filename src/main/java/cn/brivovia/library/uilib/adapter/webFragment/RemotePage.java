/*
 * Shows one remote web page. onCreateView inflates the layout, sets the toolbar title from the
 * "title" extra, builds a BrowserTab that fills rootView and loads the "url" extra.
 * createBrowserTab both registers the browser with addTab and adds it to rootView, and
 * notifyGiftCountChanged undoes both.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.hybird.BaseTabFragment;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.u3wrap.widget.NGWebView;

import java.util.regex.Pattern;

import elritia.wk.R;

/**
 * 远端网页展示
 */
@SuppressWarnings("FieldCanBeLocal")
public class RemotePage extends SingleWebPageFragment implements View.OnClickListener {

    private String title;
    private static final Pattern NAME_PATTERN = Pattern.compile("^([^ _-]*)");

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final NGWebView createWebView() {
        return createBrowserTab();
    }

    @Override
    public boolean isRecyclable() {
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final BrowserTab createBrowserTab() {
        //创建浏览器
        browserTab = new BrowserTab(getActivity(), false, getExtras().getBoolean("open_hardware"));
        // The browser was built with the "open_hardware" extra, which is false when absent.
        browserTab.setNGWebViewClient(new BaseTabFragment.BrowserEventListener());
        browserTab.setOnTouchListener(new RemotePageTouchListener(this));

        // 支持自定义进度条样式
        int progressStyle = getExtras().getInt("progress_bar_style", 0);
        // 0 is both the default and the value meaning "keep the browser's own style", so only a
        // non-zero "progress_bar_style" extra is applied.
        if (progressStyle != 0) {
            browserTab.setProgressType(progressStyle);
        }

        addTab((WebTabPage) browserTab);
        // 把 TabPage 加到主布局中
        ViewGroup container = (ViewGroup) rootView;
        // rootView itself is the container, so the remote_page layout root must be a ViewGroup.
        // The browser fills it in width and height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(browserTab, layoutParams);
        return browserTab;
    }

    @Override
    public final void notifyGiftCountChanged() {
        if (browserTab != null) {
            // 删除WebView
            ViewGroup container = (ViewGroup) rootView;
            // The view removal and tabs.clear() undo the two registrations made in
            // createBrowserTab. With browserTab null afterwards, a new browser must be created
            // before loading again.
            container.removeView(browserTab);

            // 清除 Tabs 中的数据
            tabs.clear();
            browserTab = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (rootView == null) {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.remote_page, container, false);

            toolBar = (SubToolBar) findRootViewById(R.id.header_bar);
            toolBar.setActionListener(new RemotePageToolbarListener(this));
            toolBar.setBtnOptionText(getString(R.string.refresh));
            toolBar.showOptionTextButton(true);
            // The title is applied only when the extra is non-empty; otherwise the toolbar keeps
            // its own title.
            title = getExtras().getString("title");
            if (!TextUtils.isEmpty(title)) {
                toolBar.setTitle(title);
            }

            // createBrowserTab adds the browser to rootView, so it must run after inflation.
            browserTab = createBrowserTab();

            String url = getExtras().getString("url");
            // A null url leaves the page blank, while an empty string is still passed to loadUrl.
            if (url != null) {
                browserTab.loadUrl(url);
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Runs before the base onDestroy, which is where SingleWebPageFragment destroys the
        // browser core.
        DensityUtil.cleanUp();
        super.onDestroy();
    }
}
