// Stand-in for the shop app-link SDK's shop target.
package com.tmall.applink.param;

import android.net.Uri;

public class TBShopParam extends TBBaseParam {
    public final String shopId;

    public TBShopParam(String shopId) {
        this.shopId = shopId;
    }

    @Override
    public Uri toUri() {
        return Uri.parse("tbopen://m.taobao.com/tbopen/index.html?action=ali.open.nav&module=shop&shopId=" + Uri.encode(shopId));
    }
}
