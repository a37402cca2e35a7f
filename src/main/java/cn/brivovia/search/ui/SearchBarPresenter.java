/*
 * Connects a SearchModel to a SearchBarContract view. bindModel/setModel store the model, push it
 * to the view and recompute the hint, while bindView/attachModel only store the view. Typed text
 * reaches onKeywordChanged, which saves the current keyword and, when it is non-empty, refreshes
 * the hint and reports an ad exposure. submitSearch sends a framework notification and then asks
 * the view to start a search. Most methods cast and dereference both the model and the view, so
 * the view must be attached before setModel runs, because setModel calls back into it.
 */
package cn.brivovia.search.ui;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.stat.StatReporter;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.search.base.BasePresenter;
import cn.brivovia.search.model.SearchModel;
import cn.brivovia.search.model.pojo.KeywordInfo;

import java.util.Observable;
import java.util.Observer;

public class SearchBarPresenter extends BasePresenter implements Observer {

    /**
     * Casts to SearchModel, so an argument of any other type throws ClassCastException.
     */
    public void bindModel(Object model) {
        setModel((SearchModel) model);
    }

    /**
     * Only stores the view; an argument that is not a SearchBarContract fails the cast.
     */
    public void bindView(Object view) {
        attachModel((SearchBarContract) view);
    }

    /**
     * 搜索
     */
    public void submitSearch() {
        // 如果搜索栏内容为空 提示
        if (!((SearchModel) model).hasHistory() && TextUtils.isEmpty(((SearchModel) model).getSourceFrom())) {
            // Reached only when the model has no history and no source is set; the toast is shown
            // and the view is never told to search.
            ToastUtil.showToast("搜索关键字不能为空");
            return;
        }

        // Before the search starts, a framework notification is sent whose event data is a JSON
        // object with an empty keyword list.
        Notification2 remoteNotification = new Notification2("base_biz_webview_event_triggered");
        remoteNotification.bundle = new Bundle();
        remoteNotification.bundle.putString("event_type", "search_suggestion_word");
        remoteNotification.bundle.putString("event_data", "{\"keywords\":[]}");
        Framework.getInstance().getEnvironment().sendNotification(remoteNotification);

        // With history and a null or empty current keyword, the default keyword is searched
        // instead, e.g. an empty box with history searches the default word; otherwise the current
        // keyword is passed unchanged, and the flag is simply hasHistory().
        KeywordInfo currentKeyword = ((SearchModel) model).getCurrentKeyword();
        ((SearchBarContract) view).onSearchStarted(((SearchModel) model).hasHistory()
                && (currentKeyword == null || currentKeyword.isEmpty())
                ? ((SearchModel) model).getDefaultKeyword() : currentKeyword,
            ((SearchModel) model).hasHistory());
    }

    /**
     * Order matters: the base class stores the model first, then the view receives the stored
     * model and the hint is recomputed, and both steps dereference view.
     */
    public void setModel(SearchModel model) {
        super.setModel(model);
        ((SearchBarContract) view).setModel((SearchModel) this.model);
        refreshDefaultKeyword();
    }

    public void attachModel(SearchBarContract view) {
        this.view = view;
    }

    /**
     * 重置关键字
     */
    public void resetKeyword() {
        ((SearchModel) model).setCurrentKeyword(new KeywordInfo());
        ((SearchBarContract) view).setKeyword(((SearchModel) model).getCurrentKeyword());
    }

    /**
     * 广告词判断
     * 
     * @param str
     * @return
     */
    public boolean isAdWord(String str) {
        // True only for a non-empty string equal to the recommendation's adWord; false whenever
        // the model has no recommended keyword.
        return !TextUtils.isEmpty(str) && ((SearchModel) model).getRecommendKeyword() != null
            && TextUtils.equals(str, ((SearchModel) model).getRecommendKeyword().adWord);
    }

    /**
     * 当关键字变化时
     * 
     * @param keyword
     */
    public void onKeywordChanged(KeywordInfo keyword) {
        ((SearchModel) model).setCurrentKeyword(keyword);
        // A null or empty keyword is still stored in the model, but it skips the hint refresh and
        // the ad report.
        if (keyword != null && !keyword.isEmpty()) {
            refreshDefaultKeyword();
            reportAdShow();
        }
    }

    /**
     * Adds the keyword to the model's history; the view calls this every time it shows a hint.
     */
    public void setHintKeyword(KeywordInfo keywordInfo) {
        ((SearchModel) model).addHistoryKeyword(keywordInfo);
    }

    /**
     * 刷新hint关键词，非历史词
     */
    public void refreshDefaultKeyword() {
        // For the scopes "all" and "game" with a recommendation, the formatted search_hint string
        // tagged "other" is added when the hint currently shows the ad word, and the
        // recommendation is added otherwise. "gift", or "all"/"game" without a recommendation,
        // adds the formatted string. Other scopes add nothing. In every case the view then shows
        // the model's default keyword.
        if (("all".equals(((SearchModel) model).getKeyword()) || "game".equals(((SearchModel) model).getKeyword()))
            && ((SearchModel) model).getRecommendKeyword() != null) {
            // 如果当前hint为广告词
            if (!TextUtils.isEmpty(((SearchBarContract) view).getHintText())
                && ((SearchBarContract) view).getHintText().equals(((SearchModel) model).getRecommendKeyword().adWord)) {
                // 将hint设定为底层默认词
                KeywordInfo defaultWord =
                    new KeywordInfo(
                        ((SearchBarContract) view).getContext().getString(AppResources.string.search_hint, "视频、游戏、圈子、帖子"),
                        "other");
                ((SearchModel) model).addHistoryKeyword(defaultWord);
            } else {
                ((SearchModel) model).addHistoryKeyword(((SearchModel) model).getRecommendKeyword());
            }
        } else if ("gift".equals(((SearchModel) model).getKeyword()) || "game".equals(((SearchModel) model).getKeyword())
            || "all".equals(((SearchModel) model).getKeyword())) {
            // 设置默认词到hint上
            KeywordInfo defaultWord =
                new KeywordInfo(((SearchBarContract) view).getContext().getString(AppResources.string.search_hint, "视频、游戏、圈子、帖子"),
                    "other");
            ((SearchModel) model).addHistoryKeyword(defaultWord);
        }
        ((SearchBarContract) view).showHint(((SearchModel) model).getDefaultKeyword());
    }

    /**
     * Does nothing when no model is bound or a source is set. The stat event is sent only with
     * history and a recommendation, and its adWord, admId and adpId are passed as strings.
     */
    public void reportAdShow() {
        if (model == null || !TextUtils.isEmpty(((SearchModel) model).getSourceFrom())) {
            return;
        }

        if (((SearchModel) model).hasHistory() && ((SearchModel) model).getRecommendKeyword() != null) {
            // 执行打点
            StatReporter.sendStatWithExtras(null, "ad_show", "ss_mrgjc", ((SearchModel) model).getRecommendKeyword().adWord, "",
                String.valueOf(((SearchModel) model).getRecommendKeyword().admId),
                String.valueOf(((SearchModel) model).getRecommendKeyword().adpId));
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Observer callback that ignores both arguments and re-shows the hint, preferring the
        // recommendation when there is history.
        if (((SearchModel) model).hasHistory() && ((SearchModel) model).getRecommendKeyword() != null) {
            ((SearchBarContract) view).showHint(((SearchModel) model).getRecommendKeyword());
        } else {
            ((SearchBarContract) view).showHint(((SearchModel) model).getDefaultKeyword());
        }
    }
}
