/*
 * On click, reads the pattern and replacement from the two fields with surrounding spaces trimmed.
 * It loads the page's JSON config, puts the replacement under the pattern as key, and saves the
 * whole config back.
 */
package cn.brivovia.gamemanager.settings.test;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.brivovia.library.util.DensityUtil;

import org.json.JSONObject;

/**
 * Stores the typed H5 url pattern with its replacement into the page's JSON config.
 */
final class UpdateJsonClickListener implements View.OnClickListener {
    final TestPage page;
    final EditText patternField;
    final EditText replaceField;

    UpdateJsonClickListener(TestPage page, EditText patternField, EditText replaceField) {
        this.page = page;
        this.patternField = patternField;
        this.replaceField = replaceField;
    }

    @Override
    public final void onClick(View view) {
        String pattern = patternField.getText().toString().trim();
        // A blank or whitespace-only pattern is ignored, so nothing is loaded or saved. An empty
        // replacement is still stored for a non-empty pattern.
        if (!TextUtils.isEmpty(pattern)) {
            JSONObject config = TestPage.loadConfig(page);
            DensityUtil.putJsonValue(config, pattern, replaceField.getText().toString().trim());
            TestPage.saveConfig(page, config);
        }
    }
}
