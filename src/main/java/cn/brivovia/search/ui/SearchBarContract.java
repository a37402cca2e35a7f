package cn.brivovia.search.ui;

import android.content.Context;

import cn.brivovia.search.base.PresenterHost;
import cn.brivovia.search.model.SearchModel;
import cn.brivovia.search.model.pojo.KeywordInfo;

/**
 * View side of the search bar; the presenter reads input and hint text through it and pushes
 * keyword, hint and search-start events back.
 */
public interface SearchBarContract extends PresenterHost {

    /**
     * 获取输入框内容
     */
    String getInputText();

    /**
     * 获取输入框提示内容
     */
    String getHintText();

    /**
     * 添加监听器
     * 
     * @param listener
     */
    void addListener(SearchBarView.SearchBarListener listener);

    /**
     * 设置数据模型
     * 
     * @param model
     */
    void setModel(SearchModel model);

    /**
     * 设置关键字内容
     * 
     * @param keyword
     */
    void setKeyword(KeywordInfo keyword);

    /**
     * 搜索开始
     * 
     * @param keyword 关键字
     * @param isDefaultOrHistory 是否默认词或历史词
     */
    void onSearchStarted(KeywordInfo keyword, boolean isDefaultOrHistory);

    /**
     * 设置光标位置
     * 
     * @param position
     */
    void setCursorPosition(int position);

    /**
     * @return 输入内容焦点状态
     */
    boolean isInputFocused();

    /**
     * 展示提示内容
     * 
     * @param keyword
     */
    void showHint(KeywordInfo keyword);

    /**
     * 执行广告相关的曝光打点
     */
    void trackAdShow();

    /**
     * Used by the presenter to resolve string resources for the fallback hint text.
     */
    Context getContext();

}
