// Stand-in for the Phenix image library's obfuscated failure event (the address and the error).
package com.taobao.phenix.f.a;

public class a_2 {
    public final String url;
    public final Throwable error;

    public a_2(String url, Throwable error) {
        this.url = url;
        this.error = error;
    }
}
