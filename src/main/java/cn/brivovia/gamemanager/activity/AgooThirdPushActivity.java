/*
 * Handles a tap on a vendor-delivered push notification by registering notification listeners
 * chosen by push-channel checks. When a message arrives, it parses the intent extras into an
 * AgooPushPayload, reports click, arrival and show statistics, and opens the app's launch
 * activity. openTargetPage reads the parsed payload from a field, and a null payload sends a plain
 * view intent with no target or data. The activity finishes itself after trying to start the
 * launch activity.
 */
package cn.brivovia.gamemanager.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.brivovia.library.agoo.model.AgooMessage;
import cn.brivovia.library.agoo.stat.AgooStatReporter;
import cn.brivovia.library.agoo.thirdpart.ThirdPartPushHelper;
import cn.brivovia.library.agoo.thirdpart.VendorNotifyListener;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.log.AppLog;

import com.taobao.agoo.BaseNotifyClickActivity;

import java.util.Map;

import org.android.agoo.huawei.c_2;

/**
 * 从推送栏点击后，打开的Activity，
 * 用于手机厂商的推送，可以对普通点击事件进行包装，例如统计或是数据埋点
 */
public class AgooThirdPushActivity extends BaseNotifyClickActivity {

    private final String TAG = "AgooThirdPushActivity";

    private AgooPushPayload pushPayload;

    @Override
    protected void onCreate(Bundle bundle) {
        // The checks are independent, so more than one listener can be registered.
        if (ThirdPartPushHelper.isHuaweiPush()) {
            addNotifyListener(new c_2());
        }
        if (ThirdPartPushHelper.isVendorPushEnabled(getApplicationContext())) {
            addNotifyListener(new VendorNotifyListener());
        }
        if (ThirdPartPushHelper.isAgooPush()) {
            addNotifyListener(new com.taobao.agoo.c_2());
        }
        super.onCreate(bundle);
    }

    @Override
    public void onMessage(final Intent intent) {
        // The work is posted to the UI thread, and openTargetPage runs even when the intent is
        // null or parsing fails, so a launch is attempted in every case.
        runOnUiThread(new Runnable() {
            public void run() {
                if (intent != null) {
                    AgooMessage agooMessage = new AgooMessage();
                    agooMessage.message = intent.getStringExtra("body");
                    agooMessage.tbMsgSource = intent.getStringExtra("message_source");
                    agooMessage.tbMsgId = intent.getStringExtra("id");

                    pushPayload = AgooPushPayload.parseMessage(agooMessage);
                    if (pushPayload != null) {
                        // Each report gets its own map from a separate toStatsMap call.
                        AgooStatReporter.statClick(pushPayload.toStatsMap());
                        AgooStatReporter.statArrive(pushPayload.toStatsMap());
                        AgooStatReporter.statShow(pushPayload.toStatsMap());
                    }
                }
                openTargetPage();
            }
        });
    }

    private void openTargetPage() {
        try {
            Intent intent;
            if (pushPayload != null) {
                intent = buildParamIntent(pushPayload.targetLocation, pushPayload.toStatsMap());
                intent.putExtra("data", pushPayload.data);
            } else {
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
            }
            // Both branches are pinned to the same launch activity by class name; the target
            // location travels only as the intent's data URI.
            intent.setComponent(new ComponentName(this.getApplication(), "cn.brivovia.gamemanager.business.common.activity.LaunchActivity"));
            startActivity(intent);
        } catch (Exception e) {
            AppLog.error(e);
        }
        // This runs even if starting the activity throws, so the activity does not linger on
        // screen.
        finish();
    }

    public static Intent buildParamIntent(String targetLocation, Map<String, String> statsParamMap) {
        try {
            Uri uri = Uri.parse(targetLocation);
            Uri.Builder uriBuilder = uri.buildUpon();
            if (statsParamMap != null) {
                for (Map.Entry<String, String> entry : statsParamMap.entrySet()) {
                    uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            targetLocation = uriBuilder.build().toString();
        } catch (Exception e) {
        }
        return buildViewIntent(targetLocation, "tzl");
    }

    /**
     * The intent is created before the URI is built, so a failure in Navigation.buildUri returns a
     * view intent with no data rather than null.
     */
    public static Intent buildViewIntent(String source, String fromTag) {
        Intent intent = null;
        try {
            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Navigation.buildUri(source, fromTag));
        } catch (Exception e) {
            AppLog.error(e);
        }
        return intent;
    }

}
