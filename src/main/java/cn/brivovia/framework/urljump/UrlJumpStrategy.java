/*
 * Contract for one way of handling a url jump; jump reports whether it handled it.
 */
package cn.brivovia.framework.urljump;

import android.os.Bundle;

public interface UrlJumpStrategy {

    boolean jump(String urlPrefix, String windowName, Bundle bundle, String url);

    String getName();
}
