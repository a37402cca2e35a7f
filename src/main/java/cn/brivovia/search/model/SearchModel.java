/*
 * Declares the search screen's state: the selected tab, the current and default keyword, hint
 * display, history and recommended keywords, and where the search came from. Observers can
 * subscribe to it, and state is restored from a saved Bundle that must not be null.
 */
package cn.brivovia.search.model;

import android.os.Bundle;
import android.support.annotation.NonNull;

import cn.brivovia.gamemanager.game.recommend.RecommendKeywordInfo;
import cn.brivovia.search.model.pojo.KeywordInfo;

import java.util.Observer;

public interface SearchModel {

    void setTabIndex(int tabIndex);

    int getTabIndex();

    void restoreState(@NonNull Bundle savedInstanceState);

    void setCurrentKeyword(KeywordInfo keyword);

    void setKeyword(String keyword);

    void setShowHint(boolean isShowHint);

    void addObserver(Observer observable);

    String getKeyword();

    void addHistoryKeyword(KeywordInfo keywordInfo);

    RecommendKeywordInfo getRecommendKeyword();

    int getHistoryCount();

    KeywordInfo getCurrentKeyword();

    String getSourceFrom();

    KeywordInfo getDefaultKeyword();

    boolean hasHistory();

}
