/*
 * Maps event names to a report level. A fixed set of start-up, auth, SMS, download, crash and
 * detail-page events is registered at class load, each with level 2. Any other name gets level 3.
 */
package cn.brivovia.library.stat.core;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件名到上报级别的映射,未登记的事件使用默认级别
 */
class EventLevels {

    private static final Map<String, Integer> levels = new HashMap<String, Integer>();
    static {
        // 启动和切换到前台
        levels.put("startup", 2);
        levels.put("switchon", 2);

        // 鉴权事件
        levels.put("err_uuid", 2);
        levels.put("activate", 2);

        // 短信请求
        levels.put("msg_request", 2);

        // 开始下载事件
        levels.put("btn_down", 2);
        // 删除本地安装包事件
        levels.put("btn_delete", 2);

        //下载成功事件日志
        levels.put("downsuccess", 2);

        // 下载失败事件日志
        levels.put("downloadfailed", 2);

        // 游戏中心崩溃
        levels.put("breakdown", 2);
        // brivovia.so崩溃
        levels.put("jnibreakdown", 2);
        //崩溃两次初始化
        levels.put("crashinit", 2);
        // java线程异常
        levels.put("unexpbreakdown", 2);

        // 详情页下载事件统计
        levels.put("detail_game", 2);
    }

    // 未登记的事件返回默认级别3
    public static int levelOf(String eventName) {
        // A null name and an unregistered name both miss the map and fall through to 3. For
        // example, levelOf("breakdown") gives 2 and levelOf("foo") gives 3.
        Integer level = levels.get(eventName);
        if (level == null) {
            return 3;
        }
        return level;
    }

    // 事件是否已登记级别
    public static boolean isKnownEvent(String eventName) {
        return levels.get(eventName) != null;
    }

}
