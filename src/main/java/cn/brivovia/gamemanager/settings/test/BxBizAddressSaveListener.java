/*
 * Saves a BX biz API host under one preference key through the owning TestPage's prefStorage when
 * its button is clicked, then confirms with a toast.
 */
package cn.brivovia.gamemanager.settings.test;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.brivovia.library.util.DensityUtil;

final class BxBizAddressSaveListener implements View.OnClickListener {
    final TestPage page;
    final EditText addressInput;
    final EditText bxBizInput;

    BxBizAddressSaveListener(TestPage testPage, EditText editText, EditText editText2) {
        this.page = testPage;
        this.addressInput = editText;
        this.bxBizInput = editText2;
    }

    @Override
    public final void onClick(View view) {
        // Empty or whitespace-only text in addressInput skips both the write and the toast.
        if (!TextUtils.isEmpty(this.addressInput.getText().toString().trim())) {
            this.page.prefStorage.putString("pref_setting_client_bx_biz_api_host", this.bxBizInput.getText().toString());
            DensityUtil.showToast("消息盒子 BIZ地址保存成功");
        }
    }
}
