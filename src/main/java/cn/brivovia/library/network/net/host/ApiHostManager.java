/*
 * Maps the SERVER_TYPE_* integers to NGHost constants through one switch. The values are not
 * contiguous because 8 and 9 are unused. Any unmatched value, including those gaps, resolves to
 * NGHost.GAME_MANAGER_SERVICE.
 */
package cn.brivovia.library.network.net.host;

import cn.brivovia.library.network.impl.host.NGHost;

/**
 * Maps a server type to its NGHost.
 */
public class ApiHostManager {

    /**
     * The case labels refer to constants declared further down, which Java allows because they are
     * compile-time constants.
     */
    static public NGHost getApiHostByServer(int serverType) {
        switch (serverType) {
            case SERVER_TYPE_IM:
                return NGHost.IM_SERVICE;
            case SERVER_TYPE_GUILD:
                return NGHost.GUILD_SERVICE;
            case SERVER_TYPE_FILE:
                return NGHost.FILE_SERVICE;
            case SERVER_TYPE_GAMEMANAGER:
                return NGHost.GAME_MANAGER_SERVICE;
            case SERVER_TYPE_PUBLIC_ACCOUNT:
                return NGHost.PUBLIC_ACCOUNT_SERVICE;
            case SERVER_TYPE_MESSAGE_BOX:
                return NGHost.MESSAGE_BOX_SERVICE;
            case SERVER_TYPE_SNS:
                return NGHost.SNS_SERVICE;
            case SERVER_TYPE_ACCOUNT_CHECK:
                return NGHost.ACCOUNT_CHECK_SERVICE;
            case SERVER_TYPE_CMS:
                return NGHost.CMS_SERVICE;
        }
        // This is the default for unknown types. For example, serverType 8 matches no case and
        // returns the game manager service, the same result as SERVER_TYPE_GAMEMANAGER (1).
        return NGHost.GAME_MANAGER_SERVICE;
    }

    /**
     * takes value 1
     */
    public static final int SERVER_TYPE_GAMEMANAGER = 1;
    /**
     * takes value 2
     */
    public static final int SERVER_TYPE_GUILD = 2;
    /**
     * takes value 3
     */
    public static final int SERVER_TYPE_IM = 3;
    /**
     * takes value 4
     */
    public static final int SERVER_TYPE_FILE = 4;
    /**
     * takes value 5
     */
    public static final int SERVER_TYPE_SNS = 5;
    /**
     * takes value 6
     */
    public static final int SERVER_TYPE_PUBLIC_ACCOUNT = 6;
    /**
     * takes value 7
     */
    public static final int SERVER_TYPE_ACCOUNT_CHECK = 7;
    /**
     * takes value 10
     */
    public static final int SERVER_TYPE_CMS = 10;
    /**
     * takes value 11
     */
    public static final int SERVER_TYPE_MESSAGE_BOX = 11;
}
