package cn.brivovia.gamemanager.game.gameinfo.model.request;

/**
 * Keys and values of the "game id for packages" request (type 1401) and of the record it leaves in
 * the "pref_game_id_info" preference.
 */
public final class GameInfoConstants {

    /**
     * Request parameters, as ApiRequests.getGameIdForPkg puts them: the package list (JSON array
     * text), the request mode, and the names of newly installed packages.
     */
    public static final String PARAM_PKG_NAME = "pkgList";
    public static final String PARAM_VERSION_CODE = "requestMode";
    public static final String PARAM_SIGN_MD5 = "packageNames";

    /**
     * The same parameters read back from the finished request.
     */
    public static final String KEY_PACKAGE_LIST = PARAM_PKG_NAME;
    public static final String KEY_REQUEST_MODE = PARAM_VERSION_CODE;
    public static final String KEY_PACKAGE_NAMES = PARAM_SIGN_MD5;

    /**
     * Result bundle of the operation: the answer's data (package name to game info, as JSON text)
     * and the request mode it answers.
     */
    public static final String KEY_RESULT = "result";
    public static final String KEY_UPDATE_TYPE = "updateType";

    /**
     * Request modes: every installed package, or only those not known yet.
     */
    public static final int RESULT_FULL = 1;
    public static final int RESULT_INCREMENTAL = 2;
    public static final int TYPE_FULL_UPDATE = RESULT_FULL;

    /**
     * In the stored record: how long a full answer stays valid (sent by the server with the
     * answer), and the flag written once an answer was applied.
     */
    public static final String INTERVAL_KEY = "gids_effective_time";
    public static final String KEY_FLAG = "flag";
    public static final String VALUE_DONE = "done";

    private GameInfoConstants() {
    }
}
