/*
 * Date-picker callback that writes the chosen date into the birthday field and, when basic info is
 * loaded, stores it there and reports the edit.
 */
package cn.brivovia.sns.user.homepage.pages;

import cn.brivovia.library.uilib.adapter.DatePickerDialog;

import java.util.Locale;

// 生日选择: the dialog has saved the date; the page shows it and reports the edit
final class BirthdayPickListener implements DatePickerDialog.OnDateSetListener {
    final UserInfoEditFragment fragment;

    BirthdayPickListener(UserInfoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(int year, int month, int day) {
        // The dialog can answer after the fragment is detached; its views are then left alone.
        if (!fragment.isAdded()) {
            return;
        }
        // Zero-padded, with US digits: 1990, 3, 7 gives "1990-03-07".
        fragment.birthdayText.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month, day));
        // Without basic info the text still changes, but nothing is stored or reported.
        if (fragment.homePageInfo.userBasicInfo != null) {
            fragment.homePageInfo.userBasicInfo.birthday = fragment.getBirthday();
            fragment.notifyUserInfoEdited();
        }
    }
}
