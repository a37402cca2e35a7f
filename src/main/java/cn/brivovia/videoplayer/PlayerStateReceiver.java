/*
 * Broadcast receiver that pauses or resumes the shared VideoPlayer session from system broadcasts.
 * An int "state" extra of 0 sends an idle event to a player that is playing, and 1 sends a resume
 * event only when the player is playable and auto start is enabled. Screen-off clears the
 * session's autoStartEnabled flag and idles playback, and screen-on sets it again, so that flag
 * decides whether later state-1 broadcasts may resume.
 */
package cn.brivovia.videoplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PlayerStateReceiver extends BroadcastReceiver {
    final VideoPlayer session;

    PlayerStateReceiver(VideoPlayer session) {
        this.session = session;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (intent.hasExtra("state")) {
                int state = intent.getIntExtra("state", -1);
                if (0 == state) {
                    if (session.player != null && session.player.isPlayingNow()) {
                        session.player.sendIdleEvent();
                    }
                } else if (1 == state) {
                    if (session.player != null && session.player.isPlayable()) {
                        if (session.player != null && session.autoStartEnabled) {
                            session.player.sendResumeEvent();
                        }
                    }
                }
            }
        }

        // 息屏时禁止自动播放，解屏时放开
        if (intent != null && intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
            // Cleared before idling, so a state-1 broadcast that arrives while the screen is off
            // cannot resume playback.
            session.autoStartEnabled = false;
            if (session.player != null && session.player.isPlayingNow()) {
                session.player.sendIdleEvent();
            }
        } else if (intent != null && intent.getAction().equals("android.intent.action.SCREEN_ON")) {
            session.autoStartEnabled = true;
        }
    }
}
