/*
 * Defines string key names for task data, plus a small holder that keeps one task's id, package
 * name, int state and extra data as JSON text.
 */
package cn.brivovia.framework.constants;

import org.json.JSONObject;

public class TaskParams2 {
    /**
     * 游戏id
     */
    public static final String GAME_ID = "gameId";
    /**
     * 游戏包名
     */
    public static final String PKG_NAME = "pkgName";
    /**
     * task的状态
     */
    public static final String TASK_STATE = "state";
    /**
     * 任务的其他数据，json格式
     */
    public static final String DATA = "data";
    /**
     * 是否关注
     */
    public static final String IS_FOLLOW = "isFollow";
    public static final String RETRY_COUNT = "retryCount";
    public static final String RETRY_INTERVAL = "retryInterval";

    /**
     * 网络
     */
    public static final String NETWORK = "network";

    /**
     * 游戏安装状态
     */
    public static final String INSTALL_STATE = "state";

    /**
     * 文件大小
     */
    public static final String FILE_SIZE = "fileSize";
    /**
     * downloadSpeed
     */
    public static final String DOWNLOAD_SPEED = "downloadSpeed";
    public static final String MSG = "msg";
    /**
     * 进度
     */
    public static final String PROGRESS = "progress";
    public static final String DOWNLOADED_BYTES = "downloadedBytes";

    int state;
    int id;
    String packageName;
    String json;

    public TaskParams2(int id, String packageName, int state, JSONObject jsonObject) {
        this.id = id;
        this.packageName = packageName;
        this.state = state;
        // Turns the JSONObject into text once, here, so later changes to that object do not show
        // in json. A null jsonObject makes this line throw NullPointerException.
        json = jsonObject.toString();
    }
}
