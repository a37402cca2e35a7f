package cn.brivovia.gamemanager.settings.test;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.brivovia.library.util.DensityUtil;

/**
 * Stores the DS port as an int. Non-numeric or out-of-range text makes parseInt throw
 * NumberFormatException, which is caught here so that nothing is saved.
 */
final class DsPortSaveListener implements View.OnClickListener {
    final TestPage page;
    final EditText addressInput;

    DsPortSaveListener(TestPage testPage, EditText editText) {
        this.page = testPage;
        this.addressInput = editText;
    }

    @Override
    public final void onClick(View view) {
        if (!TextUtils.isEmpty(this.addressInput.getText().toString().trim())) {
            try {
                this.page.prefStorage.putInt("pref_setting_client_ds_port_api_host", Integer.parseInt(this.addressInput.getText().toString().trim()));
            } catch (NumberFormatException e) {
                return;
            }
            DensityUtil.showToast("DS端口保存成功");
        }
    }
}
