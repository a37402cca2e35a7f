/*
 * Takes the text returned by the signature editor, shows it and copies the trimmed label text into
 * the stored user info; with no result it redraws the stored signature instead. Nothing is sent to
 * the server here.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;
import android.view.WindowManager;

import cn.brivovia.genericframework.basic.IResultListener;

/**
 * 编辑个性签名的回调
 */
class SignResultListener extends IResultListener {

    final UserInfoEditFragment fragment;

    SignResultListener(UserInfoEditFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Skipped entirely when the page has no activity or no basic info, which also leaves the input
     * mode unchanged.
     */
    @Override
    public void onResult(Bundle bundle) {
        if (fragment.getActivity() != null && fragment.homePageInfo != null && fragment.homePageInfo.userBasicInfo != null) {

            // Restores the resize input mode that onClick switched to adjust-nothing before
            // opening the editor.
            fragment.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            if (bundle != null) {
                String sign = bundle.getString("result_sign");
                fragment.signText.setText(sign);
                // The stored value is the trimmed label text, so surrounding spaces typed in the
                // editor are dropped.
                fragment.homePageInfo.userBasicInfo.sign = fragment.getSign();

            } else {
                // 刷新一次UI
                fragment.signText.setText(fragment.homePageInfo.userBasicInfo.sign);
            }
        }
    }

}
