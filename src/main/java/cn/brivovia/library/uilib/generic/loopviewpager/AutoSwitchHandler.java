/*
 * Pages the owning NGLoopViewPager forward on a timer. Each message with what 0 advances one real
 * page with animation, then posts the next advance after autoSwitchPeriod.
 */
package cn.brivovia.library.uilib.generic.loopviewpager;

import android.os.Handler;
import android.os.Message;

final class AutoSwitchHandler extends Handler {
    final NGLoopViewPager pager;

    AutoSwitchHandler(NGLoopViewPager owner) {
        pager = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:// auto play
                if (pager.autoSwitchHandler != null) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                    // Re-posting here keeps the cycle running until stopAutoSwitch removes what-0
                    // messages.
                    pager.autoSwitchHandler.sendEmptyMessageDelayed(0, pager.autoSwitchPeriod);
                }
                break;
        }
    }
}
