/*
 * Parses the typed interval as an int and saves it under PrefKeys.settingStateTime in the page's
 * preference storage. It then shows a confirming toast.
 */
package cn.brivovia.gamemanager.settings.test;

import android.view.View;
import android.widget.EditText;

import cn.brivovia.framework.constants.PrefKeys;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.StringUtils2;

/**
 * Saves the typed stat send interval.
 */
final class SaveStateTimeClickListener implements View.OnClickListener {
    final TestPage page;
    final EditText intervalInput;

    SaveStateTimeClickListener(TestPage page, EditText intervalInput) {
        this.page = page;
        this.intervalInput = intervalInput;
    }

    @Override
    public final void onClick(View view) {
        // The value is stored with putInt, unlike the long notifications interval, so readers of
        // this key must read an int.
        page.prefStorage.putInt(PrefKeys.settingStateTime, StringUtils2.toInt(intervalInput.getText().toString().trim()));
        DensityUtil.showToast("数据上报间隔保存成功");
    }
}
