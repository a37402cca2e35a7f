/*
 * Saves the H5 API host typed on the test page into prefStorage on click and confirms with a
 * toast.
 */
package cn.brivovia.gamemanager.settings.test;

import android.view.View;
import android.widget.EditText;

import cn.brivovia.library.util.DensityUtil;

final class H5ApiSaveListener implements View.OnClickListener {
    final TestPage page;
    final EditText addressInput;

    H5ApiSaveListener(TestPage testPage, EditText editText) {
        this.page = testPage;
        this.addressInput = editText;
    }

    @Override
    public final void onClick(View view) {
        // Only the exact empty string is rejected, so whitespace-only text passes and, like any
        // other text, is stored untrimmed.
        if (this.addressInput.getText().toString() != null && !"".equals(this.addressInput.getText().toString())) {
            this.page.prefStorage.putString("pref_setting_client_h5_api_host", this.addressInput.getText().toString());
            DensityUtil.showToast("h5接口保存成功");
        }
    }
}
