/*
 * Search bar view that binds the layout's input field and buttons to a SearchPresenter. The
 * PresenterView constructor calls bindView here to create the presenter and attach this view; mode
 * is set only after that. The presenter's setModel then calls bindModel, which looks up the
 * widgets, tints the SVG icons, focuses the field, opens the keyboard and installs the text,
 * clear, search and key listeners. Submitting hides the keyboard, passes the field to each
 * registered SearchTextListener and, in tracked mode, records a search stat.
 */
package cn.brivovia.search.searchbar;

import android.support.v4.view.ViewCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewDebug;
import android.widget.Button;
import android.widget.EditText;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.stat.tracking.StatEvent;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.base.NGImageButton;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.UiUtils;
import cn.brivovia.library.util.color.ColorInterpolator;
import cn.brivovia.search.model.SearchParams;
import cn.brivovia.search.mvp.base.BasePresenter;
import cn.brivovia.search.mvp.base.PresenterView;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

/**
 * 搜索栏
 *
 */
public final class SearchBarView extends PresenterView implements SearchView {

    /**
     * Visible to the package so ClearClickListener can refocus it; null until bindModel runs, so
     * the setters below need bindModel first.
     */
    protected EditText inputField;
    protected Button clearButton;

    private NGImageButton backButton;
    private NGImageButton searchButton;
    private View searchBar;

    private View divider;
    private View searchBackground;

    public interface SearchTextListener {

        /**
         * searchbar输入文字改变
         */
        public abstract void onTextChanged(CharSequence text);

        public abstract void onInputReady(EditText inputField);
    }

    List<SearchTextListener> listeners;
    private SvgDrawable backIcon;
    private SvgDrawable searchIcon;
    private SvgDrawable clearIcon;

    /**
     * Compared with == against mode; MODE_TRACKED turns on stat recording in submitSearch and
     * ClearClickListener.
     */
    public static int MODE_DEFAULT = 1;
    public static int MODE_TRACKED = 2;
    public static int MODE_EXTRA = 3;
    /**
     * This initializer runs after the PresenterView constructor returns, so mode still reads 0
     * during bindView before the constructor overwrites it.
     */
    int mode = MODE_DEFAULT;

    public SearchBarView(View view, int mode) {
        super(view);
        this.mode = mode;
    }

    public SearchBarView(View view) {
        this(view, MODE_DEFAULT);
    }

    @Override
    public final void bindView(View v) {
        // Created before calling super so that PresenterView.bindView finds it and calls
        // attachView(this); attachPresenter can replace it later.
        presenter = new SearchPresenter();
        // 调用父类bindView
        super.bindView(v);
    }

    @Override
    public final void bindModel(SearchParams params) {
        // 初始化变量
        searchBar = findView(R.id.layoutSearchBar);
        inputField = (EditText) findView(R.id.etSearch);
        searchBackground = findView(R.id.searchBgView);
        clearButton = (Button) findView(R.id.btnClearEditBox);
        searchButton = (NGImageButton) findView(R.id.btnSearch);
        backButton = (NGImageButton) findView(R.id.btnBack);
        divider = findView(R.id.divider);

        // 获取资源
        clearIcon = SvgDrawables.createSvgDrawable(R.raw.ng_toolbar_search_input_delete_icon);
        searchIcon = SvgDrawables.createSvgDrawable(R.raw.ng_toolbar_search_icon);
        backIcon = SvgDrawables.createSvgDrawable(R.raw.ng_toolbar_back_icon);

        // 设置icon
        if (searchButton != null) {
            searchButton.setImageDrawable(searchIcon);
        }

        if (backButton != null) {
            backButton.setImageDrawable(backIcon);
        }

        // 清空icon设置为背景
        UiUtils.setBackgroundCompat(clearButton, clearIcon);

        // 更新icon颜色
        searchIcon.replaceFirstColorRun(ColorInterpolator.TOOLBAR_ICON_COLOR);
        clearIcon.replaceFirstColorRun(ColorInterpolator.CLEAR_ICON_COLOR);
        clearIcon.invalidateSelf();
        backIcon.replaceFirstColorRun(ColorInterpolator.TOOLBAR_ICON_COLOR);
        backIcon.invalidateSelf();

        ViewCompat.setFocusedByDefault(inputField, true);

        // 基本设置
        inputField.setSaveEnabled(true);
        inputField.setFocusableInTouchMode(true);
        // 添加inputType为0处理
        inputField.setInputType(params.getInputHint() == 0 ? InputType.TYPE_CLASS_TEXT : params.getInputHint());
        inputField.requestFocus();
        DensityUtil.toggleSoftInput(BrivoViaClientApplication.getUpgradedApplication());

        // 监听输入改变
        inputField.addTextChangedListener(new SearchTextWatcher(this));

        // 清除按钮监听
        clearButton.setOnClickListener(new ClearClickListener(this));

        // Looked up again as a plain View; the click listener is set only when the layout has this
        // button, like the null check on searchButton above.
        View searchBtn = findView(R.id.btnSearch);

        if (searchBtn != null) {
            searchBtn.setOnClickListener(new SearchButtonClickListener(this));
        }

        // 回车监听
        inputField.setOnKeyListener(new SearchKeyListener(this));

    }

    public final void setSelection(int i) {
        inputField.setSelection(i);
    }

    public final void setText(String msg) {
        inputField.setText(msg);
        // Puts the cursor after the text, for example at 3 for "abc", and at 0 for null or empty
        // text.
        inputField.setSelection(TextUtils.isEmpty(msg) ? 0 : msg.length());
    }

    @Override
    public final void setHint(String msg) {
        inputField.setHint(msg);
        ((SearchPresenter) getPresenter()).setKeyword(msg);
    }

    @Override
    public final void submitSearch(String text) {

        // hide keyboard
        DensityUtil.hideKeyboard(inputField.getContext(),inputField.getWindowToken());

        // listeners is created by the first addListener call; null entries are skipped.
        for (SearchTextListener listener : listeners) {
            if (listener == null)
                continue;
            listener.onInputReady(inputField);
        }

        // 微淘统计
        if (mode == MODE_TRACKED) {

            StatEvent.StatEventBuilder builder = new StatEvent.StatEventBuilder("ltss");
            builder.category = "ss";

            // The event carries the current time, the submitted text and a fixed "nor" action
            // type.
            StatEvent event = builder.add("btn_search", String.valueOf(System.currentTimeMillis()))
                    .add("key", text)
                    .add("actt", "nor").build();
            StatManager.getInstance().recordInfo(event);
        }

    }

    @Override
    public final void trackAdExposure() {
        ((SearchPresenter) getPresenter()).trackAdShow();
    }

    @Override
    @ViewDebug.ExportedProperty(category = "focus")
    public final boolean hasFocus() {
        // Reports the input field's focus, not the focus of the wrapped root view.
        return inputField.isFocused();
    }

    @Override
    public final BasePresenter getPresenter() {
        return (SearchPresenter) presenter;
    }

    @Override
    public final String getHint() {
        // Returns an empty string instead of null when no hint is set.
        return inputField.getHint() == null ? "" : inputField.getHint().toString();
    }

    @Override
    public final void addListener(SearchTextListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<SearchTextListener>();
        }
        listeners.add(listener);
    }

    public final void attachPresenter(SearchPresenter pp) {
        // Replaces the presenter made in bindView and points the new one back at this view with
        // setView, not attachView.
        presenter = pp;
        ((SearchPresenter) presenter).setView(this);
    }
}
