/*
 * Builds the change-password login URL by putting a redirect URL into the single %s slot of a base
 * URL template. Both URLs come from a JSON settings entry that is parsed through the ConfigParser
 * hook, with built-in defaults when keys are absent. getChangePasswordUrl reads the parsed
 * instance from the shared SettingsStore.
 */
package cn.brivovia.gamemanager.settings;

import cn.brivovia.library.config.ConfigParser;
import cn.brivovia.library.config.SettingsStore;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ChangePasswordConfig implements ConfigParser {
    /**
     * Key under which SettingsStore holds the parsed ChangePasswordConfig instance that
     * getChangePasswordUrl looks up.
     */
    public static final String CHANGE_PASSWORD_URL_KEY = "change_password_url";

    public static final String BASE_URL_KEY = "change_password_base_url";
    public static final String REDIRECT_URL_KEY = "change_password_redirect_url";

    /**
     * Template with exactly one %s, which receives the redirect URL as the target_redirect_uri
     * query value.
     */
    public static final String DEFAULT_BASE_URL = "https://api.open.passport.example/cas/login?client_id=YOUR_CLIENT_ID&display=mobile&browser_type=html5&target_client_id=YOUR_TARGET_CLIENT_ID&target_redirect_uri=%s&use_client_login_status=true";
    public static final String DEFAULT_REDIRECT_URL = "https://id.passport.example/changePassword?client_id=YOUR_CLIENT_ID&display=mobile&browser_type=html5";

    private String baseUrl = DEFAULT_BASE_URL;
    private String redirectUrl = DEFAULT_REDIRECT_URL;

    @Override
    public Object parse(JSONObject data) {
        return readFrom(data);
    }

    /**
     * A null object leaves both fields as they were. Otherwise, each absent key resets its field
     * to the default, so parsing again never keeps an older value. Returns this, which parse hands
     * back to the config framework.
     */
    public ChangePasswordConfig readFrom(JSONObject data) {
        if (data != null) {
            if (data.containsKey(BASE_URL_KEY)) {
                baseUrl = data.getString(BASE_URL_KEY);
            } else {
                baseUrl = DEFAULT_BASE_URL;
            }
            if (data.containsKey(REDIRECT_URL_KEY)) {
                redirectUrl = data.getString(REDIRECT_URL_KEY);
            } else {
                redirectUrl = DEFAULT_REDIRECT_URL;
            }
        }
        return this;
    }

    public static String getChangePasswordUrl() {
        ChangePasswordConfig config = SettingsStore.getInstance().get(CHANGE_PASSWORD_URL_KEY, ChangePasswordConfig.class);
        if (config == null) {
            // With no stored config, the default redirect is URL-encoded in UTF-8 so that its own
            // ? and & stay inside the target_redirect_uri value instead of splitting the outer
            // query.
            return String.format(DEFAULT_BASE_URL, encodeQueryValue(DEFAULT_REDIRECT_URL));
        } else {
            return String.format(config.baseUrl, config.redirectUrl);
        }
    }

    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required on every Java platform, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }
}
