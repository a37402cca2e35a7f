/*
 * Decides whether to show a one-time download tips page for certain phone brands, and opens it.
 * checkNeedShowTips returns false once the stored shown flag is set; otherwise it returns true
 * when the lowercased device brand equals an entry of the configured brand list. showTips opens
 * the page fullscreen through the browser route with the brand and gameId, then sets that flag.
 */
package cn.brivovia.install.hijack;

import android.os.Build;

import cn.brivovia.download.config.DynamicConfig;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.log.StatLog;

public enum HijackTipsManager {
    INSTANCE;

    public boolean checkNeedShowTips() {
        boolean isShowed = GlobalContext.getInstance().getStorage().getBoolean("prefs_key_download_tips_for_brand_showed", false);
        if(isShowed) {
            StatLog.debug((Object) "tips had showed", new Object[0]);
            return false;
        }

        String currentBrand = Build.BRAND;
        for (String brand : DynamicConfig.getBrandList()) {
            // Only the device brand is lowercased, so list entries must be lowercase to match; for
            // example, brand "Acme" matches "acme" but not "Acme".
            if(currentBrand.toLowerCase().equals(brand)) {
                return true;
            }
        }
        return false;
    }

    public void showTips(int gameId) {
        StringBuffer sb = new StringBuffer();
        sb.append("https://tips.portal.example/game/download/tips?ng_ssl=1&pageType=common&");
        sb.append("brand=").append(Build.BRAND).append("&");
        sb.append("gameId=").append(gameId);
        Navigation.jumpTo("browser", new BundleBuilder()
                .putBoolean("fullscreen", true)
                .putString("url", sb.toString())
                .create());

        // The flag is written right after navigating, so later checks return false whatever
        // happened on the page.
        GlobalContext.getInstance().getStorage().putBoolean("prefs_key_download_tips_for_brand_showed", true);
    }
}
