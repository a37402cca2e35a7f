/*
 * Shows the voice-recording popup: first a loading panel, then either a volume meter with a
 * remaining-time label or a cancel prompt. Each onShow inflates a fresh layout into the container
 * and resets it to loading. The first onProgress, onDuration or onReset call then replaces loading
 * with the status panel. The recordingActive flag decides whether the meter or the cancel prompt
 * is shown and whether updates are applied. onCancel clears that flag, and onShow and onReset set
 * it again.
 */
package cn.brivovia.im.biz.chat.voice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.library.voice.ui.VoicePopup;
import cn.brivovia.library.voice.ui.VoiceVolumeDisplay;

/**
 * 录音音量大小提示
 */
public class VoiceRecordStatusView extends VoicePopup {

    /**
     * Limit in milliseconds (ten seconds). A duration at or under it shows the remaining seconds,
     * and a larger one shows the cancel tip.
     */
    private final long maxDuration = 10 * 1000;
    private View loadingView;
    private View statusView;
    private View rootView;
    private View recordingView;
    private View cancelView;
    private VoiceVolumeDisplay volumeDisplay;
    private TextView labelView;

    private boolean recordingActive = true;

    public VoiceRecordStatusView(ViewGroup container) {
        super(container);
    }

    @Override
    public View createView(Context context) {
        // The layout is inflated with no parent, so its layout params are set here to fill the
        // container.
        View view = LayoutInflater.from(context).inflate(ImResourceIds.layout.im_view_voice_record_status, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        loadingView = view.findViewById(ImResourceIds.id.layout_recorder_loading);
        statusView = view.findViewById(ImResourceIds.id.layout_recorder_status);
        recordingView = statusView.findViewById(ImResourceIds.id.layout_recording);
        cancelView = statusView.findViewById(ImResourceIds.id.layout_cancel_recording);
        volumeDisplay = (VoiceVolumeDisplay) recordingView.findViewById(ImResourceIds.id.view_voice_volume);
        // Starts the meter at zero so a new popup shows no leftover level.
        volumeDisplay.setPercentage(0, false);
        // 录音剩余时间提示
        labelView = (TextView) recordingView.findViewById(ImResourceIds.id.tv_label);
        return view;
    }

    /**
     * 将弹窗显示出来
     */
    @Override
    public void onShow(ViewGroup container) {
        if (container != null) {
            // Any earlier root is removed before a new layout is inflated, so repeated shows never
            // stack two layouts; the view fields then point into the new layout.
            if (rootView != null) {
                container.removeView(rootView);
                rootView = null;
            }
            rootView = createView(container.getContext());
            container.addView(rootView);

            loadingView.setVisibility(View.VISIBLE);
            recordingView.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
        }

        // This is set even when the container is null, so later updates after a show display the
        // meter again.
        recordingActive = true;
    }

    @Override
    public void onHide(ViewGroup container) {
        if (container != null && rootView != null) {
            container.removeView(rootView);
            rootView = null;
        }
    }

    /**
     * 录音过程中，音波变化, type为0~100之间
     *
     * @param type 取值范围为0~100
     */
    @Override
    public void onProgress(int type) {
        showRecordingState();
        // 音量波形展示
        if (recordingActive) {
            if(volumeDisplay != null) {
                volumeDisplay.setPercentage(type, true);
            }
        }
    }

    /**
     * 录音过程中，提示剩余时间或者是取消提示
     */
    @Override
    public void onDuration(long duration) {
        showRecordingState();
        if (recordingActive) {
            if(labelView != null) {
                // For example, 7500 ms shows the remaining-time text with "7", because integer
                // division drops the fraction, while 12000 ms is over the limit and shows the
                // cancel tip.
                if (duration <= maxDuration) {
                    Context context = labelView.getContext();
                    labelView.setText(context.getString(ImResourceIds.string.im_chat_voice_record_remain_time, String.valueOf(duration / 1000)));
                } else {
                    labelView.setText(ImResourceIds.string.im_chat_voice_record_cancel_tips);
                }
            }

        }
    }

    /**
     * 重置界面状态
     */
    @Override
    public void onReset() {
        recordingActive = true;
        showRecordingState();
    }

    private void showRecordingState() {
        // The null checks let this run before createView has been called, and visibility is only
        // changed when it differs from the target.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
        if (statusView != null && statusView.getVisibility() != View.VISIBLE) {
            statusView.setVisibility(View.VISIBLE);
        }
        // When recording is cancelled, the cancel view is left as onCancel set it.
        if (recordingActive) {
            if (cancelView != null && cancelView.getVisibility() == View.VISIBLE) {
                cancelView.setVisibility(View.INVISIBLE);
            }
            if (recordingView != null && recordingView.getVisibility() != View.VISIBLE) {
                recordingView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCancel() {
        // The flag is cleared first, so later progress and duration calls leave the cancel prompt
        // in place until onReset or onShow. The meter is made INVISIBLE rather than GONE, so its
        // layout space is kept.
        recordingActive = false;
        if (statusView != null && statusView.getVisibility() != View.VISIBLE) {
            statusView.setVisibility(View.VISIBLE);
        }
        if (recordingView != null && recordingView.getVisibility() == View.VISIBLE) {
            recordingView.setVisibility(View.INVISIBLE);
        }
        if (cancelView != null && cancelView.getVisibility() != View.VISIBLE) {
            cancelView.setVisibility(View.VISIBLE);
        }
    }
}
