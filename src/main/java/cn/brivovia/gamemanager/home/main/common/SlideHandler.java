/*
 * A Handler that drives SlideView's auto-advance. Each message 0 switches to the next item and
 * schedules another message 0 three seconds later, so one message keeps the loop running.
 */
package cn.brivovia.gamemanager.home.main.common;

import android.os.Handler;
import android.os.Message;

/**
 * 处理定时切换消息，每 3 秒切换到下一项
 *
 */
final class SlideHandler extends Handler
{
    final SlideView view;

    SlideHandler(SlideView view)
    {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 0:
                // Setting view.handler to null ends the loop, because no further message is queued
                // after that.
                if (view.handler != null)
                {
                    SlideView.switchToNext(view);

                    view.handler.sendEmptyMessageDelayed(0, 3000L);
                }
                break;
        }
    }
}
