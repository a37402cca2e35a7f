// Stand-in for the UC web view SDK's GeolocationPermissions: the prompt callback, handed on to
// android.webkit.GeolocationPermissions.Callback.
package com.uc.webview.export;

public class GeolocationPermissions {
    public interface Callback {
        void invoke(String origin, boolean allow, boolean retain);
    }
}
