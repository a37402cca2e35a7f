/*
 * After an upload, puts the new voice tag on the page's voice row and submits it if it differs
 * from the stored voice.
 */
package cn.brivovia.sns.user.homepage.pages;

import cn.brivovia.library.voice.model.VoiceTag;

// 语音录好并上传后: the page shows the new voice and saves it
final class VoiceSaveListener implements VoiceDialog.SaveListener {
    final UserInfoEditFragment fragment;

    VoiceSaveListener(UserInfoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSave(VoiceTag tag) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.voiceText.setTag(tag);
        // Submits only when the tag differs from the stored voice, so recording the same voice
        // again sends nothing.
        if (fragment.isVoiceChanged()) {
            fragment.submitVoice();
        }
    }
}
