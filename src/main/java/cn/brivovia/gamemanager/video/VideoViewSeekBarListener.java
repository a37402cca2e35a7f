/*
 * Drives seek feedback for a VideoView. Each progress change marks the view as seeking, cancels
 * pending message 8 and shows the target and total times. Releasing the bar clears seeking and
 * schedules the controls to hide.
 */
package cn.brivovia.gamemanager.video;

import android.widget.SeekBar;

import cn.brivovia.library.util.DateTimeUtil;

final class VideoViewSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final VideoView view;

    VideoViewSeekBarListener(VideoView view) {
        this.view = view;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This runs for every progress change whatever fromUser is, so progress set from code also
        // marks the view as seeking.
        view.seeking = true;
        view.handler.removeMessages(8);//取消延时信息
        view.setStateView(view.playState.state);
        String currentTime = DateTimeUtil.formatTimeUtc(progress);
        String totalTime = DateTimeUtil.formatTimeUtc(view.endPosition);
        // Direction compares progress with the previous value: 30 to 45 passes true, 45 back to 20
        // passes false, and an equal value counts as forward.
        view.stateView.updateSeekInfo(progress >= view.lastPosition, currentTime, totalTime);
        view.lastPosition = progress;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        view.seeking = false;
        view.setStateView(view.playState.state);
        view.scheduleHide();
    }
}
