/*
 * Abstract sink for IM statistics events, each sent as an action name plus a string-to-string map.
 * It comes with constant action names, error and kickout keys, and a Params builder for the map.
 */
package cn.brivovia.im.base.contract;

import java.util.HashMap;
import java.util.Map;

public abstract class StatsReporter {

    public abstract void report(String action, Map<String, String> params);

    public static class ActionNames {
        public static final String COMMIT_USER_ACTION = "commitUserAction";
        public static final String RECEIVE_IM_MSG_STATISTICS = "receiveIMMsgStatistics";
        public static final String START_LOGIN_REQ = "startLoginReq";
        public static final String START_LOGIN_REQ_FAIL = "startLoginReqFail";
        public static final String START_LOGIN = "startLogin";
        public static final String LOGIN_FAIL = "loginFail";
        public static final String START_LOGOUT = "startLogout";
        public static final String LOGOUT_FAIL = "logoutFail";
    }

    public static class ErrorKeys {
        public static final String ERROR_CODE = "error_code";
        public static final String ERROR_MSG = "error_msg";
        public static final String REFER = "refer";
        public static final String FLAG = "flag";
        public static final String ERROR_TYPE = "error_type";
    }

    public static class KickoutKeys {
        public static final String IN_KICKOUT_STATE = "in_kickout_state";
        public static final String USER_NOT_LOGIN = "user_not_login";
    }

    public static class Params {

        /**
         * Stays null until the first put, so getValues returns null for an empty Params.
         */
        private Map<String, String> values;

        private void ensureValues() {
            if (values == null) {
                values = new HashMap<>();
            }
        }

        public Params put(String key, String value) {
            ensureValues();
            // A repeated key overwrites the earlier value.
            values.put(key, value);
            return this;
        }

        public Map<String, String> getValues() {
            // Returns the live map, not a copy; changes made through it show up in this Params.
            return values;
        }
    }
}
