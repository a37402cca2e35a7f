/*
 * On click, if the trimmed key field is not empty, stores an entry under that key in the page's
 * JSON config by calling loadConfig, then DensityUtil.putJsonValue, then saveConfig.
 */
package cn.brivovia.gamemanager.settings.test;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.brivovia.library.util.DensityUtil;

import org.json.JSONObject;

final class SaveFieldClickListener implements View.OnClickListener {
    final TestPage page;
    final EditText keyField;
    final EditText valueField;

    SaveFieldClickListener(TestPage page, EditText keyField, EditText valueField) {
        this.page = page;
        this.keyField = keyField;
        this.valueField = valueField;
    }

    @Override
    public final void onClick(View view) {
        String key = keyField.getText().toString().trim();
        if (!TextUtils.isEmpty(key)) {
            // The value field is overwritten with the key before it is read, so the stored value
            // equals the trimmed key; for example, the key "host" saves "host" under "host".
            valueField.setText(key);
            JSONObject config = TestPage.loadConfig(page);
            DensityUtil.putJsonValue(config, key, valueField.getText().toString().trim());
            TestPage.saveConfig(page, config);
        }
    }
}
