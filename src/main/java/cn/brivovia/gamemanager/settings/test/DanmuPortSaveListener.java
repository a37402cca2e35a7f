/*
 * Saves the danmu port typed on the test page as a string preference when clicked and confirms
 * with a toast.
 */
package cn.brivovia.gamemanager.settings.test;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.brivovia.library.util.DensityUtil;

final class DanmuPortSaveListener implements View.OnClickListener {
    final TestPage page;
    final EditText addressInput;

    DanmuPortSaveListener(TestPage testPage, EditText editText) {
        this.page = testPage;
        this.addressInput = editText;
    }

    @Override
    public final void onClick(View view) {
        // Only blank text is rejected, and there is no numeric check, so any non-blank entry is
        // saved as its trimmed text.
        if (!TextUtils.isEmpty(this.addressInput.getText().toString().trim())) {
            this.page.prefStorage.putString("pref_setting_client_danmu_port_api_host", this.addressInput.getText().toString().trim());
            DensityUtil.showToast("直播弹幕端口地址保存成功");
        }
    }
}
