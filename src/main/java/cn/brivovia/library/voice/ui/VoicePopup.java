/*
 * Base for a recording popup bound to a container ViewGroup, whose subclasses build the view and
 * react to progress, duration, cancel, show and hide. show and hide both set finished to true
 * before passing the container to onShow or onHide, so isFinished reports whether either has run.
 * post hands work to the container's message queue and drops it when the container is null.
 */
package cn.brivovia.library.voice.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 录音弹框的抽象类
 */
public abstract class VoicePopup {

    ViewGroup container;

    public VoicePopup(ViewGroup container) {
        this.container = container;
    }

    /**
     * 获取拉起的view
     * @param context
     * @return
     */
    public abstract View createView(Context context);

    /**
     * 重置UI状态
     */
    public abstract void onReset();

    /**
     * 录音进程
     * @param percentage 0-100
     */
    public abstract void onProgress(int percentage);

    /**
     * 录音时长变化
     * @param percentage
     */
    public abstract void onDuration(long percentage);

    /**
     * 录音准备时，布局view的显示
     */
    public abstract void onShow(ViewGroup container);

    /**
     * 取消录音
     */
    public abstract void onCancel();

    /**
     * 录音完成
     */
    public abstract void onHide(ViewGroup container);

    boolean finished = false;

    public void show() {
        finished = true;
        onShow(container);
    }

    public void hide() {
        finished = true;
        onHide(container);
    }


    public void post(Runnable run) {
        if (container != null) {
            container.post(run);
        }
    }

    public boolean isFinished() {
        return finished;
    }
}
