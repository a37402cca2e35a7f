// Stand-in for the shop app-link SDK's address target.
package com.tmall.applink.param;

import android.net.Uri;

public class TBURIParam extends TBBaseParam {
    public final String uri;

    public TBURIParam(String uri) {
        this.uri = uri;
    }

    @Override
    public Uri toUri() {
        return Uri.parse("tbopen://m.taobao.com/tbopen/index.html?action=ali.open.nav&module=h5&h5Url=" + Uri.encode(uri));
    }
}
