// Stand-in for the shop app-link SDK's jump target: each kind builds the app-link address.
package com.tmall.applink.param;

import android.net.Uri;

public abstract class TBBaseParam {
    public abstract Uri toUri();
}
