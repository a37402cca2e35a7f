/*
 * Reacts to scrolling in a result tab by closing the suggestion list and keyboard. While feedback
 * is enabled, it also tells the feedback floating window to show or hide.
 */
package cn.brivovia.search.result.multi;

import android.app.Activity;
import android.os.Bundle;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.recyclerview.OnDataRangeChangedListener;
import cn.brivovia.library.util.KeyboardUtil;

final class SearchScrollListener implements OnDataRangeChangedListener {
    final SearchPresenter presenter;

    SearchScrollListener(SearchPresenter searchPresenter) {
        presenter = searchPresenter;
    }

    @Override
    public final void onDataRangeChanged(int i, int i2) {
        presenter.suggestionView.getSuggestionList().dismiss();
        // The host context is cast to Activity to hide the keyboard, so it must be one.
        KeyboardUtil.hideKeyboardForActivity((Activity) ((SearchTabHost) presenter.view).getContext());
        StatLogger.trace("search scroll:" + presenter.feedbackEnabled + "" + i + " oldY:" + i2);
        if (presenter.feedbackEnabled) {
            BizMessage bizMessage = new BizMessage("search_feedback_floatting_window_show_hide");
            // i - i2 is the deciding change: above 5 asks to show, below -5 asks to hide, and
            // anything in between sends the message with no params. Example: i = 120 and i2 = 100
            // give 20, so bool is true. ScrollForwarder passes equal values, so list scrolls
            // always fall in the middle case.
            if (i - i2 > 5) {
                bizMessage.params = new Bundle();
                bizMessage.params.putBoolean("bool", true);
            } else if (i - i2 < -5) {
                bizMessage.params = new Bundle();
                bizMessage.params.putBoolean("bool", false);
            }
            GenericFramework.getInstance().getEnvironment().sendNotification(bizMessage);
        }
    }
}
