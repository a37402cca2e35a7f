// Stand-in for the Phenix image library's obfuscated "not in memory cache" event: the request's
// address, told before the image is fetched.
package com.taobao.phenix.f.a;

public class g {
    public final String url;

    public g(String url) {
        this.url = url;
    }
}
