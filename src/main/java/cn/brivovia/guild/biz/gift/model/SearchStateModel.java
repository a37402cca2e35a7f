/*
 * Holds search screen state restored from a Bundle and serves it through the SearchModel
 * interface. Several interface methods map onto fields other than their names suggest. getKeyword
 * and setKeyword read and write the initial tab alias, getHistoryCount and setTabIndex use
 * inputHint, and addHistoryKeyword replaces the hint keyword. restoreState is called from the
 * constructor and can be called again to reload all of these fields from another Bundle.
 */
package cn.brivovia.guild.biz.gift.model;

import android.os.Bundle;
import android.support.annotation.NonNull;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.game.recommend.RecommendKeywordInfo;
import cn.brivovia.search.model.SearchModel;
import cn.brivovia.search.model.pojo.KeywordInfo;

import java.util.List;
import java.util.Observable;

public class SearchStateModel extends Observable implements SearchModel {
    private KeywordInfo hintInfo;
    private KeywordInfo keywordInfo;
    private List<RecommendKeywordInfo> recommendKeywords;
    private RecommendKeywordInfo recommendKeyword;
    private int inputHint;
    private boolean searchByHint;
    private String initTabAlias;

    public SearchStateModel(@NonNull Bundle extra) {
        restoreState(extra);
    }

    @Override
    public void restoreState(@NonNull Bundle extra) {
        // Keyword and hint are always wrapped in new KeywordInfo objects, even when the bundle
        // lacks the key, so both fields are non-null after a restore.
        keywordInfo = new KeywordInfo(extra.getString("keyword"));
        hintInfo = new KeywordInfo(extra.getString("hint"));
        inputHint = BundleArgs.getInt(extra, "input_hint");
        searchByHint = BundleArgs.getBoolean(extra, "search_by_hint");
        initTabAlias = BundleArgs.getString(extra, "init_tab_alias");
    }

    @Override
    public String getKeyword() {
        // Returns the tab alias read from "init_tab_alias", not the search keyword text.
        return initTabAlias;
    }

    @Override
    public void setKeyword(String tabAlias) {
        initTabAlias = tabAlias;
    }

    @Override
    public RecommendKeywordInfo getRecommendKeyword() {
        return recommendKeyword;
    }

    @Override
    public int getHistoryCount() {
        // Returns inputHint, the same field that setTabIndex writes.
        return inputHint;
    }

    @Override
    public void setTabIndex(int index) {
        inputHint = index;
    }

    @Override
    public int getTabIndex() {
        // Always returns 0, whatever setTabIndex was given.
        return 0;
    }

    @Override
    public KeywordInfo getCurrentKeyword() {
        return keywordInfo;
    }

    @Override
    public String getSourceFrom() {
        // Returns the current keyword's text, or an empty string once the keyword has been set to
        // null.
        return keywordInfo == null ? "" : keywordInfo.getKeyword();
    }

    @Override
    public void setCurrentKeyword(KeywordInfo info) {
        keywordInfo = info;
    }

    @Override
    public KeywordInfo getDefaultKeyword() {
        return hintInfo;
    }

    @Override
    public void addHistoryKeyword(KeywordInfo keywordInfo) {
        // Replaces the hint keyword instead of appending to any list, so hasHistory then compares
        // against this value.
        hintInfo = keywordInfo;
    }

    @Override
    public boolean hasHistory() {
        // Returns true only when the tab alias is "all" or "game", a recommended keyword is
        // present, the hint is not empty and the hint matches the recommendation's adWord with
        // type "ad". Alias "video", for example, returns false at once.
        if ("all".equals(initTabAlias) || "game".equals(initTabAlias)) {
            if (recommendKeyword != null) {
                if (!hintInfo.isEmpty() && hintInfo.equals(recommendKeyword.adWord, "ad")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setShowHint(boolean showHint) {
        // Stores the flag in searchByHint, the same field restoreState reads from
        // "search_by_hint".
        searchByHint = showHint;
    }
}
