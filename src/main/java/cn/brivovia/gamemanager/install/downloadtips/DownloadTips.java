/*
 * Decides whether to show a one-time, brand-specific download tip, and shows it as a full-screen
 * transparent web page. shouldShowTips checks a saved flag and a brand list from dynamic config.
 * showTips sets that flag before it opens the page, so once showTips has run, shouldShowTips
 * returns false from then on.
 */
package cn.brivovia.gamemanager.install.downloadtips;

import android.os.Build;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.webFragment.FullScreenTransparentWebViewFragment;
import cn.brivovia.u3wrap.web.ResourceUnpacker;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 按手机品牌弹出的下载提示
 */
public enum DownloadTips {
    INSTANCE;

    /**
     * Saved flag that showTips writes and shouldShowTips reads, both through the AppVersionStep
     * storage.
     */
    static final String KEY_IF_TIPS_SHOWED = "prefs_key_download_tips_for_brand_showed";

    public static boolean shouldShowTips() {
        // 判断弹窗是否已经弹出
        if (AppVersionStep.getInstance().getStorage().getBoolean(KEY_IF_TIPS_SHOWED,false)) {
            StatLogger.debug("tips had showed");
            return false;
        }
        // 判断品牌机型是否符合，从flex取品牌列表
        String brands = DynamicConfig.getInstance().getString("download_tips_brand_list");
        try {
            JSONArray arr = new JSONArray(brands);
            for (int i = 0; i < arr.length(); i++) {
                // The device brand is lowercased and compared exactly, so config entries must be
                // lowercase: a brand of "Abc" matches the entry "abc" but not the entry "Abc".
                if (Build.BRAND.toLowerCase().equals(arr.getString(i))) {
                    StatLogger.debug("match the brand");
                    return true;
                }
            }
            StatLogger.debug("don't match the brand");
        } catch (JSONException e) {
            // 品牌列表无法解析时不弹出
        }
        return false;
    }

    public static void showTips(int gameId){
        AppVersionStep.getInstance().getStorage().putBoolean(KEY_IF_TIPS_SHOWED, true);
        ResourceUnpacker.SingletonHolder.getInstance();
        // With gameId 42 the URL ends in tips.html?brand=<device brand>&gameId=42. The brand is
        // appended exactly as Build.BRAND returns it.
        String indexUrl = "file://ngame/html"
                + "/game/download/tips.html?"
                + "brand="+Build.BRAND
                + "&gameId="+gameId;

        GenericFramework.getInstance().getEnvironment().startFragment(FullScreenTransparentWebViewFragment.class.getName(),
                                    new BundleBuilder()
                                            .putString("url",indexUrl)
                                            .putBoolean("showCloseBtn",false)
                                            .bundle);
    }
}
