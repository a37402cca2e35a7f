// Stand-in for the UC web view SDK's UCSettings: per-view switches and the business lists the
// kernel reads (kept here; the system web view core has no such lists).
package com.uc.webview.export.extension;

import java.util.HashMap;
import java.util.Map;

public class UCSettings {
    private static final Map<String, String[]> BUSINESS_INFO = new HashMap<>();

    private boolean enableFastScroller = true;

    public static synchronized void updateBussinessInfo(int type, int op, String key, String[] values) {
        BUSINESS_INFO.put(key, values == null ? null : values.clone());
    }

    public static synchronized String[] getBussinessInfo(String key) {
        return BUSINESS_INFO.get(key);
    }

    public void setEnableFastScroller(boolean enable) {
        enableFastScroller = enable;
    }

    public boolean getEnableFastScroller() {
        return enableFastScroller;
    }
}
