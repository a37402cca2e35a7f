/*
 * Turns a suggestion response into SuggestionItem objects, one per game in the JSON list field.
 * Each item gets an HTML name highlighting the keyword and an installed flag from
 * SuggestionResult. Success goes to the callback held directly and errors to the weakly held one.
 * Both outcomes are also reported to RequestAnalyzer.
 */
package cn.brivovia.search.model.impl;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.network.datadroid.RequestAnalyzer;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.ResultCallback;
import cn.brivovia.search.suggestion.model.SuggestionItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SuggestionRequestCallback implements RequestManager.RequestListener2 {
    final SuggestionResult model;
    final String keyword;
    final ResultCallback callback;
    /**
     * Weak reference used only by onRequestError; onRequestFinished uses the callback field.
     */
    final WeakReference reference;

    public SuggestionRequestCallback(SuggestionResult result, String keyword, ResultCallback callback, WeakReference reference) {
        this.model = result;
        this.keyword = keyword;
        this.callback = callback;
        this.reference = reference;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle requestBundle) {
        RequestAnalyzer.getInstance().onRequestSuccess(request);
        if (requestBundle != null) {
            try {
                String result = requestBundle.getString("result");
                // A null bundle, empty result text or missing list field ends here without any
                // callback. Any exception while parsing an item stops the whole loop and is only
                // logged, so no partial list is delivered.
                if (!TextUtils.isEmpty(result)) {
                    JSONArray list = new JSONObject(result).optJSONArray("list");
                    if (list != null) {
                        ArrayList dataList = new ArrayList();
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject itemObj = list.optJSONObject(i);
                            Game game = Game.parse(itemObj);
                            SuggestionItem item = new SuggestionItem();
                            item.game = game;
                            // Highlight the typed keyword inside the game name
                            item.htmlName = game.base.name.replace(this.keyword, "<font color='#f67b29'>" + this.keyword + "</font>");
                            // Without installed ids, isAdded keeps whatever value a new
                            // SuggestionItem starts with.
                            if (this.model.installedIds != null) {
                                if (this.model.installedIds.contains(game.getGameId())) {
                                    item.isAdded = true;
                                } else {
                                    item.isAdded = false;
                                }
                            }
                            dataList.add(item);
                        }
                        // An empty list is delivered too, so the callback is also called
                        // for zero results.
                        if (list != null && this.callback != null) {
                            this.callback.onSuccess(dataList);
                        }
                    }
                }
            } catch (Exception e) {
                StatLogger.log(e);
            }
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle requestBundle, int errorCode, int subCode, String errorMsg) {
        RequestAnalyzer.getInstance().onRequestFailure(request, errorCode, errorMsg);
        try {
            // A failure inside the error callback is logged rather than thrown.
            ResultCallback callback = (ResultCallback) this.reference.get();
            if (callback != null) {
                callback.onFailure(errorCode, errorMsg);
            }
        } catch (Exception e) {
            StatLogger.log(e);
        }
    }
}
