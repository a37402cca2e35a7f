/*
 * Builds the parameters of one search from a launch Bundle and keeps them for the session. For the
 * game tab, the constructor also registers for recommended-keyword refreshes and picks the
 * recommended keyword whose ad word becomes the hint. setKeyword regenerates the search tag and
 * trace id on change. onNotify reloads the recommendation list and informs java.util.Observable
 * observers.
 */
package cn.brivovia.search.model.impl;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.recommend.RecommendKeywordInfo;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.util.StringUtils2;
import cn.brivovia.library.util.UniqueIdHolder;
import cn.brivovia.search.model.SearchParams;
import cn.brivovia.search.model.pojo.SearchStatInfo;

import java.util.List;
import java.util.Observable;
import java.util.Random;

import elritia.wk.R;

public final class SearchParamsImpl extends Observable implements NotifyListener, SearchParams {
    /**
     * Initialised at declaration so it exists before the constructor's first call, setKeyword,
     * writes into it; it also carries the current keyword, trace id and slot id.
     */
    private SearchStatInfo searchState = new SearchStatInfo();

    private int inputHint;

    private String sessionId;

    private String tabAlias;

    private String hint;

    private List<RecommendKeywordInfo> recommendKeywords;

    private RecommendKeywordInfo recommendKeyword;

    private int forumId;

    private boolean searchByHint;

    public SearchParamsImpl(Bundle intent) {
        setKeyword(intent.getString("keyword"));
        hint = intent.getString("hint");
        // Missing int and boolean extras read as 0 and false.
        inputHint = intent.getInt("input_hint");
        searchByHint = intent.getBoolean("search_by_hint");
        tabAlias = intent.getString("init_tab_alias");
        forumId = intent.getInt("fid");
        if ("game".equals(this.tabAlias)) {
            GenericFramework.getInstance().getBizCenter().registerListener("base_biz_refresh_cate_key_word", this);
            recommendKeywords = GenericFramework.getInstance().getBizCenter().query("search_get_recommend_keyword").getParcelableArrayList("search_recommend_keyword");
            recommendKeyword = (RecommendKeywordInfo) intent.getParcelable("recommend_keyword_info");
            // A recommended keyword passed in the Bundle wins; otherwise one is drawn at random
            // from the list, and with a null or empty list none is chosen.
            if (recommendKeyword == null) {
                int recommendSize;
                if (recommendKeywords == null) {
                    recommendSize = 0;
                } else {
                    recommendSize = recommendKeywords.size();
                }
                // Pick a random recommended keyword as the hint
                if (recommendKeywords != null && recommendSize > 0) {
                    recommendKeyword = recommendKeywords.get(new Random().nextInt(recommendSize));
                }
            }
        }
        // Only the game tab can have a recommended keyword, and its ad word overrides the Bundle
        // hint. For game without one, and for gift, forum and thread, the formatted resource
        // string replaces it. Any other alias keeps the Bundle hint.
        if (recommendKeyword != null) {
            this.hint = recommendKeyword.adWord;
        } else if ("game".equals(this.tabAlias) || "gift".equals(this.tabAlias) || "forum".equals(this.tabAlias) || "thread".equals(this.tabAlias)) {
            this.hint = BrivoViaClientApplication.getUpgradedApplication().getString(R.string.search_hint, new Object[]{"游戏、礼包、版块、帖子"});
        }
    }

    @Override
    public final String getSessionId() {
        // Returns the slot id held in searchState, which is separate from the sessionId field that
        // getSearchTag returns.
        return this.searchState.slotId;
    }

    @Override
    public final void setSessionId(String slotId) {
        this.searchState.slotId = slotId;
    }

    @Override
    public final String getTabAlias() {
        return this.tabAlias;
    }

    @Override
    public final void setTabAlias(String alias) {
        this.tabAlias = alias;
    }

    @Override
    public final RecommendKeywordInfo getRecommendKeyword() {
        return this.recommendKeyword;
    }

    @Override
    public final void setKeyword(String value) {
        // A new keyword gets a fresh search tag and trace id
        if (!TextUtils.equals(this.searchState.scene, value)) {
            if (value == null) {
                value = "";
            }
            this.sessionId = String.format("%s-%s", new Object[]{Long.toHexString(System.currentTimeMillis()), StringUtils2.toHex(value)});
            this.searchState.keyword = String.format("%s-%s", new Object[]{UniqueIdHolder.getUniqueId(), this.sessionId});
        }
        this.searchState.scene = value;
    }

    @Override
    public final int getInputHint() {
        return this.inputHint;
    }

    @Override
    public final void setHint(String hint) {
        this.hint = hint;
    }

    @Override
    public final SearchStatInfo getSearchState() {
        return this.searchState;
    }

    @Override
    public final String getTraceId() {
        return this.searchState.keyword;
    }

    @Override
    public final String getSearchTag() {
        return this.sessionId;
    }

    @Override
    public final String getKeyword() {
        return this.searchState.scene;
    }

    @Override
    public final String getHint() {
        return this.hint;
    }

    @Override
    public final boolean isAdWordHint() {
        // True only on the game tab while the current hint still equals the recommended ad word;
        // once setHint puts in a different text it turns false.
        return "game".equals(this.tabAlias) && this.recommendKeyword != null && !TextUtils.isEmpty(this.hint) && this.hint.equals(this.recommendKeyword.adWord);
    }

    @Override
    public final void onNotify(BizMessage message) {
        // Only the list is refreshed; the chosen recommendKeyword and hint stay as they are.
        // setChanged is required before notifyObservers, or no observer is called.
        if ("base_biz_refresh_cate_key_word".equals(message.action)) {
            this.recommendKeywords = GenericFramework.getInstance().getBizCenter().query("search_get_recommend_keyword").getParcelableArrayList("search_recommend_keyword");
            setChanged();
            notifyObservers();
        }
    }
}
