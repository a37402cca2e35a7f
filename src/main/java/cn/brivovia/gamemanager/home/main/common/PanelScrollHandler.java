/*
 * A Handler for PanelScrollView messages. Message 1001 re-enables scrolling and posts a
 * ScrollCheckTask for the current scrollOffset; any other message code is ignored.
 */
package cn.brivovia.gamemanager.home.main.common;

import android.os.Handler;
import android.os.Message;

/**
 * 处理消息，检查各 panel 的滑动状态
 *
 */
final class PanelScrollHandler extends Handler {
    final PanelScrollView view;

    PanelScrollHandler(PanelScrollView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001: // 强制认定滑动结束，并检查 panel 滑动状态
                view.allowScroll = true;
                view.postTask(view.new ScrollCheckTask(view.scrollOffset));
                break;
        }
    }
}
