/*
 * Shared string keys for passing parameters between IM screens and requests, plus the option codes
 * those parameters carry.
 */
package cn.brivovia.modules.im.biz;

/**
 * 键值对参数名
 */
public interface ParamKeys {
    public static final String PARAM_JSON = "param_json";

    /**
     * Codes for group type, message receive mode, join permission and search type. Each group of
     * codes stands alone, so equal numbers in different groups are unrelated; for example,
     * GROUP_TYPE_ARMY and RECEIVE_TYPE_SILENT are both 2.
     */
    interface Options {

        public static final String SEARCH_TYPE_EXACT_TITLE = "精确搜索";
        public static final int GROUP_TYPE_ARMY = 2;
        public static final int GROUP_TYPE_GUILD = 3;
        public static final int RECEIVE_TYPE_NORMAL = 1;
        public static final int RECEIVE_TYPE_SILENT = 2;
        public static final int JOIN_PERMISSION_ALL = 1;
        public static final int JOIN_PERMISSION_VERIFY = 2;
        public static final int JOIN_PERMISSION_NONE = 3;
        public static final int SEARCH_TYPE_ID = 1;
        public static final int SEARCH_TYPE_NAME = 2;
        public static final int SEARCH_TYPE_EXACT = 3;
    }
    String GROUP_ID = "groupId";
    String UCID = "ucid";
    String TYPE = "type";
    String NAME = "name";
    String GAME_ID = "gameId";
    String LOGO_URL = "logoUrl";
    String RECEIVE_TYPE = "receiveType";
    String OWNER_UCID = "ownerUcid";
    String GUILD_ID = "guildId";
    String KWDS = "kwds";
    String JOIN_PERMISSION = "joinPermission";
    String SEARCH_TYPE = "searchType";
    String GIFT_STATUS = "giftStatus";
    String ASSIGN_TYPE = "assignType";
    String MSG = "msg";
    String ORIGIN = "origin";
    /**
     * Holds the same key string as MSG, so both names read and write the same entry.
     */
    String MSG_ALT = "msg";

}
