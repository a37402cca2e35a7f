/*
 * A process-wide singleton that holds the tag and key names and status codes used for guild-home
 * statistics events. recordEventWithValue turns a long into its decimal string and passes it to
 * recordEvent, for example 200 becomes "200".
 */
package cn.brivovia.guild.biz.home.modle;

public class GuildHomeStat {

    public static final String ENTER_GUILD_HOME_TAG = "enter_guild_home";
    public static final String HOME_CACHE_TAG = "home_cache";

    public static final String NET_DATA_KEY = "net_data";
    public static final String STATUS_CODE_KEY = "status_code";
    public static final String HOME_ERR_MSG_KEY = "home_err_msg";
    public static final String NET_ENV_KEY = "net_env";

    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;
    public static final int CODE_103 = 103;
    public static final int CODE_104 = 104;
    public static final int CODE_200 = 200;

    private static final String STAT_TAG = "guild_home_stat";

    private GuildHomeStat() {
    }


    public final static GuildHomeStat getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public synchronized void recordEvent(String tag, String value) {
    }

    public synchronized void recordEventWithValue(String tag, long value) {
        recordEvent(tag, String.valueOf(value));
    }

    public synchronized void flush() {
    }

    public synchronized void start() {
    }

    public synchronized void reset() {
    }

    /**
     * The JVM initializes this holder only when getInstance first reads INSTANCE, and class
     * initialization runs once, so every call returns the same object.
     */
    private static class SingletonHolder {
        private static final GuildHomeStat INSTANCE = new GuildHomeStat();
    }
}
