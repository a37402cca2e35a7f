/*
 * Shows the host of the environment picked in the Maga radio group in a result field. The test
 * button selects the pair's primary config and the release button selects its secondary config.
 */
package cn.brivovia.gamemanager.settings.test;

import android.widget.EditText;
import android.widget.RadioGroup;

import cn.brivovia.library.network.maso.MasoHelper;

import elritia.wk.R;

final class MagaEnvCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final TestPage page;
    final MasoHelper.EnvConfigPair configs;
    final EditText resultField;

    MagaEnvCheckedListener(TestPage page, MasoHelper.EnvConfigPair configs, EditText resultField) {
        this.page = page;
        this.configs = configs;
        this.resultField = resultField;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int i) {
        // Any other checked id, including -1 when the group is cleared, leaves config null, and
        // the field shows "unknown".
        MasoHelper.EnvConfig config = null;
        if (i == R.id.radiobutton_maga_test) {
            config = configs.primary;
        } else if (i == R.id.radiobutton_maga_release) {
            config = configs.secondary;
        }
        resultField.setText(config != null ? config.host : "unknown");
    }
}
