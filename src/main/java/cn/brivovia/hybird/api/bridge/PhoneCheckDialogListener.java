/*
 * Reacts to phone-check dialog events by callback type. Type 1 records a dialog statistic and asks
 * the notify listener for the guild id; GuildIdStatListener then turns the answer into a bind-show
 * statistic using this listener's stat data. Type 2 calls back the page with the check result,
 * message and account fields from the nested data bundle. Other types are ignored.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.DensityUtil;

import com.uc.webview.export.WebView;

import org.json.JSONObject;

final class PhoneCheckDialogListener extends IResultListener {
    final JSONObject statJsonData;
    final WebView webView;
    final String callbackId;

    PhoneCheckDialogListener(final WebView webView, final String callbackId, final JSONObject statJsonData) {
        super();
        this.webView = webView;
        this.callbackId = callbackId;
        this.statJsonData = statJsonData;
    }

    @Override
    public final void onResult(Bundle bundle) {
        int type = bundle.getInt("callback_type");
        // Only case 2 reads this nested bundle; case 1 and the default ignore it.
        Bundle dataBundle = (Bundle) bundle.getParcelable("data");
        switch (type) {
            case 1:
                StatManager.getInstance().recordArgs("dlg_checkphone", "gh_all");
                // The notify payload is null; the guild id arrives later through
                // GuildIdStatListener, not as a return value.
                GenericFramework.getInstance().getNotifyListener().sendNotify("guild_info_get_id", null, new GuildIdStatListener(this));
                return;
            case 2:
                boolean isSuccess = dataBundle.getBoolean("result");
                String message = dataBundle.getString("msg");
                JSONObject callbackBundle = new JSONObject();
                DensityUtil.putField(callbackBundle, "mobile", dataBundle.getString("mobile"));
                DensityUtil.putField(callbackBundle, "sid", dataBundle.getString("sid"));
                // ucid is read as an int and defaults to 0 when absent, while the other fields are
                // strings that may be null.
                DensityUtil.putField(callbackBundle, "ucid", dataBundle.getInt("ucid"));
                DensityUtil.putField(callbackBundle, "nickname", dataBundle.getString("nickname"));
                BrivoViaClientJSBridge.callbackJS((BrowserTab) this.webView, this.callbackId, isSuccess, message, callbackBundle);
                return;
            default:
                return;
        }
    }
}
