/*
 * Sends the given bytes with a GET to the URL through a new HttpRequest, without envelope,
 * encryption, retry or stats, and returns the raw HttpResponse.
 */
package cn.brivovia.accountsdk.library.network;

import cn.brivovia.accountsdk.library.network.http.HttpRequest;
import cn.brivovia.accountsdk.library.network.http.HttpResponse;

import java.io.IOException;

public class RawGetRequest {

    public static HttpResponse getRaw(String url, byte[] data) throws IOException {
        return new HttpRequest()
                .setUrl(url)
                .setMethod(HttpRequest.RequestMethod.GET)
                .send(data);
    }

}
