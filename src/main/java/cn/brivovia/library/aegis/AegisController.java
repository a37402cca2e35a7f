/*
 * Handles the "msg_aegis_launch_challenge" framework message by asking the Aegis SDK to show an H5
 * challenge over the current activity. The listener is answered here in two cases: with null when
 * no usable activity exists, or with a bundle holding a result of type -1 when popH5Challenge
 * returns false. Otherwise the outcome is left to AegisChallengeCallback, which receives this
 * controller and the listener.
 */
package cn.brivovia.library.aegis;

import android.app.Activity;
import android.os.Bundle;

import cn.brivovia.aegissdk.AegisClientSDKManager;
import cn.brivovia.aegissdk.h5challenge.inter.IH5ChallengeComponent;
import cn.brivovia.genericframework.basic.BaseMessageHandler;
import cn.brivovia.genericframework.basic.FrameworkRuntime;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.MessageBinding;
import cn.brivovia.library.stat.log.StatLogger;

@MessageBinding(value = "msg_aegis_launch_challenge")
public class AegisController extends BaseMessageHandler {

    @Override
    public final void handleMessage(String s, Bundle bundle, IResultListener iresultlistener) {
        // Other message names are ignored and the listener is not called.
        if ("msg_aegis_launch_challenge".equals(s)) {
            StatLogger.log("%s# AegisController handleMessage to show challenge", new Object[]{
                    "aegis"
            });
            Activity activity = FrameworkRuntime.getInstance().getEnvironment().getCurrentActivity();
            // A missing or finishing activity cannot host the challenge, so the listener gets null
            // rather than a result bundle.
            if (activity == null || activity.isFinishing()) {
                if (iresultlistener != null) {
                    StatLogger.log("%s# AegisController handleMessage currentActivity is finish", new Object[]{
                            "aegis"
                    });
                    iresultlistener.onResult(null);
                } else {
                    StatLogger.log("%s# AegisController handleMessage IResultListener is null", new Object[]{
                            "aegis"
                    });
                }
                return;
            }
            // The info string is passed to the SDK unchanged; a null bundle here would throw
            // before any result is reported.
            String aegisInfoString = bundle.getString("bundle_aegis_info");
            IH5ChallengeComponent h5ChallengeComponent = AegisClientSDKManager.getInstance().getH5ChallengeComponent();
            StatLogger.log("%s# AegisController handleMessage popH5Challenge", new Object[]{
                    "aegis"
            });
            if (!h5ChallengeComponent.popH5Challenge(activity, aegisInfoString, new AegisChallengeCallback(this, iresultlistener))) {
                // The challenge could not be shown: report a failed result
                Bundle bundle1 = new Bundle();
                AegisChallengeResult aegischallengeresult = new AegisChallengeResult();
                // -1 marks the failure; the other fields keep their defaults: false result, null
                // message and null data.
                aegischallengeresult.challengeType = -1;
                bundle1.putParcelable("bundle_aegis_result", aegischallengeresult);
                if (iresultlistener != null) {
                    iresultlistener.onResult(bundle1);
                }
            }
        }
    }

}
