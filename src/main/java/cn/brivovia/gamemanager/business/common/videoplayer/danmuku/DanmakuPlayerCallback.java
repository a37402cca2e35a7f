/*
 * Forwards video-player lifecycle events to an NGDanmakuView so its danmaku insertion loop follows
 * playback. onStart and onResume2 call O_ and c, which turn drawing on and post the view's run
 * loop; onStop, onPause2 and onViewChanged call N_, and onRelease calls d, which turn drawing off
 * and drop queued runs. Screen-mode changes pick one of three layouts.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.danmuku;

import android.support.annotation.NonNull;
import android.view.View;

import cn.brivovia.gamemanager.business.common.videoplayer.core.PlayerCallbackAdapter;

public class DanmakuPlayerCallback extends PlayerCallbackAdapter {

    private NGDanmakuView danmakuView;

    public DanmakuPlayerCallback(@NonNull NGDanmakuView danmakuView) {
        this.danmakuView = danmakuView;
    }

    /**
     * Each override calls super first; CallSuper asks subclasses to keep calling these in turn.
     */
    @android.support.annotation.CallSuper
    @Override
    public void onResume2() {
        super.onResume2();
        if (danmakuView != null) {
            danmakuView.c();
        }
    }

    @android.support.annotation.CallSuper
    @Override
    public void onStart() {
        super.onStart();
        if (danmakuView != null) {
            danmakuView.O_();
        }
    }

    @android.support.annotation.CallSuper
    @Override
    public void onStop() {
        super.onStop();
        if (danmakuView != null) {
            danmakuView.N_();
        }
    }

    @android.support.annotation.CallSuper
    @Override
    public void onPause2() {
        super.onPause2();
        if (danmakuView != null) {
            danmakuView.N_();
        }
    }

    @android.support.annotation.CallSuper
    @Override
    public void onRelease() {
        super.onRelease();
        if (danmakuView != null) {
            danmakuView.d();
        }
    }

    @android.support.annotation.CallSuper
    @Override
    public void onScreenModeChanged(int screenMode, int newMode) {
        super.onScreenModeChanged(screenMode, newMode);

        // Switches on the second argument: 0 applies the portrait layout, 1 fullscreen, 2 compact,
        // and any other value changes nothing. Each layout re-attaches the view and clears what it
        // shows.
        switch (newMode) {
            case 0:
                if (danmakuView != null) {
                    danmakuView.applyPortraitLayout();
                }
                break;
            case 1:
                if (danmakuView != null) {
                    danmakuView.applyFullscreenLayout();
                }
                break;
            case 2:
                if (danmakuView != null) {
                    danmakuView.applyCompactLayout();
                }
                break;
            default:
                break;
        }
    }

    @android.support.annotation.CallSuper
    @Override
    public void onViewChanged(View newView) {
        super.onViewChanged(newView);
        if (danmakuView != null) {
            danmakuView.N_();
        }
    }
}
