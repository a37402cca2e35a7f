/*
 * Web-page fragment with its own search bar. onCreateView reads the launch extras once, wires the
 * input widgets and their listeners, and calls onRefresh to build the BrowserTab. search checks
 * keyword, which setKeyword keeps trimmed, and falls back to the hint when allowed. It then loads
 * AppNavigator.getHtmlUrl(url, keyword) through notifyGuildSpokeChanged, which clears the tab's
 * history first. Back press returns the extras bundle as the result.
 */
package cn.brivovia.search.simple;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.webFragment.SingleWebPageFragment;
import cn.brivovia.library.uilib.adapter.webFragment.WebTabPage;
import cn.brivovia.library.util.AppNavigator;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.UiUtils;

import elritia.wk.R;

public class SearchWebPageFragment extends SingleWebPageFragment {
    protected EditText searchInput;
    protected Button clearButton;
    protected String keyword;
    protected String hint;
    protected int inputType;
    protected String defaultUrl;
    protected String url;
    protected boolean searchByHint;
    /**
     * Optional. When present, every call to search records its action and three arguments, even if
     * the keyword is then rejected.
     */
    protected StatInfo statInfo;

    @Override
    public final boolean isRecyclable() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Setup runs only while rootView is null, so a recreated view reuses the existing widgets,
        // fields and browser tab.
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.search_web_page_fragment, viewGroup, false);
            this.keyword = getExtras().getString("keyword");
            this.hint = getExtras().getString("hint");
            // This int, stored under "input_hint", becomes the input type. A missing value reads
            // as 0 and is replaced by 1 (InputType.TYPE_CLASS_TEXT) further down.
            this.inputType = getExtras().getInt("input_hint");
            this.defaultUrl = getExtras().getString("default_url");
            this.url = getExtras().getString("url");
            this.searchByHint = getExtras().getBoolean("search_by_hint");
            this.statInfo = (StatInfo) getExtras().getParcelable("stat_info");
            // Null strings become "" so that setHint and getHtmlUrl receive empty text. defaultUrl
            // stays nullable and is tested with isEmpty instead.
            if (this.keyword == null) {
                this.keyword = "";
            }
            if (this.hint == null) {
                this.hint = "";
            }
            if (this.url == null) {
                this.url = "";
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // From API 19 the bar is as tall as the toolbar plus the status bar. For example,
                // a 56 px toolbar and a 24 px status bar give an 80 px bar.
                findRootViewById(R.id.layoutSearchBar).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.toolbar_height) + UiUtils.getStatusBarHeight(getContext().getResources())));
            }
            this.searchInput = (EditText) findRootViewById(R.id.etSearch);
            this.clearButton = (Button) findRootViewById(R.id.btnClearEditBox);
            this.searchInput.setFocusableInTouchMode(true);
            this.searchInput.setInputType(this.inputType == 0 ? 1 : this.inputType);
            this.searchInput.setHint(this.hint);
            this.searchInput.requestFocus();
            findRootViewById(R.id.btnBack).setOnClickListener(new BackButtonClickListener(this));
            this.searchInput.addTextChangedListener(new KeywordTextWatcher(this));
            this.clearButton.setOnClickListener(new ClearButtonClickListener(this));
            findRootViewById(R.id.btnSearch).setOnClickListener(new SearchButtonClickListener(this));
            this.searchInput.setOnKeyListener(new SearchKeyListener(this));
            // The browser tab exists before super.onCreateView runs, so the default URL starts
            // loading during first creation.
            onRefresh();
        }
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    // Creates the browser tab and loads the default url when one is given
    private void onRefresh() {
        this.browserTab = new BrowserTab(getActivity());
        this.browserTab.setNGWebViewClient(new SearchWebClient(this));
        setTab((WebTabPage) this.browserTab);
        ((ViewGroup) this.rootView).addView(this.browserTab, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A second client is attached after the tab joins the layout, so link clicks are routed
        // through SearchUrlClient.
        this.browserTab.setWebViewClient(new SearchUrlClient(this));
        if (!TextUtils.isEmpty(this.defaultUrl)) {
            notifyGuildSpokeChanged(AppNavigator.getHtmlUrl(this.defaultUrl, (String) null));
        }
    }

    // Loads the url in the browser tab after clearing its history
    private void notifyGuildSpokeChanged(String url) {
        // With no tab, onRefresh builds one and may load the default URL first; the requested url
        // then replaces it.
        if (this.browserTab == null) {
            onRefresh();
        }
        if (url != null) {
            try {
                // A failure here is only logged, so the new URL still loads.
                this.browserTab.clearHistory();
            } catch (Exception e) {
                StatLogger.logError(e);
            }
            this.browserTab.loadUrl(url);
        }
    }

    public final void setKeyword(CharSequence charSequence) {
        // Trims surrounding spaces, so a keyword of only spaces counts as empty in search. The
        // argument must not be null.
        this.keyword = charSequence.toString().trim();
    }

    public final void search(EditText editText) {
        int i = 0;
        if (this.statInfo != null) {
            StatManager.getInstance().recordWithThree(this.statInfo.action, this.statInfo.a1, this.statInfo.a2, this.statInfo.a3);
        }
        // An empty keyword is rejected with an error tip unless searchByHint is set.
        if (TextUtils.isEmpty(this.keyword) && !this.searchByHint) {
            showErrorTip("搜索关键字不能为空.");
            return;
        }
        // Uses searchInput, so search only works after onCreateView has run.
        DensityUtil.hideKeyboard(this.app, this.searchInput.getWindowToken());
        // An empty keyword falls back to the hint text
        if (TextUtils.isEmpty(this.keyword)) {
            // For example, with keyword "" and hint "abc", the box shows "abc", the clear button
            // is visible and the cursor sits at index 3. With an empty hint, the clear button is
            // hidden and the URL is built with "".
            this.keyword = this.hint;
            editText.setText(this.keyword);
            this.clearButton.setVisibility(TextUtils.isEmpty(this.keyword) ? View.GONE : View.VISIBLE);
            this.searchInput.setSelection(this.keyword != null ? this.keyword.length() : i);
        }
        notifyGuildSpokeChanged(AppNavigator.getHtmlUrl(this.url, this.keyword));
    }

    @Override
    public void onDestroy() {
        // Guards a fragment destroyed before onCreateView created the tab.
        if (this.browserTab != null) {
            this.browserTab.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        DensityUtil.hideKeyboard(this.app, this.searchInput.getWindowToken());
        super.onStop();
    }

    @Override
    public final boolean interceptsBack() {
        return false;
    }

    @Override
    public final void handleBackPress() {
        // The launch extras are handed back as the result before the default back handling runs.
        deliverResult(getExtrasBundle());
        super.handleBackPress();
    }
}
