/*
 * Abstraction for opening a URLConnection to a given URL, which may throw IOException.
 */
package cn.uc.downloadlib.parameter;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public abstract interface ConnectionOpener {
	URLConnection openConnection(URL url) throws IOException;
}
