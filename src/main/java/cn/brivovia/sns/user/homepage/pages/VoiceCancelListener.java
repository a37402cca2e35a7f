package cn.brivovia.sns.user.homepage.pages;

// 取消录制: the voice row shows the stored voice again
final class VoiceCancelListener implements VoiceDialog.CancelListener {
    final UserInfoEditFragment fragment;

    VoiceCancelListener(UserInfoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        if (fragment.isAdded()) {
            fragment.initVoice();
        }
    }
}
