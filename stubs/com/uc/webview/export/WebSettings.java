// Stand-in for the UC web view SDK's WebSettings: hands each setting on to the platform
// android.webkit.WebSettings; settings the platform no longer has are kept here.
package com.uc.webview.export;

public class WebSettings {
    public static final int MIXED_CONTENT_ALWAYS_ALLOW = android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW;
    public static final int MIXED_CONTENT_NEVER_ALLOW = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW;
    public static final int MIXED_CONTENT_COMPATIBILITY_MODE = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE;

    public enum RenderPriority { NORMAL, HIGH, LOW }

    private final android.webkit.WebSettings settings;
    private boolean appCacheEnabled;
    private String appCachePath;
    private boolean savePassword;
    private RenderPriority renderPriority = RenderPriority.NORMAL;
    private String databasePath;

    public WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setJavaScriptEnabled(boolean flag) { settings.setJavaScriptEnabled(flag); }
    public boolean getJavaScriptEnabled() { return settings.getJavaScriptEnabled(); }
    public void setSupportZoom(boolean support) { settings.setSupportZoom(support); }
    public void setDisplayZoomControls(boolean enabled) { settings.setDisplayZoomControls(enabled); }
    public void setBuiltInZoomControls(boolean enabled) { settings.setBuiltInZoomControls(enabled); }
    public void setTextZoom(int textZoom) { settings.setTextZoom(textZoom); }
    public void setLoadsImagesAutomatically(boolean flag) { settings.setLoadsImagesAutomatically(flag); }
    public void setDomStorageEnabled(boolean flag) { settings.setDomStorageEnabled(flag); }
    public void setDatabaseEnabled(boolean flag) { settings.setDatabaseEnabled(flag); }
    public void setLoadWithOverviewMode(boolean overview) { settings.setLoadWithOverviewMode(overview); }
    public void setUseWideViewPort(boolean use) { settings.setUseWideViewPort(use); }
    public void setAllowUniversalAccessFromFileURLs(boolean flag) { settings.setAllowUniversalAccessFromFileURLs(flag); }
    public void setAllowFileAccess(boolean allow) { settings.setAllowFileAccess(allow); }
    public void setMixedContentMode(int mode) { settings.setMixedContentMode(mode); }
    public void setMediaPlaybackRequiresUserGesture(boolean require) { settings.setMediaPlaybackRequiresUserGesture(require); }
    public void setCacheMode(int mode) { settings.setCacheMode(mode); }
    public String getUserAgentString() { return settings.getUserAgentString(); }
    public void setUserAgentString(String ua) { settings.setUserAgentString(ua); }
    public void setDefaultTextEncodingName(String encoding) { settings.setDefaultTextEncodingName(encoding); }

    /**
     * Unlike the setters above, these setters only keep their value in this object and never reach
     * the platform settings, so they have no effect on any page. The real class hands such
     * settings to its core.
     */
    public void setAppCacheEnabled(boolean flag) { appCacheEnabled = flag; }
    public boolean getAppCacheEnabled() { return appCacheEnabled; }
    public void setAppCachePath(String path) { appCachePath = path; }
    public String getAppCachePath() { return appCachePath; }
    public void setSavePassword(boolean save) { savePassword = save; }
    public boolean getSavePassword() { return savePassword; }
    public void setRenderPriority(RenderPriority priority) { renderPriority = priority; }
    public RenderPriority getRenderPriority() { return renderPriority; }
    public void setDatabasePath(String path) { databasePath = path; }
    public String getDatabasePath() { return databasePath; }
}
