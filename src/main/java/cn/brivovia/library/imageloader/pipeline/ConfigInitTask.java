/*
 * Reads the current image config once and applies its switch, webp and gif flags to
 * PipelineImageLoader's static fields; ConfigNotifyListener writes the same fields, so whichever
 * runs later sets the final values.
 */
package cn.brivovia.library.imageloader.pipeline;

import android.text.TextUtils;

import cn.brivovia.library.config.DynamicConfigManager;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONObject;

final class ConfigInitTask implements Runnable {

    final PipelineImageLoader loader;

    ConfigInitTask(PipelineImageLoader loader) {
        this.loader = loader;
    }

    public final void run() {
        String dynamicStr = DynamicConfigManager.getInstance().getImageConfig();
        StatLogger.log("PipelineImageLoaderApdater### init get DynamicConfig is " + dynamicStr);
        // An empty config leaves all three fields at their current values.
        if (TextUtils.isEmpty(dynamicStr)) {
            return;
        }
        // Only the JSON parse can throw here, before any field is set, so malformed JSON changes
        // nothing.
        try {
            JSONObject jsonObject = new JSONObject(dynamicStr);
            // Missing keys read as 0, so {"switch":1} sets currentOpt to defaultOpt and turns webp
            // and gif off; zero or negative means off.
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
