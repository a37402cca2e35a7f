/*
 * Intercepts intents with the share action, parses the JSON in the shareInfo extra into a
 * ShareParameter, and routes it by its single platform value. A supported platform is recorded as
 * a successful-share stat and sent to the start-share message, to the main activity, or to a
 * directly created task. An unsupported platform is either shared as qzone or rejected with a
 * toast. The handler returns true whenever a parameter was parsed, and records a second stat for
 * each such intent.
 */
package cn.brivovia.share.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppNavigator;
import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;

import elritia.wk.R;

import org.json.JSONObject;

/**
 * 处理 "cn.brivovia.gamemanager.share" 分享请求
 */
public final class ShareIntentHandler extends IntentHandler {
    /**
     * Hold the parsed JSON and resulting parameter of the last intercepted intent.
     */
    JSONObject shareInfo;
    ShareParameter parameter;

    @Override
    public boolean handleIntent(Context context, Intent intent) {

        boolean intercept = false;

        if (intent != null && !TextUtils.isEmpty(intent.getAction())
                && intent.getAction().equals("cn.brivovia.gamemanager.share")) {
            this.shareInfo = DensityUtil.parseJson(intent.getStringExtra("shareInfo"));
            if (this.shareInfo != null) {
                this.parameter = ShareHelper.parseShareParameter(this.shareInfo);
                if (this.parameter != null) {
                    intercept = true;
                    String platform = this.parameter.getString("platform");
                    // filterPlatforms gets a one-element array, so the list has zero or one entry.
                    // A missing platform is a null element that is skipped, which gives an empty
                    // list.
                    ArrayList<String> parsedPlatform = ShareHelper.filterPlatforms(new String[] { platform });
                    if (parsedPlatform.size() > 0) {
                        StatManager.getInstance().recordWithThree("btn_share", "sdklq_fxcg",
                                this.parameter.get("gameId").toString(), this.parameter.get("gameName").toString());
                        if ("wechat".equals(platform) || "wechat_timeline".equals(platform)) {
                            ShareHelper.sendStartShareMessage(this.parameter);
                        } else if ("internal_im".equals(platform) || "feed".equals(platform) || "sina".equals(platform)) {
                            // These platforms are handed to the main activity instead of being
                            // shared here.
                            AppNavigator.shareToMainActivity(this.parameter);
                        } else {
                            // Any other supported platform first broadcasts code 1, then starts a
                            // task whose result ShareDialogCallback reports.
                            ShareHelper.sendShareResultBroadcast(context, 1, false,
                                    Integer.parseInt(this.parameter.get("gameId").toString()));
                            ShareHelper.createShareTaskWithCallback(this.parameter);
                        }
                    } else {
                        // qzone bypasses the support check: code 1 is broadcast first, then a task
                        // starts with no result handler.
                        if ("qzone".equals(platform)) {
                            StatManager.getInstance().recordWithThree("btn_share", "sdklq_fxcg",
                                    this.parameter.get("gameId").toString(), this.parameter.get("gameName").toString());
                            ShareHelper.sendShareResultBroadcast(context, 1, false,
                                    Integer.parseInt(this.parameter.get("gameId").toString()));
                            ShareHelper.createShareTask(context, this.parameter, platform);
                        } else {
                            // Unsupported platforms broadcast code 0 and show the not-supported
                            // toast.
                            ShareHelper.sendShareResultBroadcast(context, 0, false,
                                    Integer.parseInt(this.parameter.get("gameId").toString()));
                            DensityUtil.showToast(R.string.share_platform_not_support);
                        }
                    }
                    // Recorded for every parsed request, whichever branch ran.
                    StatManager.getInstance().recordWithThree("btn_share", "sdklq_jtfx",
                            this.parameter.get("gameId").toString(), this.parameter.get("gameName").toString());
                }
            }
        }
        return intercept;

    }

}
