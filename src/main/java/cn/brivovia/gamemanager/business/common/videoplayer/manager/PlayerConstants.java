/*
 * Declares shared constants for the video player: event name strings, bare message and mode codes,
 * player state codes 0 to 4, the connectivity-change action string, a default brightness, buffer
 * and timeout defaults, status strings, and keys for passing a video's type, URL and title. Only
 * values are declared here and nothing runs. PlayerControllerView compares the player state
 * against 4, the same value as STATE_COMPLETED.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.manager;

/**
 * The type Player constants.
 */
public class PlayerConstants {

    // 播放视频事件
    public final static String EVENT_PREPARE = "player_prepare";// 准备播放视频
    public final static String EVENT_START = "player_start";// 视频开始播放
    public final static String EVENT_END = "player_end";// 播放视频完毕
    public final static String EVENT_ERROR = "player_error";// 播放视频失败s
    public final static String EVENT_REPLAY = "player_replay";// 因播放完毕而重启播放视频
    public final static String EVENT_PAUSE = "player_pause";// 暂停视频播放
    public final static String EVENT_RESUME = "player_resume";// 继续播放视频
    public final static String EVENT_NOWIFI_CONFIRM = "player_nowifi_confirm";// 非wifi状态下用户手动确认继续观看
    public final static String EVENT_SCREEN_SWITCH = "player_screen_switch";// Video视频全屏、小屏切换


    /**
     * These are bare message codes, 0x101 to 0x103. They do not overlap the 0x106 to 0x108 codes
     * that PlayerControllerView's handler uses.
     */
    public static final int MSG_ONE = 0x101;
    public static final int MSG_TWO = 0x102;
    public static final int MSG_THREE = 0x103;

    /** All kinds of mode code*/
    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE  = 1;
    public static final int MODE_TWO  = 2;
    public static final int MODE_THREE = 3;

    /** Connectivity Receiver **/
    public static final String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";

    /**  MediaPlayer States**/
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    /**
     * The controller treats a state of 4 as a finished video. It hides the controls' auto-hide
     * timer and keeps the play button visible.
     */
    public static final int STATE_COMPLETED = 4;

    /** 默认亮度 */
    public static final float DEFAULT_BRIGHTNESS = 0.0f;

    /**  MediaPlayer defaults**/
    public static final int BUFFER_SIZE_MIN = 1024 * 2;
    /**
     * Both bounds evaluate to 1024 * 2 = 2048, so the minimum and the maximum are the same size.
     */
    public static final int BUFFER_SIZE_MAX = 1024 * 2;
    public static final int TIMEOUT_MS = 5000;

    /**
     * 播放器 播放状态
     *
     */
    // 类型字段					类型
    // type	视频类型（点播：normal）
    public static final String 	TYPE_NORMAL	= "normal";

    //	status	播放状态（complete   nowifi  error）
    public static final String  STATUS_COMPLETE  = "complete";
    public static final String  STATUS_ERROR = "error";
    public static final String  STATUS_NOWIFI = "nowifi";

    /**
     * These are fixed key strings for a video's type, URL and title. The only type value declared
     * here is TYPE_NORMAL.
     */
    public static final String EXTRA_VIDEO_TYPE = "videoType";
    public static final String EXTRA_VIDEO_URL = "videoUrl";
    public static final String EXTRA_VIDEO_TITLE = "videoTitle";


    public static final int ERROR_NONE = 0;

    public static final String EVENT_BEGIN = "player_begin";
}
