// Stand-in for the Agoo push SDK's obfuscated default notify listener (its real name can't be
// told from the one caller): reads the message from the intent's "body" extra.
package com.taobao.agoo;

import android.content.Intent;

public class c_2 implements BaseNotifyClickActivity.INotifyListener {
    @Override
    public String parseMsgFromIntent(Intent intent) {
        return intent.getStringExtra("body");
    }

    @Override
    public String getMsgSource() {
        return "agoo";
    }
}
