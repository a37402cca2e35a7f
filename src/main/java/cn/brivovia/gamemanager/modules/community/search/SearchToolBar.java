/*
 * A search bar view with back, search and clear buttons over a text field, which reports user
 * actions to one SearchActionListener. Each edit is stored in keyword and debounced through the
 * handler: every edit replaces the pending message, so onKeywordChanged fires once, 800 ms after
 * the last edit. The search button and the enter key report the stored keyword at once through
 * onSearch. A listener must be set with setListener; until then every action is dropped.
 */
package cn.brivovia.gamemanager.modules.community.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.library.util.KeyboardUtil;
import cn.elravo.svg.view.SVGImageView;

/**
 * 社区搜索组件
 */
public class SearchToolBar extends LinearLayout implements View.OnClickListener {
    /**
     * Message id for the debounced keyword callback, shared by afterTextChanged, the handler and
     * onDetachedFromWindow.
     */
    private static final int MSG_SEARCH_DELAY = 1947;
    private SVGImageView backButton;
    private TextView searchButton;
    private SVGImageView clearButton;
    private EditText searchInput;
    /**
     * Holds the input's latest text, updated on every edit. It starts empty, so a search before
     * any typing reports "" rather than null.
     */
    private String keyword = "";
    private SearchActionListener listener;

    public SearchToolBar(Context context) {
        super(context);
        initView(context);
    }

    public SearchToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the pending message keeps a debounced onKeywordChanged from reaching the
        // listener after the view has left the window.
        if (handler != null) {
            handler.removeMessages(MSG_SEARCH_DELAY);
        }
    }

    private void initView(Context context) {

        LayoutInflater.from(context).inflate(CommunityResources.layout.tool_bar_search, this, true);
        setBackgroundColor(Color.WHITE);
        setOrientation(LinearLayout.VERTICAL);
        backButton = (SVGImageView) findViewById(CommunityResources.id.btn_back);
        searchButton = (TextView) findViewById(CommunityResources.id.btn_search);
        clearButton = (SVGImageView) findViewById(CommunityResources.id.iv_clear);
        searchInput = (EditText) findViewById(CommunityResources.id.et_search);
        View placeHolder = findViewById(CommunityResources.id.space_for_tool_bar);
        // From KitKat on, the placeholder takes the status bar height. On older versions it keeps
        // the height given in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            placeHolder.getLayoutParams().height = KeyboardUtil.getStatusBarHeight();
        }

        backButton.setSVGDrawable(CommunityResources.raw.ng_toolbar_back_icon, 0, Color.BLACK);
        clearButton.setSVGDrawable(CommunityResources.raw.ng_toolbar_search_input_delete_icon, 0, Color.parseColor("#FFBBBBBB"));

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing "a" and then "b" within 300 ms removes the message queued
                // for "a". One callback with "ab" then fires 800 ms after the "b".
                keyword = s.toString();
                // The clear button is shown only while the field holds text.
                clearButton.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
                handler.removeMessages(MSG_SEARCH_DELAY);
                handler.sendEmptyMessageDelayed(MSG_SEARCH_DELAY, 800);
            }
        });
        searchInput.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Any key event with the enter code, whatever its action, sends the current
                // keyword and is consumed. All other keys pass through to the field.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (null != listener) {
                        listener.onSearch(keyword);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SEARCH_DELAY) {
                if (listener != null) {
                    listener.onKeywordChanged(keyword);
                }
            }
        }
    };

    public SearchToolBar setHint(String hint) {
        searchInput.setHint(hint);
        // Both setters return the bar, so calls can be chained, as the host does with
        // setHint(...).setListener(...).
        return SearchToolBar.this;
    }

    public SearchToolBar setListener(SearchActionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == CommunityResources.id.btn_back) {
            if (null != listener) {
                listener.onBack();
            }
        } else if (viewId == CommunityResources.id.iv_clear) {
            // Clearing the text also runs afterTextChanged first. That hides the clear button and
            // schedules a debounced callback with an empty keyword, and then onClear is called.
            searchInput.setText("");
            if (null != listener) {
                listener.onClear();
            }
        } else if (viewId == CommunityResources.id.btn_search) {
            if (null != listener) {
                listener.onSearch(keyword);
            }
        }

    }

    public void hideKeyboard() {
        KeyboardUtil.hideSoftInput(searchInput);
    }

    /**
     * This leaves only the back button usable, which suits a screen that shows a fixed list
     * without searching.
     */
    public void hideSearchBox() {
        findViewById(CommunityResources.id.search_box_container).setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
    }

    public interface SearchActionListener {
        void onBack();

        void onSearch(String keyword);

        void onClear();

        void onKeywordChanged(String keyword);
    }
}
