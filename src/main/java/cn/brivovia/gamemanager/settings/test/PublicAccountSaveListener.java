/*
 * Saves the public account server host typed on the test page into prefStorage when clicked and
 * confirms with a toast.
 */
package cn.brivovia.gamemanager.settings.test;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.brivovia.library.util.DensityUtil;

final class PublicAccountSaveListener implements View.OnClickListener {
    final TestPage page;
    final EditText addressInput;

    PublicAccountSaveListener(TestPage testPage, EditText editText) {
        this.page = testPage;
        this.addressInput = editText;
    }

    @Override
    public final void onClick(View view) {
        // Blank input is skipped, and the stored value is trimmed, so surrounding spaces never
        // reach the preference.
        if (!TextUtils.isEmpty(this.addressInput.getText().toString().trim())) {
            this.page.prefStorage.putString("pref_setting_client_public_account_biz_api_host", this.addressInput.getText().toString().trim());
            DensityUtil.showToast("公众号服务器地址保存成功");
        }
    }
}
