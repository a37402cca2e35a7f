/*
 * A single-method contract that maps one URL to another URL.
 */
package cn.brivovia.download.core;

import java.net.URL;

public interface UrlMapper {

    URL mapUrl(URL url);

}
