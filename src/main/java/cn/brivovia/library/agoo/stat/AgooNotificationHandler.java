package cn.brivovia.library.agoo.stat;

import java.util.Map;

import cn.brivovia.library.stat.BizLogBuilder;

/**
 * Stats of push messages arriving at the app's notification handling.
 */
public final class AgooNotificationHandler {

    private AgooNotificationHandler() {
    }

    public static void stat(Map<String, String> statMap) {
        BizLogBuilder.ofStat("push_message_arrive").putMap(statMap).commit();
    }
}
