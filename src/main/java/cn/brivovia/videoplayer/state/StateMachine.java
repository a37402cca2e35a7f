/*
 * Finite state machine for the video player core. It keeps seven State objects in a list whose
 * index is the state number and passes each message to the current state's doAction. States call
 * back into changeState, which swaps the current state, records its index and then runs the new
 * state's enter. So one handleMessage call can cause one transition together with its core update.
 */
package cn.brivovia.videoplayer.state;

import android.util.Log;

import cn.brivovia.videoplayer.core.MediaPlayerCore;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放器的有限状态机
 */
public class StateMachine implements StateContext {

    private static final String TAG = StateMachine.class.getSimpleName();


    /**
     * 当前状态下标
     */
    public int state;

    /**
     * Starts as InitState without running its enter. state is 0 by default, which matches init's
     * index.
     */
    private State currentState;

    private List<State> states = new ArrayList<>();


    public StateMachine(MediaPlayerCore core) {
        State initState = new InitState(core,this);
        State playErrorState = new PreparingState(core,this);
        State preparedState = new PreparedState(core, this);
        State playState = new PlayState(core, this);
        State pauseState = new PauseState(core, this);
        State completeState = new CompleteState(core, this);
        State playErrState = new ErrorState(core, this);

        // 状态下标依次为：0 初始化，1 准备中，2 已就绪，3 播放，4 暂停，5 完成，6 错误
        states.add(initState);
        states.add(playErrorState);
        states.add(preparedState);
        states.add(playState);
        states.add(pauseState);
        states.add(completeState);
        states.add(playErrState);

        currentState = initState;
    }

    public final void handleMessage(int msgId) {
        Log.i(TAG, "handleMessage currStateInt = " + state);


        currentState.doAction(msgId);

    }

    @Override
    public final void changeState(int targetState, int msgId) {
        // The index and current state change before enter runs, so enter and anything it triggers
        // see the new state through getCurrentState. An index outside 0 to 6 makes states.get
        // throw IndexOutOfBoundsException.
        currentState = states.get(targetState);
        state = targetState;
        currentState.enter(msgId);
    }

    @Override
    public final int getCurrentState() {
        return state;
    }

}
