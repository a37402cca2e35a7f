/*
 * Runs the player's state machine. Seven PlayState handlers sit in a list whose index equals the
 * STATE_ constant. handleMessage hands each event to the current handler, and the handler calls
 * back into changeState to move. A transition runs onExit on the old handler, then onEnter on the
 * new one with the event that caused it, so that event can steer the new state's entry. All
 * handlers share one MediaPlayerCore and this object as their StateController.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.playstate;

import cn.brivovia.gamemanager.business.common.videoplayer.core.MediaPlayerCore;
import cn.brivovia.library.stat.log.NgLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理视频播放状态的类
 * 
 */
public class PlayStateManager implements StateController {
    private static final String TAG = "PlayStateManager";

    /**
     * The shown handlers compare event codes only by equality.
     */
    public static final int INIT_PLAYER_EVENT = 0x1000001; // 初始化播放器事件

    public static final int MIDDLE_PLAY_BUTTON_CLICK_EVENT = 0x1000002; // 中间播放按钮点击事件

    public static final int RESERVED_EVENT_16777219 = 0x1000003;

    public static final int PLAY_EVENT = 0x1000004; // 播放事件

    public static final int NO_NETWORK_EVENT = 0x1000005; // 无网络事件

    public static final int PLAY_ADDRESS_ERROR_EVENT = 0x1000006; // 播放地址出错事件

    public static final int PLAY_PAUSE_BUTTON_CLICK_EVENT = 0x1000007; // 播放和暂停按钮点击事件

    public static final int PREPARED_EVENT = 0x1000008; // 准备完毕事件

    public static final int RESERVED_EVENT_16777225 = 0x1000009;

    public static final int PROGRESS_DRAG_EVENT = 0x1000010; // 进度条拖动事件

    public static final int PLAY_COMPLETE_EVENT = 0x1000011; // 播放完成事件

    public static final int PLAY_FAILED_EVENT = 0x1000012; // 播放失败事件

    public static final int PAUSE_REQUEST_EVENT = 0x1000013; // 暂停事件

    public static final int RESUME_REQUEST_EVENT = 0x1000014; // 恢复播放事件

    public static final int ACTIVE_PAUSE_EVENT = 0x1000015; // 主动设置暂停事件

    public static final int RETRY_EVENT = 0x1000016; // 重试事件

    public static final int RETRY_EVENT_ALT = 0x1000017; // 重试事件的备用

    public static final int RELEASE_EVENT = 0x1000018; // 释放事件

    public static final int SYNC_STATE_EVENT = 0x1000019; // 同步状态

    public static final int ACTIVE_START_EVENT = 0x1000020; // 主动设置start事件

    public static final int START_PLAY_EVENT = 0x1000021; // 开始播放事件

    public static final int DANMAKU_CONTINUE_EVENT = 0x1000022; // 弹幕继续事件

    public static final int RESET_EVENT = 0x1000023; // 重置事件

    public static final int REPLAY_EVENT = 0x1000024; // 重新播放

    public static final int STATE_INIT = 0; // 初始状态

    public static final int STATE_PREPARING = 1; // 视频准备的状态

    public static final int STATE_IDLE = 2; // 空闲状态

    public static final int STATE_PLAYING = 3; // 播放状态

    public static final int STATE_PAUSED = 4; // 暂停状态

    public static final int STATE_ERROR = 5;

    public static final int STATE_COMPLETE = 6;

    /**
     * Starts at the int default 0, which is STATE_INIT and matches the initial handler; only
     * changeState updates it.
     */
    private int currentStateIndex;

    private List<PlayState> states = new ArrayList<PlayState>();

    private PlayState currentStateHandler;

    /**
     * 构造方法，实例化个状态类和添加至队列
     *
     * @param player 状态类所依托的播放器
     */
    public PlayStateManager(MediaPlayerCore player) {
        NgLog.d(TAG + " onCreate");

        InitState initState = new InitState(player, this);
        PreparingState preparingState = new PreparingState(player, this);
        IdleState idleState = new IdleState(player, this);
        PlayingState playingState = new PlayingState(player, this);
        PauseState pauseState = new PauseState(player, this);
        CompleteState completeState = new CompleteState(player, this);
        ErrorState errorState = new ErrorState(player, this);

        // Insertion order fixes each state's index and must follow STATE_INIT through
        // STATE_COMPLETE: error at 5, complete at 6.
        states.add(initState);
        states.add(preparingState);
        states.add(idleState);
        states.add(playingState);
        states.add(pauseState);
        states.add(errorState);
        states.add(completeState);

        // The initial handler is set without calling onEnter, so player.setInitState first runs
        // only when an event reaches InitState or a transition enters it.
        currentStateHandler = initState;
    }

    /**
     * 处理消息响应
     */
    public void handleMessage(int msgId) {
        NgLog.d(TAG + " handleMessage currStateInt = " + currentStateIndex + " msgId:" + getEventName(msgId));
        // Events the current handler does not list are dropped with no transition and no error.
        currentStateHandler.onAction(msgId);
    }

    @Override
    public void changeState(int newStateIndex, int msgId) {
        // The old handler exits before the swap, and the index is updated before onEnter, so
        // getState called from onEnter or from a nested changeState sees the new state. Changing
        // to the current index still runs onExit and onEnter, which PauseState relies on for
        // SYNC_STATE_EVENT.
        currentStateHandler.onExit();
        // An index outside 0 to 6 makes states.get throw IndexOutOfBoundsException after the old
        // handler's onExit has run, leaving handler and index as they were.
        currentStateHandler = states.get(newStateIndex);
        currentStateIndex = newStateIndex;
        currentStateHandler.onEnter(msgId);
    }

    @Override
    public int getState() {
        return currentStateIndex;
    }

    public static String getEventName(int msgId) {
        // Only some events have names; others log as their decimal value, for example RETRY_EVENT
        // (0x1000016) prints 16777238.
        switch (msgId) {
            case INIT_PLAYER_EVENT:
                return "初始化播放器事件";
            case MIDDLE_PLAY_BUTTON_CLICK_EVENT:
                return "中间播放按钮点击事件id";
            case PLAY_EVENT:
                return "播放事件";
            case PLAY_PAUSE_BUTTON_CLICK_EVENT:
                return "播放和暂停按钮点击事件";
            case NO_NETWORK_EVENT:
                return "无网络事件";
            case PLAY_ADDRESS_ERROR_EVENT:
                return "播放地址出错事件";
            case PREPARED_EVENT:
                return "准备完毕事件";
            case PROGRESS_DRAG_EVENT:
                return "进度条拖动事件";
            case PLAY_COMPLETE_EVENT:
                return "播放完成事件";
            case ACTIVE_PAUSE_EVENT:
                return "主动设置暂停事件";
            case ACTIVE_START_EVENT:
                return "主动设置start事件";
            case START_PLAY_EVENT:
                return "开始播放事件";
            case REPLAY_EVENT:
                return "重新播放";
            default:
                return String.valueOf(msgId);
        }
    }
}
