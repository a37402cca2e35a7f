/*
 * Saves the guild API host typed on the test page into prefStorage when clicked and confirms with
 * a toast.
 */
package cn.brivovia.gamemanager.settings.test;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.brivovia.library.util.DensityUtil;

final class GuildAddressSaveListener implements View.OnClickListener {
    final TestPage page;
    final EditText addressInput;

    GuildAddressSaveListener(TestPage testPage, EditText editText) {
        this.page = testPage;
        this.addressInput = editText;
    }

    @Override
    public final void onClick(View view) {
        // The blank check trims, but the saved text does not, so " host " is stored with its
        // spaces.
        if (!TextUtils.isEmpty(this.addressInput.getText().toString().trim())) {
            this.page.prefStorage.putString("pref_setting_client_guild_api_host", this.addressInput.getText().toString());
            DensityUtil.showToast("公会地址保存成功");
        }
    }
}
