/*
 * Takes the nickname typed in the nickname editor, puts it on the page and hands it to
 * submitNickname, which sends a check request only when it differs from the stored name.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;
import android.view.WindowManager;

import cn.brivovia.genericframework.basic.IResultListener;

/**
 * Reply to the nickname editor opened from the nickname row in onClick.
 */
class NickNameResultListener extends IResultListener {

    final UserInfoEditFragment fragment;

    NickNameResultListener(UserInfoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Bundle bundle) {
        if (fragment.isAdded() && fragment.getActivity() != null && fragment.getActivity().getWindow() != null) {
            // Puts back the resize input mode that onClick switched to adjust-nothing while the
            // editor was open; this runs even when no name comes back.
            fragment.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            if (bundle != null) {
                String name = bundle.getString("result_nick_name");

                fragment.nicknameText.setText(name);
                // The name goes through the label first because submitNickname reads the trimmed
                // label text, not the bundle.
                fragment.submitNickname();
            }
        }
    }

}
