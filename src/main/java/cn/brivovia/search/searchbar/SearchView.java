/*
 * View contract driven by the search presenter: text and hint access, cursor placement, focus,
 * listener registration, model binding, ad exposure tracking and search submission.
 */
package cn.brivovia.search.searchbar;

import cn.brivovia.search.model.SearchParams;
import cn.brivovia.search.mvp.base.PresenterProvider;

/**
 * 顶部搜索框的视图接口
 *
 */
public interface SearchView extends PresenterProvider {

    /**
     * 设置输入框的内容
     */
    public void setText(String msg);

    /**
     * 设置事件监听
     */
    public void addListener(SearchBarView.SearchTextListener listener);

    /**
     * 绑定数据
     */
    public void bindModel(SearchParams params);

    public void setHint(String msg);

    public void trackAdExposure();

    /**
     * 点击搜索按钮
     */
    public void submitSearch(String msg);

    public void setSelection(int i);

    public boolean hasFocus();

    public String getHint();

    /**
     * Puts a keyword into the input, as if typed.
     */
    public default void setKeyword(String keyword) {
        // Sets the field text rather than the hint, unlike SearchPresenter.setKeyword; in
        // SearchBarView this also moves the cursor to the end.
        setText(keyword);
    }
}
