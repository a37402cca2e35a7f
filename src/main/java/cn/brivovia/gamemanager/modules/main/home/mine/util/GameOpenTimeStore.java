/*
 * Keeps the last launch time of each game id in memory and mirrors it into preferences as one
 * string under OPEN_TIME_KEY, made of "id_time" pairs joined by commas. The single instance reads
 * and prunes that string when it is built. Each recordOpenTime call then rewrites the whole string
 * from the map. getOpenTime only reads the map, and returns 0 for an id with no record.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.util;

import android.text.TextUtils;

import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.pref.PrefStore;

import java.util.HashMap;

/**
 * 记录用户启动游戏的时间，单例维护，并保存到PrefStore中
 */
public class GameOpenTimeStore {

    public static final String OPEN_TIME_KEY = "games_open_time";
    /**
     * Maps a game id to its launch time in epoch milliseconds. The constructor fills it from
     * preferences and recordOpenTime updates it.
     */
    private HashMap<Integer, Long> openTimes;

    /**
     * An id of zero or below is not recorded, but the current map is still saved.
     */
    public void recordOpenTime(int gameId) {
        if (gameId > 0) {
            openTimes.put(gameId, System.currentTimeMillis());
        }
        saveOpenTimes();
    }

    public static GameOpenTimeStore getInstance() {
        return GameOpenTimeHolder.INSTANCE;
    }

    public long getOpenTime(int gameId) {
        if (openTimes.containsKey(gameId)) {
            return openTimes.get(gameId);
        }
        return 0;
    }

    private GameOpenTimeStore() {

        PrefStore pref = GlobalContext.getInstance().getStorage();
        String openTimeStr = pref.getString(OPEN_TIME_KEY, null);
        if (openTimes == null) {
            openTimes = new HashMap<>();
        }
        if (!TextUtils.isEmpty(openTimeStr)) {
            // 转换为数组
            String[] openTimesArr = openTimeStr.split(",");
            if (openTimesArr != null && openTimesArr.length > 0) {
                for (String element : openTimesArr) {
                    // 将每个元素转换为数组
                    String[] elementInfo = element.split("_");
                    // An entry that does not split into exactly two parts on "_" is skipped. A
                    // non-numeric part throws, which logs a warning and loses only that entry.
                    if (elementInfo != null && elementInfo.length == 2) {
                        try {
                            // The check below keeps entries less than 15 days old. 15*24*3600*1000
                            // is 1,296,000,000 ms, which still fits in an int. Older entries are
                            // dropped here, so they leave storage at the next save.
                            long openTime = Long.parseLong(elementInfo[1]);
                            // 只保留15天内的记录
                            if (openTime + 15 * 24 * 3600 * 1000 > System.currentTimeMillis()) {
                                openTimes.put(Integer.parseInt(elementInfo[0]), openTime);
                            }
                        } catch (Exception e) {
                            NgLog.warn(e);
                        }
                    }
                }
            }
        }
    }

    private void saveOpenTimes() {
        // An empty map writes nothing, so the stored string stays as it was.
        if (openTimes != null && openTimes.size() > 0) {
            StringBuilder openTimeStrBuilder = new StringBuilder();
            for (Integer gameid : openTimes.keySet()) {
                long openTime = openTimes.get(gameid);
                // A map {7=100, 9=200} builds "7_100,9_200," in HashMap order, and the trailing
                // comma is cut off below.
                openTimeStrBuilder.append(gameid).append("_").append(openTime).append(",");
            }
            if (openTimeStrBuilder.length() > 1) {
                String finalOpenTimes = openTimeStrBuilder.substring(0, openTimeStrBuilder.length() - 1);
                if (!TextUtils.isEmpty(finalOpenTimes)) {
                    PrefStore pref = GlobalContext.getInstance().getStorage();
                    pref.putString(OPEN_TIME_KEY, finalOpenTimes);
                }
            }
        }

    }

    /**
     * 获取当前的实例
     *
     */
    private static class GameOpenTimeHolder {
        /**
         * Created when getInstance first touches the holder class, and JVM class initialization
         * runs this only once.
         */
        private static final GameOpenTimeStore INSTANCE = new GameOpenTimeStore();
    }

}
