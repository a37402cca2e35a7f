/*
 * Confirm-dialog callback for deleting the voice intro; only the positive button acts.
 */
package cn.brivovia.sns.user.homepage.pages;

import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;

// 确认删除语音: the voice is cleared and the deletion sent
final class DeleteVoiceConfirmListener implements ConfirmDialog.ActionListener {
    final UserInfoEditFragment fragment;

    DeleteVoiceConfirmListener(UserInfoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive() {
        // The tag is cleared before submitVoice is called, so the submit runs with no voice left
        // on the view.
        fragment.voiceText.setTag(null);
        fragment.submitVoice();
    }

    @Override
    public void onNegative() {
    }
}
