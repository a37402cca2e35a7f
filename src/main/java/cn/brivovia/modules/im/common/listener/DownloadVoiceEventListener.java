/*
 * Turns voice download events into toasts: code 100 shows the downloading tip and code 101 shows
 * the download-failed message. Any other code is ignored. It keeps no state, so one instance can
 * be reused.
 */
package cn.brivovia.modules.im.common.listener;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.library.voice.VoiceEventListener;

/**
 * 语音下载事件回调
 */

public class DownloadVoiceEventListener implements VoiceEventListener {
    /**
     * These codes sit apart from the recording codes 2 to 7 handled by the recording listeners.
     */
    private static final int VOICE_EVENT_DOWNLOAD_PREPARED = 100;
    private static final int VOICE_EVENT_DOWNLOAD_FAIL = 101;

    public DownloadVoiceEventListener() {
    }

    @Override
    public void onVoiceEvent(int eventCode) {
        // Unknown codes fall to default and do nothing.
        switch (eventCode) {
            case VOICE_EVENT_DOWNLOAD_PREPARED:
                ToastUtil.showToast(AppResources.string.im_chat_voice_downloading_tip);
                break;

            case VOICE_EVENT_DOWNLOAD_FAIL:
                ToastUtil.showToast(AppResources.string.im_chat_voice_download_fail);
                break;

            default:
                break;
        }
    }
}
