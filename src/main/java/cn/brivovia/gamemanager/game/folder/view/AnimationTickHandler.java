/*
 * Drives a self-rescheduling tick that moves two wave control points in opposite directions, 5
 * pixels every 150 ms, bouncing between waveBaseY minus and plus waveAmplitude, and redraws the
 * view on each tick.
 */
package cn.brivovia.gamemanager.game.folder.view;

import android.os.Handler;
import android.os.Message;

final class AnimationTickHandler extends Handler {
    final CleanMasterDisplayView displayView;

    AnimationTickHandler(CleanMasterDisplayView displayView) {
        this.displayView = displayView;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 4099) {
            // The visible flag is the direction. With base 100 and amplitude 20, ctrl1Y climbs to
            // 120, flips visible to false, then falls to 80 and flips it back.
            if (this.displayView.ctrl1Y >= this.displayView.waveBaseY + this.displayView.waveAmplitude) {
                this.displayView.visible = false;
            }
            if (this.displayView.ctrl1Y <= this.displayView.waveBaseY - this.displayView.waveAmplitude) {
                this.displayView.visible = true;
            }
            this.displayView.ctrl1Y = this.displayView.visible ? this.displayView.ctrl1Y + 5.0F : this.displayView.ctrl1Y - 5.0F;
            this.displayView.ctrl2Y = this.displayView.visible ? this.displayView.ctrl2Y - 5.0F : this.displayView.ctrl2Y + 5.0F;
            this.displayView.invalidate();
            // Each handled tick posts the next one with code 4099, so one message keeps the loop
            // going.
            this.displayView.handler.sendEmptyMessageDelayed(4099, 150L);
        }
    }
}
