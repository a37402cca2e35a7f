/*
 * Extends the voice recording listener so that a recorder start failure (state 4) also shows a
 * one-button alert. The alert appears only when the framework has a current activity.
 */
package cn.brivovia.modules.im.common.voice;

import android.app.Activity;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.uilib.adapter.dialog.CustomDialog;

import elritia.wk.R;

public final class VoiceRecordErrorDialogListener extends VoiceRecordListener {

    @Override
    public final void onRecordStateChanged(int state) {
        Activity activity;
        switch (state) {
            case 4:
                // Without a current activity, no dialog is shown and the failure is only recorded.
                if ((activity = GenericFramework.getInstance().getEnvironment().getCurrentActivity()) != null) {
                    new CustomDialog.Builder(activity).setAlertStyle(true).setTitle(activity.getString(R.string.voice_record_failure)).setMessage(activity.getString(R.string.voice_record_guide)).setCancelable(false).hideNegativeButton().setPositiveText(activity.getString(R.string.confirm)).showPositiveButton().create().show();
                    break;
                }
                break;
        }
        // The base handling still runs for every state, so statistics are recorded after the
        // dialog too.
        super.onRecordStateChanged(state);
    }
}
