/*
 * This is the default opener used by ConnectionManager; it delegates to URL.openConnection, which
 * creates the connection object without connecting yet.
 */
package cn.uc.downloadlib.util;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import cn.uc.downloadlib.parameter.ConnectionOpener;

final class DefaultConnectionFactory implements ConnectionOpener {

    @Override
    public final URLConnection openConnection(URL url) throws IOException {
        return url.openConnection();
    }
}
