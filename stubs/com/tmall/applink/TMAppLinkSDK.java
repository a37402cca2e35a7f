// Stand-in for the shop app-link SDK: a jump opens the target's app-link address with a VIEW
// intent; it fails with TBAppLinkException when the SDK was not set up or no app handles it.
package com.tmall.applink;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.tmall.applink.exception.TBAppLinkException;
import com.tmall.applink.param.TBBaseParam;
import com.tmall.applink.param.TBDetailParam;
import com.tmall.applink.param.TBShopParam;
import com.tmall.applink.param.TBURIParam;

public class TMAppLinkSDK {
    private static final TMAppLinkSDK INSTANCE = new TMAppLinkSDK();
    private TMAppLinkParam param;

    public static TMAppLinkSDK getInstance() {
        return INSTANCE;
    }

    public synchronized void init(TMAppLinkParam p) {
        param = p;
    }

    public void jumpShop(Context context, TBShopParam target) throws TBAppLinkException { jump(context, target); }
    public void jumpDetail(Context context, TBDetailParam target) throws TBAppLinkException { jump(context, target); }
    public void jumpTBURI(Context context, TBURIParam target) throws TBAppLinkException { jump(context, target); }

    private void jump(Context context, TBBaseParam target) throws TBAppLinkException {
        if (param == null) {
            throw new TBAppLinkException("app link SDK not initialised");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, target.toUri());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("appkey", param.appKey);
        intent.putExtra("channel", param.channel);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            throw new TBAppLinkException("no app handles " + intent.getData());
        }
    }
}
