/*
 * Applies image config pushed through a framework notification whose name matches
 * DynamicConfigManager's config notification id, with the same switch, webp and gif parsing as
 * ConfigInitTask. PipelineImageLoader.init registers it, and each matching message overwrites the
 * three static fields that toDisplayOptions and buildImageUrl read.
 */
package cn.brivovia.library.imageloader.pipeline;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.config.DynamicConfigManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.StringUtils2;

import org.json.JSONObject;

import java.util.HashMap;

final class ConfigNotifyListener implements NotifyListener {

    final PipelineImageLoader loader;

    ConfigNotifyListener(PipelineImageLoader loader) {
        this.loader = loader;
    }

    @SuppressWarnings("unchecked")
    public final void onNotify(BizMessage msg) {
        // Messages with any other name are ignored.
        if (StringUtils2.equalsNullSafe(DynamicConfigManager.getInstance().getConfigNotificationId(), msg.name)) {
            Bundle bundle = msg.extras;
            // The extras entry under the config bundle key is expected to be a String-to-String
            // HashMap; the unchecked cast relies on that.
            HashMap<String, String> dynamicStrs = (HashMap<String, String>) bundle.getSerializable(DynamicConfigManager
                    .getInstance().getConfigBundleKey());
            // Acts only when that map exists and carries the image config key, so other config
            // updates leave the image fields untouched.
            if (dynamicStrs != null && dynamicStrs.containsKey(DynamicConfigManager.getInstance().getImageConfigKey())) {
                String dynamicStr = dynamicStrs.get(DynamicConfigManager.getInstance().getImageConfigKey());
                StatLogger.log("PipelineImageLoaderApdater### noNotify " + dynamicStr);
                // An empty value returns early and keeps the current settings.
                if (TextUtils.isEmpty(dynamicStr)) {
                    return;
                }
                // A parse failure is caught before any field is written, so malformed JSON changes
                // nothing; missing keys read as 0, which means off.
                try {
                    JSONObject jsonObject = new JSONObject(dynamicStr);
                    boolean imageSwitch = jsonObject.optInt("switch", 0) > 0;
                    if (imageSwitch) {
                        PipelineImageLoader.currentOpt = PipelineImageLoader.defaultOpt;
                    } else {
                        PipelineImageLoader.currentOpt = null;
                    }
                    if (jsonObject.optInt("webp", 0) > 0) {
                        PipelineImageLoader.webpEnabled = true;
                    } else {
                        PipelineImageLoader.webpEnabled = false;
                    }

                    if (jsonObject.optInt("gif", 0) > 0) {
                        PipelineImageLoader.gifEnabled = true;
                    } else {
                        PipelineImageLoader.gifEnabled = false;
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
