/*
 * StatsListener whose event and flush calls do nothing, so any statistics routed to it are
 * discarded.
 */
package cn.brivovia.gamemanager.business.common.platformadapter.gundam;

import cn.brivovia.genericframework.basic.StatsListener;

import java.util.HashMap;

public class NoOpStatsListener implements StatsListener {
    @Override
    public void onEvent(String str, HashMap<String, String> hashMap) {
        //empty
    }

    @Override
    public void flush() {
        //empty
    }
}
