/*
 * Sends a statistics event built from an id and up to four positional string values.
 */
package cn.brivovia.gamemanager.business.common.upgrade.util;

import android.support.annotation.NonNull;

import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NLog;

public class UpgradeStat {

    /**
     * @param statId
     * @param statKeys 最多4个key
     */
    public static void sendStatEvent(@NonNull String statId, @NonNull String... statKeys) {
        // Values map to keys k1 to k4 in order. With no values the event is committed with only
        // its id. A fifth or later value is dropped after a debug log line, so five values send k1
        // to k4 and lose the last.
        BizLogBuilder builder = BizLogBuilder.ofStat(statId);
        if (statKeys.length >= 1) {
            builder.put("k1", statKeys[0]);
        }
        if (statKeys.length >= 2) {
            builder.put("k2", statKeys[1]);
        }
        if (statKeys.length >= 3) {
            builder.put("k3", statKeys[2]);
        }
        if (statKeys.length >= 4) {
            builder.put("k4", statKeys[3]);
        }
        if (statKeys.length >= 5) {
            NLog.d("stat", "more than 4 key will be ignored");
        }
        builder.commit();
    }
}
