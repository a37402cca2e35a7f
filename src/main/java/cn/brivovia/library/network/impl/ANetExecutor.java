/*
 * Sends an NGRequest as one encrypted form-urlencoded POST and returns the reply as an NGResponse.
 * The body from buildPost is encoded with the platform default charset and passed through
 * NetworkSecurity.encrypt before it is attached. The reply bytes go through decrypt, and
 * NGResponse.parse builds the result from them and the status code. No exception leaves execute:
 * an IOException gives response code -1 with the JSON parse error state, and any other exception
 * gives code 408 with the network error state.
 */
package cn.brivovia.library.network.impl;

import android.support.annotation.NonNull;

import anet.channel.request.ByteArrayEntry;

import anetwork.channel.a.b_2;
import anetwork.channel.entity.e;
import anetwork.channel.http.a_2;
import anetwork.channel.j;

import cn.brivovia.library.network.INetworkExecutor;
import cn.brivovia.library.network.anet.security.NetworkSecurity;
import cn.brivovia.library.network.protocal.NGCode;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.UUID;

public final class ANetExecutor implements INetworkExecutor {

    public ANetExecutor() {
        b_2.c(false);
    }

    private final static String CONTENT_LENGTH_HEADER = "Content-Length";

    private final static String CONTENT_TYPE_HEADER = "Content-Type";

    private static final String ACCEPT_CHARSET_HEADER = "Accept-Charset";
    private static final String ACCEPT_ENCODING_HEADER = "Accept-Encoding";

    /**
     * One instance per executor serves both the outgoing encryption and the reply decryption.
     */
    private final NetworkSecurity mNetworkSecurity = new NetworkSecurity();

    @Override
    public NGResponse execute(@NonNull NGRequest ngRequest) {

        try {
            String post = ngRequest.buildPost();
            NgLog.debug("INetworkExecutor ANet execute: " + post);
            byte[] bytes = post.getBytes(Charset.defaultCharset());
            bytes = mNetworkSecurity.encrypt(bytes);

            a_2 restClient = new a_2(GlobalContext.getInstance().getApplication());
            e request = new e(ngRequest.getUrl());
            request.e(UUID.randomUUID().toString());
            request.b("POST");
            request.a(ACCEPT_CHARSET_HEADER, "gzip");
            request.a(ACCEPT_ENCODING_HEADER, Charset.defaultCharset().name());
            request.a(CONTENT_TYPE_HEADER, "application/x-www-form-urlencoded");
            // The length is taken after encryption, so it counts the encrypted bytes rather than
            // the characters of the post string.
            request.a(CONTENT_LENGTH_HEADER, String.valueOf(bytes.length));
            request.c(Charset.defaultCharset().name());
            // The override only delegates to the superclass, so the entry writes exactly the
            // encrypted bytes.
            ByteArrayEntry entry = new ByteArrayEntry(bytes) {
                @Override
                public int writeTo(OutputStream out) throws IOException {
                    return super.writeTo(out);
                }
            };
            entry.setContentType("application/x-www-form-urlencoded");
            request.a(entry);

            request.b(10000);
            request.c(10000);
            j httpResponse = restClient.a(request, null);

            // The reply body is decrypted whatever status code came back, and parse receives both.
            byte[] responseData = mNetworkSecurity.decrypt(httpResponse.getBytedata());
            return NGResponse.parse(httpResponse.getStatusCode(), responseData);
        } catch (IOException e) {
            NgLog.error(e);
            NGResponse result = new NGResponse();
            result.setResponseCode(-1);
            result.setSuccess(false);
            result.setState(NGCode.ANDROID_SYS_JSONDATA_PARSE_ERROR);
            return result;
        } catch (Exception e) {
            NgLog.error(e);
            NGResponse result = new NGResponse();
            result.setResponseCode(408);
            result.setSuccess(false);
            result.setState(NGCode.ANDROID_SYS_NETWORK_ERROR);
            return result;
        }
    }
}
