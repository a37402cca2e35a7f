/*
 * Mutable snapshot of the player that the status views and control bar read. Fields are public and
 * set directly, and the no-argument constructor leaves state and mode null.
 */
package cn.brivovia.gamemanager.video.model;

/**
 * 播放器当前状态，由播放页/播放器写入，状态视图和控制条据此显示。
 * 状态值也以常量形式（PlayState.PLAY 等）提供。
 */
public class PlayState {

    public enum State {
        PLAY,
        PAUSE,
        LOADING,
        ERROR,
        REPLAY,
        COMPLETE,
        NET_WORK_CHANGE
    }

    /**
     * 进入当前状态的方式（播放/暂停切换、拖动进度、重播或下一个）
     */
    public enum PlayMode {
        PLAY_PAUSE,
        PLAY_SEEK,
        PLAY_GONE,
        REPLAY_PLAY_NEXT
    }

    /**
     * Aliases of the enum values, so callers can write PlayState.PLAY instead of
     * PlayState.State.PLAY.
     */
    public static final State PLAY = State.PLAY;
    public static final State PAUSE = State.PAUSE;
    public static final State LOADING = State.LOADING;
    public static final State ERROR = State.ERROR;
    public static final State REPLAY = State.REPLAY;
    public static final State COMPLETE = State.COMPLETE;
    public static final State NET_WORK_CHANGE = State.NET_WORK_CHANGE;

    public State state;
    public PlayMode mode;
    /** 状态视图上的提示文字 */
    public String hint;
    /** 加载中显示的文字 */
    public String text;
    public String extra;
    /** 加载速度，如 "120KB/s" */
    public String speedText;
    public int bufferPercent;
    /** 加载进度 0-100 */
    public int progress;
    /** 状态按钮的边长（像素），0 表示用布局中的大小 */
    public int size;

    public PlayState() {
    }

    /**
     * Sets only the state; every other field keeps its default.
     */
    public PlayState(State state) {
        this.state = state;
    }
}
