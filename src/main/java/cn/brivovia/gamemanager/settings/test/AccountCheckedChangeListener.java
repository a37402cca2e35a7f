package cn.brivovia.gamemanager.settings.test;

import android.widget.RadioGroup;

import elritia.wk.R;

/**
 * Keeps the shared account flag: true while the test account environment is checked.
 */
final class AccountCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final TestPage page;
    final boolean[] flags;

    AccountCheckedChangeListener(TestPage page, boolean[] flags) {
        this.page = page;
        this.flags = flags;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        flags[0] = checkedId == R.id.radiobutton_account_test;
    }
}
