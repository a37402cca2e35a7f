/*
 * Adds a guidance dialog on top of the toast handling of SimpleVoiceRecordEventListener: event
 * code 4 opens a dialog on the current activity. Every code is then passed to the superclass. It
 * has no case for 4, so code 4 gets only the dialog, while codes 2, 3, 5, 6 and 7 still get their
 * toasts.
 */
package cn.brivovia.modules.im.common.listener;

import android.app.Activity;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;

/**
 * 录音事件回调
 */
public class ClientVoiceRecordEventListener extends SimpleVoiceRecordEventListener {

    @Override
    public void onVoiceEvent(int eventCode) {
        switch (eventCode) {
            case 4:
                //录音失败，弹出引导弹窗
                showTipsDialog();
                break;
            default:
                break;
        }
        // Runs after the switch for every code, so the superclass toasts are kept for all the
        // codes it handles.
        super.onVoiceEvent(eventCode);
    }

    /**
     * 录音失败弹窗显示
     */
    private void showTipsDialog() {
        Activity context = Framework.getInstance().getEnvironment().getCurrentActivity();
        // With no foreground activity there is nothing to attach the dialog to, so the failure
        // passes with no dialog.
        if (context == null) {
            return;
        }

        // The dialog closes itself when its left button is clicked, so nothing else needs to hold
        // it.
        new NGDialog2.Builder(context)
                .setTitleVisible(true)
                .setTitle(context.getString(AppResources.string.voice_record_failure))
                .setContent(context.getString(AppResources.string.voice_record_guide))
                .setRightButtonVisible(false)
                .hideLeftButton(true)
                .setLeftButtonText("确认")
                .dismissOnLeftClick()
                .build().show();
    }
}
