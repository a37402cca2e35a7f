/*
 * Caches the list of recommended search keywords fetched from the server and answers framework
 * messages about it. An asynchronous message starts requestRecommendKeywords, whose success
 * callback replaces the cached list through updateRecommendKeywords and broadcasts a change
 * notification. Synchronous messages then read that shared list to return the whole list, the
 * entry whose adWord matches a given text, or a randomly chosen adWord. Until a non-empty response
 * arrives the list stays empty, so the lookups return null.
 */
package cn.brivovia.gamemanager.modules.search.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.brivovia.gamemanager.modules.search.pojo.RecommendKeywordInfo;
import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageResult;

import java.util.ArrayList;
import java.util.Random;

@RegisterMessages(messages = {
    "search_get_recommend_keyword",
    "search_get_recommend_obj_by_keyword",
    "search_request_recommend_keywords",
    "SEARCH_GET_RECOMMEND_TEXT"})
public class SearchInfoController extends BaseController {

    // Starts empty rather than null, so reads made before the first successful request see no
    // keywords; it is replaced as a whole and never changed in place here.
    private ArrayList<RecommendKeywordInfo> recommendKeywords = new ArrayList<>();

    @Override
    public void onMessage(String name, Bundle data, IResultListener iResultListener) {
        // Only this message is handled asynchronously and the result listener is never called, so
        // callers learn about new data from the notification sent by updateRecommendKeywords.
        if ("search_request_recommend_keywords".equals(name)) {
            requestRecommendKeywords();
        }
    }

    @Override
    public Bundle handleSyncMessage(String name, Bundle data) {
        // A new Bundle is returned for every name, and an unknown name gets it back empty.
        Bundle bundle = new Bundle();
        if ("search_get_recommend_keyword".equals(name)) {
            //获取推荐搜索词
            bundle.putParcelableArrayList("recommend_keywords", getRecommendKeywords());
        } else if ("search_get_recommend_obj_by_keyword".equals(name)) {
            //获取推荐搜索词对象
            bundle.putParcelable("search_recommend_keyword_obj", findRecommendKeyword(data.getString("search_recommend_keyword_obj_text")));
        } else if ("SEARCH_GET_RECOMMEND_TEXT".equals(name)) {
            // The stored string is null when no keywords are cached.
            bundle.putString("recommend_keyword_text", getRandomAdWord());
        }
        return bundle;
    }

    private String getRandomAdWord() {
        if (recommendKeywords != null && recommendKeywords.size() > 0) {
            // nextInt(size) gives an index from 0 to size-1, for example 0, 1 or 2 for three
            // keywords; a new Random is built on each call.
            return recommendKeywords.get(new Random().nextInt(recommendKeywords.size())).adWord;
        }
        return null;
    }

    public void requestRecommendKeywords() {
        NGRequest request = new NGRequest("mtop.brivovia.cscore.searchrecommend.listDefaultSearchWord");
        NGNetwork.getInstance().asyncMtopCall(request, new DataCallback<PageResult<RecommendKeywordInfo>>() {
            @Override
            public void onSuccess(PageResult<RecommendKeywordInfo> response) {
                // A missing or empty list is ignored so the previous keywords stay in place, and
                // failures are dropped the same way.
                if (response != null && response.getList() != null && response.getList().size() > 0) {
                    // Copied into an ArrayList because both the field and the parcelable-list
                    // bundle entry need that type.
                    updateRecommendKeywords(new ArrayList<>(response.getList()));
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {

            }
        });
    }

    @Nullable
    public ArrayList<RecommendKeywordInfo> getRecommendKeywords() {
        return recommendKeywords;
    }

    public void setRecommendKeywords(ArrayList<RecommendKeywordInfo> recommendKeywords) {
        // Null or empty input is ignored here, unlike in updateRecommendKeywords, and no change
        // notification is sent.
        if (recommendKeywords != null && recommendKeywords.size() > 0) {
            this.recommendKeywords = recommendKeywords;
        }
    }

    public void updateRecommendKeywords(ArrayList<RecommendKeywordInfo> recommendKeywords) {
        this.recommendKeywords = recommendKeywords;
        // Sent on every update so listeners can read the new keywords again through the sync
        // messages.
        Framework.getInstance().getEnvironment().sendNotification(Notification2.make("home_recomend_keyword_change"));
    }

    public RecommendKeywordInfo findRecommendKeyword(String text) {
        if (recommendKeywords == null) {
            return null;
        }
        if (TextUtils.isEmpty(text))
            return null;

        // Returns the first entry whose adWord equals the text exactly, so later duplicates are
        // never returned.
        for (RecommendKeywordInfo keywordInfo : recommendKeywords) {
            if (text.equals(keywordInfo.adWord)) {
                return keywordInfo;
            }
        }
        return null;
    }
}
