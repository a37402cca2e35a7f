/*
 * Reacts to voice recording states with statistics and, for some failures, a toast. State 0 and
 * states 201 and 203 record start, success and cancel actions. States 2 to 8 record a named
 * failure, and states 2, 3, 5, 6 and 7 also show a toast. Any other state is ignored.
 */
package cn.brivovia.modules.im.common.voice;

import cn.brivovia.library.stat.wa.WaValueEvent;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.voice.VoiceRecordCallback;
import cn.brivovia.modules.im.biz.stat.ImStatistics;

import java.io.Serializable;

import elritia.wk.R;

public class VoiceRecordListener implements VoiceRecordCallback, Serializable {
    @Override
    public void onRecordStateChanged(int state) {
        // State 1 and any value not listed here produce no toast and no statistic.
        switch (state) {
            case 0:
                ImStatistics.statVoiceAction(WaValueEvent.create("ac_vr_start"));
                break;
            case 2:
                DensityUtil.showToast(R.string.im_chat_voice_last_uploading);
                ImStatistics.statVoiceFailure("voiceFileUploadingError");
                break;
            case 3:
                DensityUtil.showToast(R.string.im_chat_voice_record_too_short);
                ImStatistics.statVoiceFailure("TooShortError");
                break;
            // No toast here; VoiceRecordErrorDialogListener shows a dialog for this state instead.
            case 4:
                ImStatistics.statVoiceFailure("voiceRecorderInitialError");
                break;
            case 5:
                DensityUtil.showToast(R.string.im_chat_voice_record_no_permission);
                ImStatistics.statVoiceFailure("lackPermission");
                break;
            case 6:
                DensityUtil.showToast(R.string.im_chat_voice_recorder_cache_fail);
                ImStatistics.statVoiceFailure("IOCacheError");
                break;
            case 7:
                DensityUtil.showToast(R.string.im_chat_voice_recorder_working_fail);
                ImStatistics.statVoiceFailure("compressError");
                break;
            // Encode errors are recorded silently, with no toast shown.
            case 8:
                ImStatistics.statVoiceFailure("onEncodeError");
                break;
            case 201:
                ImStatistics.statVoiceAction(WaValueEvent.create("ac_vr_success"));
                break;
            case 203:
                ImStatistics.statVoiceAction(WaValueEvent.create("ac_vr_cancel"));
                break;
        }
    }
}
