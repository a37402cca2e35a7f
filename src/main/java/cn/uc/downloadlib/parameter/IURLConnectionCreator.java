package cn.uc.downloadlib.parameter;

import java.net.URL;
import java.net.URLConnection;

/**
 * Creates the URLConnection for a URL (lets the caller choose the HTTP stack per protocol).
 */
public interface IURLConnectionCreator {
	URLConnection URLConnectionCreator(URL url);
}
