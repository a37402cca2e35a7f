// Stand-in for the shop app-link SDK's item-detail target.
package com.tmall.applink.param;

import android.net.Uri;

public class TBDetailParam extends TBBaseParam {
    public final String itemId;

    public TBDetailParam(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public Uri toUri() {
        return Uri.parse("tbopen://m.taobao.com/tbopen/index.html?action=ali.open.nav&module=detail&itemId=" + Uri.encode(itemId));
    }
}
