/*
 * Builds the search bar at the top of the search page (an input box, a clear button, a search
 * button and a back button) and passes their events to SearchInputView.SearchInputListener objects
 * registered through addListener. initViews looks up the views, reads the recommend_keyword_text
 * argument and hands it to initToolBar. initToolBar sizes the background layer to the status bar,
 * focuses the input box, settles a recommended keyword and only then binds the text and click
 * listeners. The listener list is created lazily and shared by the search, back and text-change
 * paths, and the chosen recommendKeyword is handed to each onSearch call.
 */
package cn.brivovia.gamemanager.modules.search.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.modules.search.R;
import cn.brivovia.gamemanager.modules.search.pojo.KeywordInfo;
import cn.brivovia.gamemanager.modules.search.pojo.RecommendKeywordInfo;
import cn.brivovia.gamemanager.modules.search.searchviews.SearchInputView;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.elravo.svg.view.SVGImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 搜索工具栏。包括顶部搜索栏。
 */
public class SearchToolBarFragment extends BaseBizRootViewFragment {

    /*
     * 搜索工具栏操作监听器
     */
    public interface ToolBarListener {
        /**
         * 根据关键词搜索
         *
         * @param editText 取当前输入框的文本进行搜索
         * @param recommendObj 推荐关键词数据
         */
        void onSearch(EditText editText, RecommendKeywordInfo recommendObj);

        /**
         * 当输入框内关键词输入改变时
         */
        void onTextChanged(KeywordInfo keywordInfo);

        /**
         * 当选中关键词时
         */
        void onKeywordSelected(KeywordInfo keywordInfo);

        /**
         * 当点击返回按钮时
         */
        void onBackClick();
    }


    private SVGImageView backButton;

    protected SVGImageView clearButton;
    private TextView searchButton;
    protected EditText searchEditText;

    /**
     * Filled by addListener and null until its first call; duplicates are kept, and null entries
     * are skipped when events are passed on.
     */
    List<SearchInputView.SearchInputListener> listeners;
    /**
     * Full pool returned by the search_get_recommend_keyword message, used only for a random pick
     * when no recommendation matches the argument text.
     */
    private List<RecommendKeywordInfo> recommendKeywords;
    /**
     * Recommendation chosen in loadRecommendKeyword, possibly null; passed unchanged to listeners
     * on every search.
     */
    private RecommendKeywordInfo recommendKeyword;
    /**
     * Keyword whose text the clear button restores as the hint: the recommendation's adWord with
     * source associate, or the custom search hint string with source other.
     */
    private KeywordInfo keywordInfo;

    @Override
    public View createRootView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Inflated with no parent, so the root element's layout_ attributes are not resolved
        // against a container here.
        return inflater.inflate(R.layout.layout_search_toolbar, null);
    }

    @Override
    public void initViews() {
        findViews();
        // A missing recommend_keyword_text key yields null, which later becomes the input box
        // hint.
        String keyword = getBundleArguments().getString("recommend_keyword_text");
        initToolBar(keyword);
    }


    /**
     * 初始化头部
     */
    public void initToolBar(String keyword) {


        // From KitKat on, the background_layer view is given exactly the status bar height; on
        // older versions its height stays as inflated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = BackgroundHelper.getStatusBarHeight(getResources());
            View backgroundLayer = findRootView(R.id.background_layer);
            if (backgroundLayer != null) {
                ViewGroup.LayoutParams layoutParams = backgroundLayer.getLayoutParams();
                // A view without layout params gets new MATCH_PARENT-wide params; otherwise the
                // existing params object is changed in place.
                if (layoutParams == null) {
                    backgroundLayer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
                } else {
                    layoutParams.height = statusBarHeight;
                }
            }
        }

        setupEditText();

        loadRecommendKeyword(keyword);
        // Listeners are bound after loadRecommendKeyword, so keywordInfo, which the clear button
        // reads, is already set.
        bindTextListeners();
        bindClickListeners();
    }

    /**
     * Fetches the recommendation pool and a recommendation for the given text through two
     * synchronous framework messages, then settles recommendKeyword and keywordInfo. Example: if
     * the text lookup returns nothing and the pool holds 5 entries, nextInt(5) yields an index
     * from 0 to 4 and that entry is used; with a null or empty pool the recommendation stays null
     * and keywordInfo falls back to the custom hint.
     */
    private void loadRecommendKeyword(String recommendKeywordName) {

        recommendKeywords = Framework.getInstance().getEnvironment().sendMessageSync(
        		"search_get_recommend_keyword").getParcelableArrayList(
        		"recommend_keywords");
        Bundle arguments = new Bundle();
        arguments.putString("recommend_keyword_text", recommendKeywordName);
        recommendKeyword = (RecommendKeywordInfo) Framework.getInstance().getEnvironment().sendMessageSync(
                        "search_get_recommend_obj_by_keyword", arguments)
                .getParcelable("recommend_keyword");
        if (recommendKeyword == null) {
            int recommendKeywordsCount = 0;
            if (recommendKeywords == null) {
                recommendKeywordsCount = 0;
            } else {
                recommendKeywordsCount = recommendKeywords.size();
            }

            if (recommendKeywords != null && recommendKeywordsCount > 0) {
                Random random = new Random();
                recommendKeyword = recommendKeywords.get(random.nextInt(recommendKeywordsCount));
            }

        }
        if (recommendKeyword != null) {
            keywordInfo = new KeywordInfo(recommendKeyword.adWord, "associate");
        } else {
            keywordInfo = new KeywordInfo(getString(R.string.custom_search_hint), "other");
        }
        // The hint shows the raw argument text rather than keywordInfo; the clear button later
        // replaces it with keywordInfo's keyword.
        searchEditText.setHint(recommendKeywordName);

    }

    private void setupEditText() {
        // Enables saved-state handling, makes the box a focusable plain-text field, focuses it and
        // asks BackgroundHelper to open the soft keyboard.
        searchEditText.setSaveEnabled(true);
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEditText.requestFocus();
        BackgroundHelper.openSoftInput((Context) getActivity());
    }

    /**
     * 初始化View对象
     */
    private void findViews() {
        searchEditText = (EditText) findRootView(R.id.etSearch);
        clearButton = (SVGImageView) findRootView(R.id.btnClearEditBox);
        searchButton = (TextView) findRootView(R.id.btnSearch);
        backButton = (SVGImageView) findRootView(R.id.btnBack);
    }

    /**
     * 绑定各个控件的监听事件
     */
    private void bindClickListeners() {
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 清空输入框
                searchEditText.setText("");
                searchEditText.setHint(keywordInfo.getKeyword());
                searchEditText.requestFocus();
                BackgroundHelper.showSoftInput(getActivity(), searchEditText);
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                searchEditText.clearFocus();
                notifySearch();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                for (SearchInputView.SearchInputListener listener : listeners) {
                    if (listener != null) {
                        listener.onBackClick();
                    }
                }
            }
        });
    }

    /**
     * 搜索
     */
    public void notifySearch() {
        // Returns quietly when addListener was never called. Otherwise each non-null listener
        // receives the input box itself, so it reads the current text, plus the recommendation,
        // which may be null.
        if (listeners == null) {
            return;
        }
        for (SearchInputView.SearchInputListener listener : listeners) {
            if (listener != null) {
                listener.onSearch(searchEditText, recommendKeyword);
            }
        }
    }

    /**
     * 绑定文本改变监听事件
     */
    public void bindTextListeners() {
        // Text set through setKeyword or the clear button passes through this watcher too.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // One or more characters show the clear button; empty text hides it.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE
                        : View.GONE);
                for (SearchInputView.SearchInputListener listener : listeners) {
                    if (listener != null) {
                            // A fresh KeywordInfo is built per change: non-empty text gets source
                            // normal and a new query id, while empty text ends up with both source
                            // and query id null.
                            listener.onTextChanged(new KeywordInfo(s.toString(), "normal"));
                        }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
                // Only the key-down half of Enter searches, so one press triggers one search;
                // returning false lets the box still handle the key itself.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    notifySearch();
                }
                return false;
            }
        });
    }

    /**
     * Creates the list on first use; adding the same listener twice makes it receive every event
     * twice.
     */
    public void addListener(SearchInputView.SearchInputListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public void setKeyword(String keyword) {
        // Needs initViews to have run, since searchEditText is looked up there; the change goes
        // through the text watcher, so listeners get onTextChanged and the clear button follows.
        searchEditText.setText(keyword);
    }


    public void clearSearchFocus() {
        searchEditText.clearFocus();
    }

}
