/*
 * Defines the key names used in download-state callback payloads, and a holder that pairs a game
 * id, package name and state with its data stored as a JSON string. DownloadStateHelper writes
 * GAME_ID, PKG_NAME, STATE, DATA and NETWORK into each state Bundle it sends. STATE and STATE_CODE
 * hold the same key, "state".
 */
package cn.brivovia.download.core;

import org.json.JSONObject;

public class DownloadCallbackParams {

    /**
     * 游戏id
     */
    public static final String GAME_ID = "gameId";

    /**
     * 包名
     */
    public static final String PKG_NAME = "pkgName";

    /**
     * 游戏的状态值
     */
    public static final String STATE = "state";


    /**
     * 游戏的相关数据(json格式)， 比如：游戏的下载数据
     */
    public static final String DATA = "data";

    /**
     * 游戏是否关注
     */
    public static final String IS_FOLLOW = "isFollow";

    /**
     * 尝试下载的次数
     */
    public static final String RETRY_COUNT = "retryCount";

    /**
     * 尝试下载的时间间隔
     */
    public static final String RETRY_INTERVAL = "retryInterval";


    /**
     * 网络状态
     */
    public static final String NETWORK = "network";


    /**
     * 状态值
     */
    public static final String STATE_CODE = "state";


    /**
     * 错误信息
     */
    public static final String MSG = "msg";

    /**
     * 解压或者安装任务的进度
     */
    public static final String PROGRESS = "progress";


    /**
     * 文件已下载的大小，单位byte
     */
    public static final String DOWNLOADED_BYTES = "downloadedBytes";

    /**
     * 文件总大小，单位byte
     */
    public static final String FILE_SIZE = "fileSize";

    /**
     * 下载速度
     */
    public static final String DOWNLOAD_SPEED = "downloadSpeed";

    /**
     * 游戏的id
     */
    int gameId;

    /**
     * 游戏的包名
     */
    String pkgName;

    /**
     * 游戏对应的状态
     */
    int state;

    /**
     * json字符串(包含下载数据)
     */
    String dataJson;

    /**
     * The data is turned into a string here, so later changes to the JSONObject do not reach
     * dataJson. data must be non-null, or toString() throws a NullPointerException.
     */
    public DownloadCallbackParams(int gameId, String pkgName, int state, JSONObject data) {
        this.gameId = gameId;
        this.pkgName = pkgName;
        this.state = state;
        this.dataJson = data.toString();
    }

}
