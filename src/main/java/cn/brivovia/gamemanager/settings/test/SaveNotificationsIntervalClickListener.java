/*
 * Parses the typed interval as a long and saves it under PrefKeys.settingNotificationsTime in the
 * page's preference storage. It then shows a toast confirming the save.
 */
package cn.brivovia.gamemanager.settings.test;

import android.view.View;
import android.widget.EditText;

import cn.brivovia.framework.constants.PrefKeys;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.StringUtils2;

/**
 * Saves the typed notifications check interval.
 */
final class SaveNotificationsIntervalClickListener implements View.OnClickListener {
    final TestPage page;
    final EditText intervalInput;

    SaveNotificationsIntervalClickListener(TestPage page, EditText intervalInput) {
        this.page = page;
        this.intervalInput = intervalInput;
    }

    @Override
    public final void onClick(View view) {
        // The value is stored with putLong, so readers of this key must read a long; the stat
        // interval beside it is stored as an int.
        page.prefStorage.putLong(PrefKeys.settingNotificationsTime, StringUtils2.toLong(intervalInput.getText().toString().trim()));
        DensityUtil.showToast("通知间隔保存成功");
    }
}
