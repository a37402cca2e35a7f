/*
 * A horizontal control bar, inflated from a layout, that shows the elapsed and total time, a seek
 * bar, a resolution label and a full-screen button. Clicks on the resolution label and the
 * full-screen button are forwarded to the VideoControl set through setVideoControlImpl. The seek
 * bar always keeps the internal ProgressSeekListener. That listener reads this view's
 * package-private currentTimeView, videoControl and seekBarListener fields, so those fields must
 * stay reachable from it. The player pushes state in through setSeekBarMaxDuration, setTotalTime
 * and updateProgress.
 */
package cn.brivovia.gamemanager.video.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.brivovia.gamemanager.video.VideoControl;
import cn.brivovia.gamemanager.video.model.PlayState;
import cn.brivovia.library.uilib.generic.base.DrawableHelper;
import cn.brivovia.library.util.DateTimeUtil;
import cn.elravo.svg.view.SVGImageView;

import elritia.wk.R;

public class MediaControllerView extends LinearLayout implements View.OnClickListener  {

    /**
     * Null until setVideoControlImpl runs; while it is null, clicks and finished seeks are
     * ignored.
     */
    VideoControl videoControl;
    TextView currentTimeView;
    private TextView totalTimeView;
    private SeekBar progressBar;
    public TextView resolutionView;
    private SVGImageView fullScreenButton;
    private PlayState playState = new PlayState(PlayState.State.PLAY);

    /**
     * Optional outside listener. The internal ProgressSeekListener forwards events to it and reads
     * this field at each event, so it can be replaced or cleared at any time.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener;

    public MediaControllerView(Context context) {
        super(context);
        initView(context);
    }

    public MediaControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public MediaControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.media_controller, this);
        //播放时间
        currentTimeView = (TextView) findViewById(R.id.time_current_por);
        //总时间
        totalTimeView = (TextView) findViewById(R.id.time_total_por);
        //总进度条
        progressBar = (SeekBar) findViewById(R.id.media_controller_progress);
        //清晰度
        resolutionView = (TextView) findViewById(R.id.resolution);
        resolutionView.setOnClickListener(this);
        //横屏
        fullScreenButton = (SVGImageView) findViewById(R.id.full_screen);
        fullScreenButton.setOnClickListener(this);

        // The SeekBar is bound to the internal listener once here; outside code should register
        // through setOnSeekBarChangeListener rather than on the bar itself, or seeking and the
        // time label would stop working.
        progressBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
    }

    /**
     * Does not touch the SeekBar. Passing null turns off forwarding, but seeking still works.
     */
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener l) {
        seekBarListener = l;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the resolution label and the full-screen button use this listener, so these two
            // ids are the only ones that reach the switch.
            case R.id.resolution:
                if (videoControl != null) {
                    // The controller receives the label's current text. The label is then drawn as
                    // expanded; switching it back through setResolutionExpanded(false) is left to
                    // the caller.
                    videoControl.onResolutionClick(resolutionView.getText().toString());
                    setResolutionExpanded(true);
                }
                break;
            case R.id.full_screen:
                if (videoControl != null) {
                    videoControl.onFullScreenClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Progress values given to updateProgress and those read back on a seek are in the same unit
     * as this maximum, because each is also shown as a time through formatTimeUtc.
     */
    public void setSeekBarMaxDuration(int duration) {
        progressBar.setMax(duration);
    }

    public void setTotalTime(int duration) {
        String time = DateTimeUtil.formatTimeUtc(duration);
        totalTimeView.setText(time);
    }

    public final void setCurrentTime(int time) {
        currentTimeView.setText(DateTimeUtil.formatTimeUtc(time));
    }

    public void setVideoControlImpl(VideoControl videoControl) {
        this.videoControl = videoControl;
    }

    public final void updateProgress(int progress, int bufferPercent) {
        progressBar.setProgress(progress);
        // bufferPercent is a 0 to 100 share scaled onto the bar's range. Multiplying before
        // dividing keeps integer precision: with max 120000 and 25 percent, 25 * 120000 / 100 =
        // 30000.
        progressBar.setSecondaryProgress(bufferPercent * progressBar.getMax() / 100);
        currentTimeView.setText(DateTimeUtil.formatTimeUtc(progress));
    }

    public void setPlayState(PlayState playState) {
        this.playState = playState;
    }

    public void setResolutionText(CharSequence text) {
        // Null or empty text hides the label completely instead of showing it blank; non-empty
        // text also makes a hidden label visible again.
        if (TextUtils.isEmpty(text)) {
            resolutionView.setVisibility(View.GONE);
        } else {
            resolutionView.setText(text);
            resolutionView.setVisibility(View.VISIBLE);
        }
    }

    public void setResolutionEnable(boolean able) {
        resolutionView.setEnabled(able);
    }

    public void setResolutionExpanded(boolean expanded) {
        // When expanded, the label gets the accent colour and the pack-up icon; otherwise it gets
        // white and the open-up icon. Each icon is loaded fresh on every call.
        if (expanded) {
            resolutionView.setTextColor(getResources().getColor(R.color.color_f67B29));
            resolutionView.setCompoundDrawablesWithIntrinsicBounds(null, null, DrawableHelper.loadDrawable(getContext(), R.raw.ng_video_packup_icon), null);
        } else {
            resolutionView.setTextColor(getResources().getColor(R.color.white));
            resolutionView.setCompoundDrawablesWithIntrinsicBounds(null, null, DrawableHelper.loadDrawable(getContext(), R.raw.ng_video_openup_icon), null);
        }
    }
}
