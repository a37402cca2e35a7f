/*
 * Fills the account and value fields with entry 0 of their preset arrays. If the trimmed account
 * text is not empty, it loads the page's JSON config, puts the trimmed value under that account
 * key and saves the config.
 */
package cn.brivovia.gamemanager.settings.test;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.brivovia.library.util.DensityUtil;

import org.json.JSONObject;

final class PresetZeroClickListener implements View.OnClickListener {
    final TestPage page;
    final EditText accountField;
    final String[] accountPresets;
    final EditText valueField;
    final String[] valuePresets;

    PresetZeroClickListener(TestPage page, EditText accountField, String[] accountPresets, EditText valueField, String[] valuePresets) {
        this.page = page;
        this.accountField = accountField;
        this.accountPresets = accountPresets;
        this.valueField = valueField;
        this.valuePresets = valuePresets;
    }

    @Override
    public final void onClick(View view) {
        // Both preset arrays need at least one entry, or index 0 throws
        // ArrayIndexOutOfBoundsException.
        accountField.setText(accountPresets[0]);
        valueField.setText(valuePresets[0]);
        // The key is read back from the field, so it is the trimmed preset; a preset that is empty
        // or all spaces skips the save.
        String key = accountField.getText().toString().trim();
        if (!TextUtils.isEmpty(key)) {
            JSONObject config = TestPage.loadConfig(page);
            DensityUtil.putJsonValue(config, key, valueField.getText().toString().trim());
            TestPage.saveConfig(page, config);
        }
    }
}
