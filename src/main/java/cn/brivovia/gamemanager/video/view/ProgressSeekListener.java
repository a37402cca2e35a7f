/*
 * Connects the controller bar's SeekBar to playback. While the user drags, it shows the dragged
 * position as the elapsed time and remembers it. On release it seeks the controller to that
 * position. Each event is passed on to the bar's optional outside listener.
 */
package cn.brivovia.gamemanager.video.view;

import android.widget.SeekBar;

import cn.brivovia.library.util.DateTimeUtil;

final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener
{
    final MediaControllerView controller;
    /**
     * Overwritten on every progress change, including programmatic ones from updateProgress, so a
     * seek happens on release only if the last change came from the user.
     */
    boolean fromUser;
    int progress;

    ProgressSeekListener(MediaControllerView controllerView)
    {
        this.controller = controllerView;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        this.fromUser = fromUser;
        // Programmatic changes update neither the label nor the stored position, and are not
        // forwarded.
        if (fromUser)
        {
            this.progress = progress;
            this.controller.currentTimeView.setText(DateTimeUtil.formatTimeUtc(progress));
            if (controller.seekBarListener != null)
            {
                controller.seekBarListener.onProgressChanged(seekBar, progress, fromUser);
            }
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar)
    {
        if (controller.seekBarListener != null)
        {
            controller.seekBarListener.onStartTrackingTouch(seekBar);
        }
    }

    public final void onStopTrackingTouch(SeekBar seekBar)
    {
        // The seek, and forwarding of the stop event, both need a user-made last change and an
        // attached controller; if either is missing, the release does nothing.
        if ((this.fromUser) && (this.controller.videoControl != null))
        {
            this.controller.videoControl.seekTo(this.progress);
            if (controller.seekBarListener != null)
            {
                controller.seekBarListener.onStopTrackingTouch(seekBar);
            }
        }
    }
}
