/*
 * Saves the danmu IP host typed on the test page into prefStorage when clicked and confirms with a
 * toast.
 */
package cn.brivovia.gamemanager.settings.test;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.brivovia.library.util.DensityUtil;

final class DanmuIpSaveListener implements View.OnClickListener {
    final TestPage page;
    final EditText addressInput;

    DanmuIpSaveListener(TestPage testPage, EditText editText) {
        this.page = testPage;
        this.addressInput = editText;
    }

    @Override
    public final void onClick(View view) {
        // Blank input is ignored, and the value is trimmed before storing, so " abc " is saved as
        // "abc".
        if (!TextUtils.isEmpty(this.addressInput.getText().toString().trim())) {
            this.page.prefStorage.putString("pref_setting_client_danmu_ip_api_host", this.addressInput.getText().toString().trim());
            DensityUtil.showToast("直播弹幕IP地址保存成功");
        }
    }
}
