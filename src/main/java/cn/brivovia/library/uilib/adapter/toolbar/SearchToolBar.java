/*
 * Provides a search input bar whose typing is debounced: each edit restarts an 800 ms timer on a
 * Handler, and when it fires the listener gets onKeywordChanged with the latest text. Enter on key
 * up and the search button both call onSearch with the same stored keyword. The clear button
 * empties the input, and the back button reports onBackClick. A pending timer is dropped when the
 * view leaves its window.
 */
package cn.brivovia.library.uilib.adapter.toolbar;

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

import cn.brivovia.gamemanager.modules.legacy.AppResources.DrawableRes;
import cn.brivovia.gamemanager.modules.legacy.AppResources.IdRes;
import cn.brivovia.gamemanager.modules.legacy.AppResources.LayoutRes;
import cn.brivovia.library.util.KeyboardUtil;
import cn.elravo.svg.view.SVGImageView;

public class SearchToolBar extends LinearLayout implements View.OnClickListener {

    /**
     * Message code that marks the pending debounce, so it can be removed before each re-send and
     * on detach.
     */
    private static final int SEARCH_DELAY_MSG = 1947;
    /**
     * May stay null; each call site checks it first.
     */
    SearchToolBarListener listener;
    private SVGImageView backButton;
    private TextView searchButton;
    private SVGImageView clearButton;
    private EditText searchInput;
    /**
     * Kept in step with the input by afterTextChanged; searches read this field instead of the
     * EditText.
     */
    private String keyword = "";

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
        // Dropping the pending message keeps onKeywordChanged from firing after the view has left
        // the window.
        if (handler != null) {
            handler.removeMessages(SEARCH_DELAY_MSG);
        }
    }

    /**
     * The handler field initializer runs before any constructor body, so handler already exists
     * when the text watcher added here first uses it.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(LayoutRes.tool_bar_search, this, true);
        setBackgroundColor(0xFFFFFFFF);
        setOrientation(VERTICAL);

        backButton = (SVGImageView) findViewById(IdRes.btn_back);
        searchButton = (TextView) findViewById(IdRes.btn_search);
        clearButton = (SVGImageView) findViewById(IdRes.iv_clear);
        searchInput = (EditText) findViewById(IdRes.et_search);

        View spaceView = findViewById(IdRes.space_for_tool_bar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The spacer takes the status bar height only from KitKat on.
            spaceView.getLayoutParams().height = KeyboardUtil.getStatusBarHeight();
        }

        //svg配置
        backButton.setSVGDrawable(DrawableRes.ng_toolbar_back_icon, 0, Color.BLACK);
        clearButton.setSVGDrawable(DrawableRes.ng_toolbar_search_input_delete_icon, 0, Color.parseColor("#FFBBBBBB"));

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        //输入框的文字变化回调

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                keyword = editable.toString();
                // The clear button shows only while there is text.
                clearButton.setVisibility(TextUtils.isEmpty(keyword) ? GONE : VISIBLE);
                // Removing before re-sending restarts the timer: typing "a" then "b" within 800 ms
                // yields one onKeywordChanged("ab"), 800 ms after the "b".
                handler.removeMessages(SEARCH_DELAY_MSG);
                handler.sendEmptyMessageDelayed(SEARCH_DELAY_MSG, 800);
            }
        });

        searchInput.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter is used up even without a listener. Only key up reaches onSearch, so one
                // press searches once.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (listener != null && event.getAction() == KeyEvent.ACTION_UP) {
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
            if (msg.what == SEARCH_DELAY_MSG) {
                if (listener != null) {
                    listener.onKeywordChanged(keyword);
                }
            }
        }
    };

    /**
     * Returns this so setup calls can be chained.
     */
    public SearchToolBar setHint(String hint) {
        searchInput.setHint(hint);
        return this;
    }

    public SearchToolBar setSearchListener(SearchToolBarListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == IdRes.btn_back) {
            if (listener != null) {
                listener.onBackClick();
            }
        } else if (id == IdRes.iv_clear) {
            // Setting empty text runs afterTextChanged, which clears keyword, hides the clear
            // button and, 800 ms after onClearClick, sends onKeywordChanged with an empty string.
            searchInput.setText("");
            if (listener != null) {
                listener.onClearClick();
            }
        } else if (id == IdRes.btn_search) {
            if (listener != null) {
                listener.onSearch(keyword);
            }
        }
    }

    /**
     * Hides the input container and the search button, leaving the back button.
     */
    public void hideSearchBox() {
        findViewById(IdRes.search_box_container).setVisibility(GONE);
        searchButton.setVisibility(GONE);
    }


    public interface SearchToolBarListener {
        void onBackClick();

        void onSearch(String keyword);

        void onClearClick();

        void onKeywordChanged(String keyword);
    }
}
