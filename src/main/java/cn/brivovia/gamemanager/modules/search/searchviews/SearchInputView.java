/*
 * Drives the search box: show finds the views, sizes the status bar layer, focuses the field with
 * the soft keyboard, picks a recommended keyword and attaches text, key and click handlers. These
 * steps run in that order because every later step reads the widget fields that findViews fills.
 * The recommended keyword is looked up through framework messages. It is passed with the field to
 * every SearchInputListener when the search button or Enter is pressed. Typing forwards each new
 * text to the listeners as a KeywordInfo tagged normal, and the back button forwards a back click.
 */
package cn.brivovia.gamemanager.modules.search.searchviews;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.search.R;
import cn.brivovia.gamemanager.modules.search.pojo.KeywordInfo;
import cn.brivovia.gamemanager.modules.search.pojo.RecommendKeywordInfo;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.elravo.svg.view.SVGImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 搜索输入框
 */
public class SearchInputView extends BaseSearchView {

    private TextView searchButton;
    protected SVGImageView clearButton;
    private SVGImageView backButton;
    protected EditText searchEdit;

    /**
     * Created lazily by addListener; notifyListeners tolerates null here, but the text watcher and
     * back button loops expect at least one addListener call first.
     */
    List<SearchInputListener> listeners;
    private KeywordInfo hintKeyword;
    private RecommendKeywordInfo recommendKeyword;
    private List<RecommendKeywordInfo> recommendKeywords;

    public SearchInputView(View rootView) {
        this.rootView = rootView;
        context = this.rootView.getContext();
    }

    public void show(String hint) {
        findViews();
        // From KitKat on, the background layer is given the status bar height; existing layout
        // params are changed in place, otherwise new full-width params are set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusHeight = BackgroundHelper.getStatusBarHeight(context.getResources());
            View layer = findView(R.id.background_layer);
            if (layer != null) {
                ViewGroup.LayoutParams layoutParams = layer.getLayoutParams();
                if (layoutParams == null) {
                    layer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            statusHeight));
                } else {
                    layoutParams.height = statusHeight;
                }
            }
        }

        setupInput();
        loadRecommendKeyword(hint);
        bindInputListeners();
        bindClickListeners();
    }

    private void loadRecommendKeyword(String hint) {
        // Asks the framework for the list of recommended keywords, then for the one matching the
        // given hint text.
        Bundle response = Framework.getInstance().getEnvironment().sendMessageForResult("search_get_recommend_keyword");
        recommendKeywords = response.getParcelableArrayList("recommend_keywords");

        Bundle feedBundle2 = new Bundle();
        feedBundle2.putString("recommend_keyword_text", hint);
        Bundle response2 = Framework.getInstance().getEnvironment().sendMessageForResult("search_get_recommend_obj_by_keyword", feedBundle2);
        recommendKeyword = response2.getParcelable("recommend_keyword");

        // fall back to a random recommended keyword
        if (recommendKeyword == null) {
            // With three keywords, nextInt(3) picks index 0, 1 or 2 with equal chance; with none,
            // recommendKeyword stays null.
            int size = recommendKeywords == null ? 0 : recommendKeywords.size();
            if (recommendKeywords != null && size > 0) {
                recommendKeyword = recommendKeywords.get(new Random().nextInt(size));
            }
        }

        // hintKeyword, which the clear button restores as the hint, takes the recommendation's
        // adWord tagged associate, or the custom_search_hint string tagged other when nothing was
        // found; the field's first hint is still the hint argument.
        if (recommendKeyword != null) {
            hintKeyword = new KeywordInfo(recommendKeyword.adWord, "associate");
        } else {
            hintKeyword = new KeywordInfo(context.getString(R.string.custom_search_hint), "other");
        }
        searchEdit.setHint(hint);
    }

    private void setupInput() {
        searchEdit.setSaveEnabled(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEdit.requestFocus();
        BackgroundHelper.toggleSoftInput(context.getApplicationContext());
    }

    private void findViews() {
        searchEdit = findView(R.id.etSearch);
        clearButton = findView(R.id.btnClearEditBox);
        searchButton = findView(R.id.btnSearch);
        backButton = findView(R.id.btnBack);
    }

    private void bindClickListeners() {
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the text watcher, which hides this clear button and
                // sends an empty keyword to the listeners.
                searchEdit.setText("");
                searchEdit.setHint(hintKeyword.getKeyword());
                searchEdit.requestFocus();
                BackgroundHelper.showSoftInput(context.getApplicationContext(), searchEdit);
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.clearFocus();
                notifyListeners();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (SearchInputListener l : listeners) {
                    if (l != null) {
                        l.onBackClick();
                    }
                }
            }
        });
    }

    /**
     * Passes the EditText itself rather than its text, so each listener reads the current input;
     * recommendKeyword may be null when no recommendation was found.
     */
    public void notifyListeners() {
        if (listeners == null) {
            return;
        }
        for (SearchInputListener l : listeners) {
            if (l != null) {
                l.onSearch(searchEdit, recommendKeyword);
            }
        }
    }

    public void bindInputListeners() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the field holds text.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                for (SearchInputListener l : listeners) {
                    if (l != null) {
                        l.onTextChanged(new KeywordInfo(s.toString(), "normal"));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_DOWN keeps one Enter press from searching twice, on down
                // and again on up; returning false leaves the key event unconsumed for the field
                // itself.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    notifyListeners();
                }
                return false;
            }
        });
    }

    @Override
    public <V extends View> V findView(@IdRes int id) {
        return (V) rootView.findViewById(id);
    }

    public void addListener(SearchInputListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<SearchInputListener>();
        }
        listeners.add(listener);
    }

    /**
     * Like typing, this fires the text watcher and so notifies listeners of the new text.
     */
    public void setText(String key) {
        searchEdit.setText(key);
    }

    public void clearInputFocus() {
        searchEdit.clearFocus();
    }

    @Override
    public void refresh() {

    }

    /**
     * Callbacks for search input events: text changes, back clicks and search requests carrying
     * the field and the current recommendation.
     */
    public interface SearchInputListener {
        void onTextChanged(KeywordInfo keyword);

        void onKeywordSelected(KeywordInfo keyword);

        void onBackClick();

        void onSearch(EditText et, RecommendKeywordInfo hintKeyword);
    }
}
