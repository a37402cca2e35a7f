/*
 * Binds the search bar layout to a SearchBarPresenter and implements the SearchBarContract
 * callbacks the presenter drives. setModel finds the child views, loads and tints the icons, sizes
 * the background layer, focuses the input with the keyboard open, and installs the listeners. A
 * TextWatcher turns each text change into a KeywordInfo built from the text and the tag that
 * setKeyword leaves on the input. It hands that keyword to the presenter and fans it out to the
 * registered SearchBarListeners. The clear button, the search button and the Enter key route to
 * the presenter, and the construction mode decides whether clearing and submitting emit stat
 * events.
 */
package cn.brivovia.search.ui;

import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.brivovia.gamemanager.game.recommend.RecommendKeywordInfo;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.stat.core.StatEvent;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.generic.base.NGImageButton;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.search.base.BasePresenter;
import cn.brivovia.search.base.BaseView;
import cn.brivovia.search.base.ViewFinder;
import cn.brivovia.search.model.SearchModel;
import cn.brivovia.search.model.pojo.KeywordInfo;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;

import java.util.ArrayList;
import java.util.List;

public class SearchBarView extends BaseView implements ViewFinder, SearchBarContract {
    /**
     * 搜索栏模式
     */
    public static int MODE_DEFAULT = 1;
    /**
     * 搜索栏模式
     * <p/>
     * 数据统计中使用
     */
    public static int MODE_STAT = 2;

    /**
     * Only MODE_STAT is tested in this class; any other mode value behaves like MODE_DEFAULT.
     */
    public static int MODE_EMBEDDED = 3;

    /**
     * 监听器，启动搜索，事件绑定等监听器。
     */
    List<SearchBarListener> listeners;

    /**
     * 搜索栏模式，决定是否进行统计打点。
     */
    private int mode = MODE_DEFAULT;

    /**
     * 搜索栏背景layout
     */
    private View searchBar;

    /**
     * 搜索栏backgound
     */
    private View searchBackground;

    /**
     * 搜索输入框EditText
     */
    protected EditText searchInput;


    /**
     * 搜索栏中的搜索按钮
     */
    private View searchButton;


    /**
     * 搜索栏中的搜索输入框的清除按钮
     */
    protected Button clearButton;

    /**
     * 搜索栏中输入框的分割线
     */
    private View divider;

    /**
     * May be absent from the layout, so setModel checks it for null before use.
     */
    private NGImageButton backButton;

    /**
     * Null until setModel loads it, so applyIconTint must not run before setModel.
     */
    private SvgDrawable backIcon;

    private SvgDrawable clearIcon;

    private SvgDrawable toolbarIcon;

    /**
     * Returns the same presenter instance as getSearchPresenter, typed as the base class.
     */
    @Override
    public BasePresenter getPresenter() {
        return getSearchPresenter();
    }

    /**
     * Any int is accepted for mode; it is only compared against MODE_STAT.
     */
    public SearchBarView(@NonNull View container, int mode) {
        super(container);
        this.mode = mode;
    }

    public SearchBarView(@NonNull View container) {
        this(container, MODE_DEFAULT);
    }

    @Override
    public void attach(@NonNull View container) {
        // A fresh presenter is created before the base attach runs; setPresenter can replace it
        // later.
        presenter = new SearchBarPresenter();
        super.attach(container);
    }

    /**
     * Replaces the presenter and attaches this view to it; the new presenter's model is not set
     * here.
     */
    public void setPresenter(SearchBarPresenter presenter) {
        this.presenter = presenter;
        getSearchPresenter().attachModel(this);
    }

    public SearchBarPresenter getSearchPresenter() {
        // The cast fails if the base field holds a presenter of another type.
        return (SearchBarPresenter) presenter;
    }

    public void applyIconTint() {
        // Each icon is recoloured and then invalidated so that the new colour is actually drawn.
        clearIcon.setFirstColor(Color.parseColor("#FFBBBBBB"));
        clearIcon.invalidateSelf();

        backIcon.setFirstColor(Color.parseColor("#FF333333"));
        backIcon.invalidateSelf();
    }

    /**
     * Must run before any other method that touches searchInput or clearButton, because those
     * fields are looked up here. Each call adds another set of listeners.
     */
    @Override
    public void setModel(SearchModel model) {
        searchBar = findView(AppResources.id.layoutSearchBar);
        searchInput = (EditText) findView(AppResources.id.etSearch);
        searchBackground = findView(AppResources.id.searchBgView);
        clearButton = (Button) findView(AppResources.id.btnClearEditBox);
        searchButton = findView(AppResources.id.btnSearch);
        backButton = (NGImageButton) findView(AppResources.id.btnBack);
        divider = findView(AppResources.id.divider);

        clearIcon = SvgDrawables.loadVector(AppResources.drawable.ng_toolbar_search_input_delete_icon);
        backIcon = SvgDrawables.loadVector(AppResources.drawable.ng_toolbar_back_icon);

        if (backButton != null) {
            backButton.setImageDrawable(backIcon);
        }

        // clearButton is assumed to exist; unlike backButton, it is not null-checked.
        clearButton.setBackgroundDrawable(clearIcon);
        applyIconTint();

        // KitKat及以上，背景层高度需包含状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The layer height is toolbar_height plus the status bar height, e.g. 48 px + 24 px
            // gives 72 px.
            int height = getContext().getResources().getDimensionPixelSize(AppResources.dimen.toolbar_height) + KeyboardUtil.getStatusBarHeight();
            View backgroundLayer = findView(AppResources.id.background_layer);
            if (backgroundLayer != null) {
                ViewGroup.LayoutParams layoutParams = backgroundLayer.getLayoutParams();
                // A layer without layout params gets new MATCH_PARENT params at that height;
                // existing params are edited in place.
                if (layoutParams == null) {
                    backgroundLayer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                } else {
                    layoutParams.height = height;
                }
            }
        }


        ViewCompat.setFocusedByDefault(searchInput, true);
        searchInput.setSaveEnabled(true);
        searchInput.setFocusableInTouchMode(true);
        int inputType = model.getHistoryCount() != 0 ? model.getHistoryCount() : InputType.TYPE_CLASS_TEXT;
        searchInput.setInputType(inputType);
        searchInput.requestFocus();
        KeyboardUtil.openKeyboard(getContext().getApplicationContext());
        // Listeners are bound last, after every field they read has been assigned.
        bindListeners();
    }

    @Override
    public void setCursorPosition(int position) {
        // EditText throws IndexOutOfBoundsException for a position outside the current text.
        searchInput.setSelection(position);
    }

    @Override
    public void setKeyword(KeywordInfo keyword) {
        String kw = keyword.getKeyword();
        // The tag is set before setText so that the TextWatcher fired by setText can reuse the
        // keyword's source. The cursor then goes to the end, e.g. "abc" places it at 3.
        searchInput.setTag(keyword);
        searchInput.setText(kw);
        searchInput.setSelection(TextUtils.isEmpty(kw) ? 0 : kw.length());
    }

    @Override
    public void showHint(KeywordInfo hintKeyword) {
        String kw = hintKeyword.getKeyword();
        // The hint is also recorded in the model's history through the presenter. Listeners get
        // onKeywordSet only while the box is empty, because typed text takes precedence over the
        // hint.
        searchInput.setHint(kw);

        // 设置历史词
        ((SearchBarPresenter) presenter).setHintKeyword(hintKeyword);

        if (listeners != null && TextUtils.isEmpty(searchInput.getText().toString())) {
            for (SearchBarListener item : listeners) {
                if (item != null) {
                    item.onKeywordSet(hintKeyword);
                }
            }
        }
    }

    /**
     * The TextWatcher and onSearchStarted iterate listeners without a null check, so addListener
     * must be called before the first text change or search.
     */
    public void bindListeners() {
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while there is text.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                KeywordInfo keywordInfo = null;
                Object tag = searchInput.getTag();

                // A RecommendKeywordInfo tag whose ad word differs from the text yields a new
                // keyword that keeps the tag's source; text equal to the ad word falls through to
                // the plain KeywordInfo branch.
                if (tag instanceof RecommendKeywordInfo && !((SearchBarPresenter) presenter).isAdWord(s.toString())) {
                    keywordInfo = new KeywordInfo(s.toString(), ((KeywordInfo) tag).getFrom());
                } else if (tag instanceof KeywordInfo) {
                    // A plain KeywordInfo tag is reused when its text matches and copied with the
                    // new text otherwise. A missing source becomes "normal", which can set it on
                    // the tag object itself.
                    keywordInfo = (KeywordInfo) tag;
                    if (!TextUtils.equals(s.toString(), keywordInfo.getKeyword())) {
                        keywordInfo = new KeywordInfo(s.toString(), keywordInfo.getFrom());
                    }
                    if (TextUtils.isEmpty(keywordInfo.getFrom()))
                        keywordInfo.setFrom("normal");
                }

                // 没有可用的关键词信息时，按普通输入创建
                if (!TextUtils.isEmpty(s) && keywordInfo == null) {
                    // Untagged non-empty text becomes a "normal" keyword; empty untagged text
                    // leaves keywordInfo null, and it is passed on as null.
                    keywordInfo = new KeywordInfo(s.toString(), "normal");
                }

                ((SearchBarPresenter) presenter).onKeywordChanged(keywordInfo);

                // 输入完之后的事件处理
                for (SearchBarListener item : listeners) {
                    if (item != null) {
                        // Every non-null listener receives onHintSet with the keyword just built,
                        // which may be null.
                        item.onHintSet(keywordInfo);
                    }
                }

                // When the box is emptied, listeners are given the model's default keyword
                // instead.
                if (TextUtils.isEmpty(s.toString())) {
                    for (SearchBarListener item : listeners) {
                        if (item != null) {
                            item.onKeywordSet(((SearchModel) ((SearchBarPresenter) presenter).getModel()).getDefaultKeyword());
                        }
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing is tracked only in MODE_STAT.
                if (mode == MODE_STAT) {
                    StatManager.getInstance().trackAction("ltss", "sc");
                }
                ((SearchBarPresenter) presenter).resetKeyword();
                // resetKeyword puts an empty KeywordInfo into the model and the view, which fires
                // the TextWatcher; focus and the keyboard are restored afterwards.
                searchInput.requestFocus();
                KeyboardUtil.showKeyboard(getContext().getApplicationContext(), searchInput);
            }
        });

        // The search button is optional in the layout; without it, only the Enter key submits.
        View btnSearch = findView(AppResources.id.btnSearch);
        if (btnSearch != null) {
            btnSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SearchBarPresenter) presenter).submitSearch();
                }
            });
        }

        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down Enter submits. Returning false leaves the event unconsumed, so
                // other handlers still receive it.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            ((SearchBarPresenter) presenter).submitSearch();
                            return false;
                    }
                }
                return false;
            }
        });
    }


    @Override
    public void onSearchStarted(KeywordInfo keywordInfo, boolean isDefaultOrHistory) {
        // The keyboard is hidden before listeners receive the input field. In MODE_STAT,
        // keywordInfo must be non-null, because its keyword is read for the event together with
        // the current time in milliseconds.
        KeyboardUtil.hideKeyboard(searchInput.getContext(), searchInput.getWindowToken());
        for (SearchBarListener item : listeners) {
            if (item != null) {
                item.onSearchSubmitted(searchInput);
            }
        }

        if (mode == MODE_STAT) {
            StatEvent event = new StatEvent.Builder("ltss").setName("ss").putExtra("btn_search", String.valueOf(System.currentTimeMillis())).putExtra("key", keywordInfo.getKeyword()).putExtra("actt", "nor").build();
            StatManager.getInstance().track(event);
        }
    }

    @Override
    @ViewDebug.ExportedProperty(category = "focus")
    public boolean isInputFocused() {
        // The ExportedProperty annotation lists this value under "focus" in Android's view
        // debugging tools.
        return searchInput.isFocused();
    }

    @Override
    public void trackAdShow() {
        ((SearchBarPresenter) presenter).reportAdShow();
    }

    /**
     * 获取输入框内容
     */
    @Override
    public String getInputText() {
        return searchInput.getText().toString();
    }

    /**
     * 获取输入框提示内容
     */
    @Override
    public String getHintText() {
        // Returns an empty string rather than null when no hint is set.
        return searchInput.getHint() == null ? "" : searchInput.getHint().toString();
    }

    /**
     * 添加监听器
     *
     * @param listener
     */
    @Override
    public void addListener(SearchBarListener listener) {
        // The list is created lazily; duplicates and nulls are accepted, and null entries are
        // skipped when notifying.
        if (listeners == null) {
            listeners = new ArrayList<SearchBarListener>();
        }
        listeners.add(listener);
    }

    /**
     * onSearchSubmitted fires on every submit, onKeywordSet with a shown hint or the default word,
     * and onHintSet with each keyword built from typed text.
     */
    public static interface SearchBarListener {
        /**
         * 搜索提交响应
         *
         * @param editText
         */
        void onSearchSubmitted(EditText editText);

        /**
         * 提示关键词或默认词被设置
         *
         * @param keywordInfo
         */
        void onKeywordSet(KeywordInfo keywordInfo);

        /**
         * 输入关键词改变
         *
         * @param keywordInfo
         */
        void onHintSet(KeywordInfo keywordInfo);
    }

}
