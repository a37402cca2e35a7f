/*
 * Starts the login flow in another activity and reports only whether that start threw. The package
 * name, game id, channel and login type are wrapped in a LoginRequestPayload, turned into JSON and
 * encoded with BitmapUtils. The encoded text goes, with fixed page, action and source entries,
 * into the string map that ActivityStarter receives.
 */
package cn.brivovia.accountsdk.core.login;

import android.app.Activity;

import cn.brivovia.accountsdk.launcher.ActivityStarter;
import cn.brivovia.accountsdk.base.util.BitmapUtils;
import cn.brivovia.accountsdk.base.util.JsonMapper;
import cn.brivovia.accountsdk.core.model.LoginType;

import java.util.HashMap;
import java.util.Map;

public class LoginLauncher {
    /**
     * Results constants for
     * {@link #launchLogin(Activity, String, int, String, LoginType)}
     */
    public interface ResultCodes {
        int SUCCESS = 10000;
        int FAILURE = 10001;
    }

    /**
     * Returns SUCCESS once ActivityStarter.start returns normally and FAILURE if it throws.
     * loginType must be non-null, because its typeName is read before anything else runs.
     */
    public int launchLogin(Activity activity,
                           String pkgName, int gameId, String channel,
                           LoginType loginType) {
        // build parmas
        String encodedParams =
                buildEncodedParams(pkgName, gameId, channel, loginType.typeName());

        // build extras
        Map<String, String> extras = new HashMap<>();
        extras.put("pageType", "my_account");
        extras.put("action", "login");
        extras.put("from", "sdk_119474");
        // The receiving side must look up the encoded payload under this same key.
        extras.put("parasms", encodedParams);

        // start
        ActivityStarter launchApp = new ActivityStarter();
        try {
            launchApp.start(activity, extras);
            return ResultCodes.SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
            return ResultCodes.FAILURE;
        }
    }

    /**
     * Converts the JSON text to bytes with the platform default charset and returns BitmapUtils'
     * string encoding of those bytes.
     */
    private String buildEncodedParams(String pkgName, int gameId, String channel, String loginType) {
        LoginRequestPayload payload = new LoginRequestPayload(pkgName, gameId, channel, loginType);
        String payloadJson = JsonMapper.toJson(payload).toString();
        return BitmapUtils.encode(payloadJson.getBytes());
    }
}
