/*
 * Contract for the per-search parameters: keyword, hint, tab alias, session and trace identifiers,
 * statistics info and the recommended keyword, with setters for the values that change during a
 * search.
 */
package cn.brivovia.search.model;

import cn.brivovia.gamemanager.game.recommend.RecommendKeywordInfo;
import cn.brivovia.search.model.pojo.SearchStatInfo;

public interface SearchParams {

    String getSessionId();

    void setSessionId(String sessionId);

    String getTabAlias();

    void setTabAlias(String tabAlias);

    RecommendKeywordInfo getRecommendKeyword();

    void setKeyword(String keyword);

    int getInputHint();

    void setHint(String hint);

    SearchStatInfo getSearchState();

    String getTraceId();

    String getSearchTag();

    String getKeyword();

    String getHint();

    boolean isAdWordHint();
}
