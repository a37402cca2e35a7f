package cn.brivovia.library.agoo.thirdpart;

import android.content.Intent;

import com.taobao.agoo.BaseNotifyClickActivity;

/**
 * Reads the push message of a notification clicked on the Xiaomi vendor channel (the channel puts
 * it in the intent's "extras").
 */
public final class VendorNotifyListener implements BaseNotifyClickActivity.INotifyListener {

    @Override
    public String parseMsgFromIntent(Intent intent) {
        return intent.getStringExtra("extras");
    }

    @Override
    public String getMsgSource() {
        return "xiaomi";
    }
}
