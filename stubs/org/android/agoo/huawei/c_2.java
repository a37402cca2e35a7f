// Stand-in for the Agoo Huawei channel's obfuscated notify listener (real name can't be told from
// the one caller): reads the message from the intent's "extras" extra, as a vendor channel puts it.
package org.android.agoo.huawei;

import android.content.Intent;

import com.taobao.agoo.BaseNotifyClickActivity;

public class c_2 implements BaseNotifyClickActivity.INotifyListener {
    @Override
    public String parseMsgFromIntent(Intent intent) {
        return intent.getStringExtra("extras");
    }

    @Override
    public String getMsgSource() {
        return "huawei";
    }
}
