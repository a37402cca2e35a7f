/*
 * Presenter that keeps the search bar's SearchParams and SearchView in step. Text changes store
 * the trimmed keyword, and an emptied field restores the hint and reports ad exposure. Submitting
 * checks the keyword, sends a "search_suggestion_word" event with an empty keyword list, and hands
 * the final text to the view.
 */
package cn.brivovia.search.searchbar;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.search.model.SearchParams;
import cn.brivovia.search.mvp.base.BasePresenter;

import java.util.Observable;
import java.util.Observer;

import elritia.wk.R;

/**
 * 搜索框Presenter
 *
 */
public class SearchPresenter extends BasePresenter implements Observer {

    @Override
    public final void attachView(Object view) {
        this.view = (SearchView) view;
    }

    @Override
    public final void setModel(Object model) {
        super.setModel((SearchParams) model);
        ((SearchView) view).bindModel((SearchParams) this.model);
        // refreshHint reads and sets the view's hint, so it must follow bindModel, which
        // initializes the input field.
        refreshHint();
    }

    public final void onSearchSubmit() {
        // 原生逻辑
        if (!((SearchParams)model).isAdWordHint() && TextUtils.isEmpty(((SearchParams)model).getKeyword())) {
            DensityUtil.showToast("搜索关键字不能为空");
            return;
        }

        // 通知WebView, 如果有的话
        BizMessage msg = new BizMessage("base_biz_webview_event_triggered"); // 触发已经定义的消息
        msg.bundle = new Bundle();
        msg.bundle.putString("event_type", "search_suggestion_word");
        msg.bundle.putString("event_data", "{\"keywords\":[]}");
        GenericFramework.getInstance().getEnvironment().sendNotification(msg);

        // With an ad-word hint and an empty keyword the hint is submitted; for example an ad hint
        // "X" and no typed text submits "X". Otherwise the keyword is used.
        String text = ((SearchParams)model).isAdWordHint() && TextUtils.isEmpty(((SearchParams)model).getKeyword())
                ? ((SearchParams)model).getHint() : ((SearchParams)model).getKeyword();
        ((SearchParams)model).isAdWordHint();
        ((SearchView) view).submitSearch(text);
    }

    public final void setView(SearchView view) {
        this.view = view;
    }

    public final void clearInput() {
        ((SearchView) view).setText("");
    }

    public final void onTextChanged(CharSequence s) {
        ((SearchParams)model).setKeyword(s.toString().trim());
        if (TextUtils.isEmpty(s)) {
            refreshHint();
            trackAdShow();
        }
    }

    public final void setKeyword(String msg) {
        ((SearchParams)model).setHint(msg);
    }

    /**
     * 刷新hint
     */
    public void refreshHint() {
        // On the game tab with a recommended keyword the hint alternates: if the view already
        // shows the ad word it switches to the default hint, otherwise it switches to the ad word.
        // The gift tab, and the game tab without a recommendation, get the default hint; any other
        // tab keeps the model's current hint.
        if ("game".equals(((SearchParams) model).getTabAlias())
                && ((SearchParams) model).getRecommendKeyword() != null) {
            if (!TextUtils.isEmpty(((SearchView) view).getHint()) &&
                    ((SearchView) view).getHint()
                            .equals(((SearchParams) model).getRecommendKeyword().adWord)) {
                ((SearchParams) model).setHint(
                        BrivoViaClientApplication.getUpgradedApplication().getString(R.string.search_hint,
                                "游戏、礼包、圈子、帖子"));
            } else {
                ((SearchParams) model).setHint(((SearchParams) model).getRecommendKeyword().adWord);
            }
        } else if ("gift".equals(((SearchParams) model).getTabAlias())
                || "game".equals(((SearchParams) model).getTabAlias())) {
            ((SearchParams) model).setHint(
                    BrivoViaClientApplication.getUpgradedApplication().getString(R.string.search_hint,
                            "游戏、礼包、圈子、帖子"));
        }
        ((SearchView) view).setHint(((SearchParams) model).getHint());
    }

    /**
     * ad_show 事件
     */
    public final void trackAdShow() {
        // Fires only while the keyword is empty and the hint is an ad word, sending the ad word
        // and its admId and adpId as strings.
        if (TextUtils.isEmpty(((SearchParams) model).getKeyword()) && ((SearchParams) model).isAdWordHint()) {
            StatHelper.sendWithAds(null, "ad_show", "ss_mrgjc",
                    ((SearchParams) model).getRecommendKeyword().adWord, "",
                    String.valueOf(((SearchParams) model).getRecommendKeyword().admId),
                    String.valueOf(((SearchParams) model).getRecommendKeyword().adpId));
        }
    }

    /**
     * Observer callback: an ad-word hint with a recommendation shows the ad word, otherwise the
     * model's hint is shown.
     */
    @Override
    public void update(Observable observable, Object data) { // model update通知
        // model改变之后通知更新view
        if (((SearchParams) model).isAdWordHint() && ((SearchParams) model).getRecommendKeyword() != null) {
            ((SearchView) view).setHint(((SearchParams) model).getRecommendKeyword().adWord);
        } else {
            ((SearchView) view).setHint(((SearchParams) model).getHint());
        }
    }
}
