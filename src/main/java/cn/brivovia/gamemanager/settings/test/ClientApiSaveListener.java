/*
 * On click, writes the client API host typed on the test page to its preference key and shows a
 * toast.
 */
package cn.brivovia.gamemanager.settings.test;

import android.view.View;
import android.widget.EditText;

import cn.brivovia.library.util.DensityUtil;

final class ClientApiSaveListener implements View.OnClickListener {
    final TestPage page;
    final EditText addressInput;

    ClientApiSaveListener(TestPage testPage, EditText editText) {
        this.page = testPage;
        this.addressInput = editText;
    }

    @Override
    public final void onClick(View view) {
        // The text is stored exactly as typed, surrounding spaces included, with no trimming.
        if (this.addressInput.getText().toString() != null) {
            this.page.prefStorage.putString("pref_setting_client_api_host", this.addressInput.getText().toString());
            DensityUtil.showToast("客户端接口保存成功");
        }
    }
}
