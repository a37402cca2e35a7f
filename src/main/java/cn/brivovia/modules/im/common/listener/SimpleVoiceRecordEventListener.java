/*
 * Maps voice-recording event codes to toast messages. Codes 2, 3, 5, 6 and 7 each show one string
 * resource, and every other code does nothing. Subclasses such as ClientVoiceRecordEventListener
 * add their own handling and then call this method.
 */
package cn.brivovia.modules.im.common.listener;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.library.voice.VoiceEventListener;

import java.io.Serializable;

/**
 * 录音事件回调
 */
public class SimpleVoiceRecordEventListener implements VoiceEventListener, Serializable {
    @Override
    public void onVoiceEvent(int eventCode) {
        // Each handled code shows exactly one toast and keeps no state, so repeated events just
        // repeat the toast.
        switch (eventCode) {
            case 2:
                ToastUtil.showToast(AppResources.string.im_chat_voice_last_uploading);
                break;
            case 3: //录音时间太短
                ToastUtil.showToast(AppResources.string.im_chat_voice_record_too_short);
                break;
            case 5: //录音权限被拒
                ToastUtil.showToast(AppResources.string.im_chat_voice_record_no_permission);
                break;
            case 6: //录音缓存失败
                ToastUtil.showToast(AppResources.string.im_chat_voice_recorder_cache_fail);
                break;
            case 7:
                //录音设备工作失败
                ToastUtil.showToast(AppResources.string.im_chat_voice_recorder_working_fail);
                break;
            // Code 4 ends up here and gets no toast; ClientVoiceRecordEventListener shows a dialog
            // for it.
            default:
                break;
        }

    }

}
