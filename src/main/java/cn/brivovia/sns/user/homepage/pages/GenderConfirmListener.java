/*
 * Confirm-dialog callback that shows the gender string it was built with and saves it.
 */
package cn.brivovia.sns.user.homepage.pages;

import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;

// 确认性别: the gender is shown and saved once the user confirms
final class GenderConfirmListener implements ConfirmDialog.ActionListener {
    final UserInfoEditFragment fragment;
    final String gender;

    GenderConfirmListener(UserInfoEditFragment fragment, String gender) {
        this.fragment = fragment;
        this.gender = gender;
    }

    @Override
    public void onPositive() {
        // The text is set even when no basic info is loaded; submitBasicInfo runs only when it is.
        fragment.sexText.setText(gender);
        if (fragment.homePageInfo.userBasicInfo != null) {
            fragment.submitBasicInfo();
        }
    }

    @Override
    public void onNegative() {
    }
}
