/*
 * Turns drags on the video area into brightness, volume or seek gestures, and treats a plain tap
 * as a show/hide toggle for the controls. ACTION_DOWN stores an anchor point. ACTION_MOVE picks
 * one gesture once the drag passes seekDistance, then moves a 0..1000 value by the drag's share of
 * the screen size; brightness and volume are applied as it moves, while a seek is only previewed.
 * ACTION_UP calls seekToGesturePosition for a seek, ends the gesture and hides the tips. All state
 * lives in fields of the shared FullScreenController, read and written directly, and while locked
 * is set, moves do nothing.
 */
package cn.brivovia.videoplayer.manager;

import android.view.View;

import cn.brivovia.videoplayer.util.DisplayUtil;
import elritia.wk.R;

final class GestureTouchListener implements View.OnTouchListener {
    final FullScreenController controller;

    GestureTouchListener(FullScreenController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onTouch(View v, android.view.MotionEvent event) {
        // volumeStart and brightnessStart hold the anchor X and Y; every later delta is measured
        // from them.
        if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            controller.volumeStart = event.getX();
            controller.brightnessStart = event.getY();
            controller.postEmptyMessage();
        }
        // Moves are ignored while locked, but the ACTION_UP handling below still runs.
        if (event.getAction() == android.view.MotionEvent.ACTION_MOVE && !controller.locked) {
            float x = event.getX();
            float y = event.getY();
            float deltaX = x - controller.volumeStart;
            float deltaY = y - controller.brightnessStart;
            float absX = Math.abs(deltaX);
            float absY = Math.abs(deltaY);

            // Brightness is tracked on a 0..1000 scale and mapped to 0..255
            if (controller.isBrightnessGesture) {
                // The step is the drag's share of the screen height (gestureType) on the 0..1000
                // scale: a 100 px drag on a 2000 px screen moves touchX by 50.
                float step = (1000.0F * absY) / controller.gestureType;
                if (deltaY > 0.0F) {
                    controller.touchX = controller.touchX - step;
                } else {
                    controller.touchX += step;
                }
                // Worked example: touchX 550 gives 255 * 550 / 1000 = 140.25, truncated to 140.
                int brightnessValue = (int) (255.0F * controller.touchX / 1000.0F);
                if (brightnessValue < 0 || brightnessValue > 255) {
                    controller.brightnessStart = y;
                }
                if (controller.touchX < 0.0F) {
                    brightnessValue = 0;
                    controller.touchX = 0.0F;
                }
                if (controller.touchX > 1000.0F) {
                    brightnessValue = 255;
                    controller.touchX = 1000.0F;
                }
                // Positive deltaY is a downward drag, which lowers the level. The level is applied
                // only if it moved the finger's way relative to controller.brightness, and the
                // second argument is touchX as a percent, so 550 passes 55. The anchor moves to y
                // only when a level is applied or falls outside 0..255.
                if (deltaY > 0.0F) {
                    if (brightnessValue <= controller.brightness) {
                        controller.brightnessStart = y;
                        controller.setBrightness(brightnessValue, (int) (controller.touchX / 10.0F));
                    }
                } else if (brightnessValue >= controller.brightness) {
                    controller.brightnessStart = y;
                    controller.setBrightness(brightnessValue, (int) (controller.touchX / 10.0F));
                }
            }
            // Volume is tracked on a 0..1000 scale and mapped to 0..maxVolume
            if (controller.isScrolling) {
                int ySign = deltaY > 0.0F ? 1 : (deltaY == 0.0F ? 0 : -1);
                // Same scaling as brightness, applied to progressValue: screen height in
                // gestureType, 0..1000 scale.
                float yStep = (1.0F * absY * 1000.0F) / controller.gestureType;
                if (deltaY > 0.0F) {
                    controller.progressValue = controller.progressValue - yStep;
                } else {
                    controller.progressValue += yStep;
                }
                // Example: maxVolume 15 and progressValue 600 give 15 * 600 / 1000 = 9.
                int progressIndex = (int) (controller.maxVolume * controller.progressValue / 1000.0F);
                if (progressIndex < 0 || progressIndex > controller.maxVolume) {
                    controller.brightnessStart = y;
                }
                if (controller.progressValue < 0.0F) {
                    progressIndex = 0;
                    controller.progressValue = 0.0F;
                }
                if (controller.progressValue > 1000.0F) {
                    progressIndex = controller.maxVolume;
                    controller.progressValue = 1000.0F;
                }
                // A new volume is set only when it moves in the finger's direction relative to
                // currentVolume, and showVolumeTips gets the 0..1000 value rather than the index.
                if (deltaY > 0.0F) {
                    if (progressIndex <= controller.currentVolume) {
                        controller.brightnessStart = y;
                        controller.setVolume(progressIndex);
                        controller.showVolumeTips(controller.progressValue);
                    }
                } else if (progressIndex >= controller.currentVolume) {
                    controller.brightnessStart = y;
                    controller.setVolume(progressIndex);
                    controller.showVolumeTips(controller.progressValue);
                }
            }
            // Horizontal drag seeks; position is tracked on a 0..1000 scale of the duration
            if (controller.isVolumeGesture) {
                // The horizontal step uses the screen width (gestureStartValue). touchDownY holds
                // the position as 0..1000 of touchY, which holds the duration, and a drag to the
                // right moves forward.
                float xStep = (1000.0F * absX) / controller.gestureStartValue;
                if (deltaX > 0.0F) {
                    controller.touchDownY = controller.touchDownY + xStep;
                } else {
                    controller.touchDownY = controller.touchDownY - xStep;
                }
                // Example: touchY 120000 and touchDownY 250 give a target of 30000; a target at or
                // past either end is clamped and re-anchors at x.
                long seekTarget = (long) (controller.touchY * controller.touchDownY / 1000.0F);
                if (seekTarget <= 0L || seekTarget >= controller.touchY) {
                    controller.volumeStart = x;
                }
                if (seekTarget <= 0L) {
                    seekTarget = 0L;
                    controller.touchDownY = 0.0F;
                }
                if (seekTarget >= controller.touchY) {
                    seekTarget = (long) controller.touchY;
                    controller.touchDownY = 1000.0F;
                }
                // The preview through updateSeekPosition changes only when the target moves the
                // finger's way relative to seekPosition; the real seek waits for ACTION_UP.
                if (deltaX > 0.0F) {
                    if (seekTarget >= controller.seekPosition) {
                        controller.volumeStart = x;
                        controller.updateSeekPosition((int) controller.touchY, seekTarget);
                    }
                } else if (seekTarget <= controller.seekPosition) {
                    controller.volumeStart = x;
                    controller.updateSeekPosition((int) controller.touchY, seekTarget);
                }
            }
            // No gesture yet: pick one once the drag exceeds the threshold
            if (!controller.isBrightnessGesture && !controller.isScrolling && !controller.isVolumeGesture
                    && ((absY >= controller.seekDistance) || (absX >= controller.seekDistance)) && !controller.locked) {
                // Vertical wins ties. Screen sizes are read only while still 0, and the step
                // divisions above run only after a gesture flag is set here, which is after these
                // sizes are filled in.
                if (absY >= absX) {
                    if (controller.gestureType == 0) {
                        controller.gestureType = DisplayUtil.getScreenHeight(controller.context);
                    }
                    if (controller.gestureStartValue == 0) {
                        controller.gestureStartValue = DisplayUtil.getScreenWidth(controller.context);
                    }
                    // Left half adjusts brightness, right half adjusts volume
                    if (controller.volumeStart <= controller.gestureStartValue / 2) {
                        controller.isBrightnessGesture = true;
                        // Brightness starts from the system value: 128 gives touchX = 128 * 1000 /
                        // 255 = 501 with integer division, shown as 50 percent.
                        int currentBrightness = controller.getSystemBrightness();
                        controller.touchX = (currentBrightness * 1000) / 255;
                        controller.setBrightness(currentBrightness, (int) (controller.touchX / 10.0F));
                        controller.tipsText.setVisibility(View.VISIBLE);
                        controller.speedBar.setVisibility(View.GONE);
                        controller.tipsLayout.setBackgroundResource(R.color.player_controller_show_bg);
                    } else {
                        controller.isScrolling = true;
                        // Volume starts from getVolumePermille(), taken as the 0..1000 value.
                        controller.progressValue = controller.getVolumePermille();
                        controller.showVolumeTips(controller.progressValue);
                        controller.speedBar.setVisibility(View.GONE);
                        controller.tipsText.setVisibility(View.VISIBLE);
                        controller.tipsLayout.setBackgroundResource(R.color.player_controller_show_bg);
                    }
                } else {
                    String tag = FullScreenController.TAG;
                    if (controller.gestureStartValue == 0) {
                        controller.gestureStartValue = DisplayUtil.getScreenWidth(controller.context);
                    }
                    // A return of -1 from getProgressPermille() means no seek gesture starts; with
                    // no flag set, later moves test the threshold again.
                    if (controller.getProgressPermille() != -1) {
                        controller.isVolumeGesture = true;
                        controller.touchDownY = controller.getProgressPermille();
                        controller.touchY = controller.getDuration();
                        int delta = deltaX > 0.0F ? 1 : (deltaX == 0.0F ? 0 : -1);
                        // The preview starts at the current playback position.
                        controller.updateSeekPosition((int) controller.touchY, controller.getCurrentPosition());
                        controller.tipsText.setVisibility(View.VISIBLE);
                        controller.speedBar.setVisibility(View.VISIBLE);
                        controller.tipsLayout.setBackgroundResource(R.color.player_controller_show_bg);
                    }
                }
                // Runs whenever the threshold is passed, including when the seek gesture was not
                // started. Re-anchoring at the current point makes the first gesture step count
                // from here, not from ACTION_DOWN.
                if (controller.playerControl != null) {
                    controller.playerControl.onGestureStart();
                }
                controller.volumeStart = x;
                controller.brightnessStart = y;
            }
            // The controls are hidden on each move while a gesture is active.
            if (controller.isBrightnessGesture || controller.isScrolling || controller.isVolumeGesture) {
                controller.hideControls();
            }
        }
        if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
            // A release with no gesture is a tap, which toggles the controls, and this happens
            // even while locked.
            if (!controller.isBrightnessGesture && !controller.isScrolling && !controller.isVolumeGesture) {
                controller.toggleControls();
            }
            // Only seeking is deferred to release; brightness and volume were applied during the
            // moves.
            if (controller.isVolumeGesture) {
                controller.seekToGesturePosition();
                if (controller.playerControl != null) {
                    controller.playerControl.onGestureEnd();
                }
            }
            controller.isBrightnessGesture = false;
            controller.isScrolling = false;
            controller.isVolumeGesture = false;
            controller.tipsText.setVisibility(View.GONE);
            controller.speedBar.setVisibility(View.GONE);
            controller.tipsLayout.setBackgroundResource(0);
        }
        // Returning true consumes ACTION_DOWN, which Android requires for this view to receive the
        // later MOVE and UP events.
        return true;
    }
}
