/*
 * Handles clicks on a notice's background area, cancel button and action button. Each case hides
 * the notification first. For the background and action cases it then opens the item's matching
 * URL through the pull-up handler when that URL is not empty, tells the task's listener, and
 * reports the action to statistics. Clicks on any other view id do nothing.
 */
package cn.brivovia.library.notify;

import android.text.TextUtils;
import android.view.View;

import cn.brivovia.gamemanager.pullup.PullUpUrlHandler;

import elritia.wk.R;

/**
 * 控件点击监听
 */
final class NoticeClickListener implements View.OnClickListener {

    final ShowNoticeTask task;

    NoticeClickListener(ShowNoticeTask _owner) {
        task = _owner;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.notice_ly://背景图区域
                FloatNotifyManager.getInstance().hide();
                // An empty bgActionUrl skips navigation but still tells the listener and reports
                // the click.
                if (!TextUtils.isEmpty(task.item.bgActionUrl)) {
                    String pullUpUrl = FloatNotifyUtil.buildPullUpUrl(task.item.bgActionUrl, task.item.stat);
                    PullUpUrlHandler.jumpToUrl(pullUpUrl, true);
                }
                if (task.listener != null) {
                    task.listener.onAction();
                }
                FloatNotifyManager.reportAction("notice_ly", task.item);
                break;
            case R.id.btn_cancel:
                FloatNotifyManager.getInstance().hide();
                FloatNotifyManager.reportAction("btn_cancel", task.item);
                if (task.listener != null) {
                    task.listener.onCancel();
                }
                break;
            case R.id.btn_action:
                FloatNotifyManager.getInstance().hide();
                // The action button uses actionUrl rather than bgActionUrl; both branches pass the
                // item's stat to buildPullUpUrl.
                if (!TextUtils.isEmpty(task.item.actionUrl)) {
                    String pullUpUrl = FloatNotifyUtil.buildPullUpUrl(task.item.actionUrl, task.item.stat);
                    PullUpUrlHandler.jumpToUrl(pullUpUrl, true);
                }
                FloatNotifyManager.reportAction("btn_action", task.item);
                if (task.listener != null) {
                    task.listener.onAction();
                }
                break;
        }
    }

}
