/*
 * Creates the download manager's connections. Each URL first passes through the optional
 * UrlRewriter, and the rewritten URL's protocol then picks the connection implementation.
 */
package cn.brivovia.library.util;

import cn.uc.downloadlib.parameter.IURLConnectionCreator;

import java.net.URL;
import java.net.URLConnection;

/**
 * 按协议创建连接：http 与 https 各用一种实现，其他协议抛出异常
 */
final class InterceptingUrlConnectionCreator implements IURLConnectionCreator
{
    final UrlRewriter interceptor;

    InterceptingUrlConnectionCreator(UrlRewriter interceptor)
    {
        this.interceptor = interceptor;
    }

    @Override
    public final URLConnection URLConnectionCreator(URL url)
    {
        String protocol;
        if (interceptor != null)
        {
            url = interceptor.rewrite(url);
        }

        // The protocol is read after rewriting, so a rewriter may switch http to https; any other
        // protocol throws IllegalArgumentException.
        protocol = url.getProtocol();

        if (protocol.equals("http"))
        {
            return new com.alibaba.mbg.maga.android.core.http.v().a(url);
        } else if (protocol.equals("https"))
        {
            return new com.alibaba.mbg.maga.android.core.http.y().a(url);
        } else
        {
            throw new IllegalArgumentException("Unexpected protocol: " + protocol);
        }
    }
}
