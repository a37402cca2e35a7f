/*
 * Turns numeric server error codes into user-facing text. resolveMessage decides by code range
 * whether to use a resource text from getErrorMessage, keep the caller's default message or return
 * null. getErrorMessage picks string resources or string-array entries for the forum range
 * 5001000–5001999 through lookupArrayMessage, reading them from the application context.
 * getNicknameErrorMessage maps the nickname codes separately, using a context passed in.
 */
package cn.brivovia.library.network.net.error;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;

import elritia.wk.R;

public final class ErrorMessages {

    /**
     * For example, 5001013 uses the forum resource text when that text is non-empty and otherwise
     * keeps the default; 5002500, 5006100 or 5000455 keep the default; any other code, such as
     * 5000100, yields null.
     */
    public static String resolveMessage(int code, String defaultMessage) {
        String message = defaultMessage;

        if (code >= 5001000 && code <= 5001999) {
            String forumMessage = getErrorMessage(code);
            if (!TextUtils.isEmpty(forumMessage)) {
                message = forumMessage;
            }
        } else if ((code < 5002000 || code > 5003999) &&
                (code < 5006000 || code > 5006999) &&
                (code < 5000451 || code > 5000459)) {
            message = null;
        }

        return message;
    }

    public static String getErrorMessage(int errorCode) {
        String result = null;
        // Resources are read from BrivoViaClientApplication.getUpgradedApplication(), not from a
        // context supplied by the caller.
        Context context = BrivoViaClientApplication.getUpgradedApplication();

        // 论坛相关错误码
        if (errorCode >= 5001000 && errorCode <= 5001999) {
            // Codes inside the forum range that match no branch, such as 5001020 or 5001101, leave
            // result null.
            if (errorCode == 5001000) {
                result = context.getResources().getString(R.string.forum_error_msg_5001000);
            } else if (errorCode > 5001000 && errorCode <= 5001003) {
                result = context.getResources().getString(R.string.forum_error_msg_5001001_to_5001003);
            } else if (errorCode >= 5001010 && errorCode <= 5001019) {
                // The ranges are tested in this order but do not overlap, so placing the 5001090
                // branch before the 5001040 branch does not change any result.
                result = lookupArrayMessage(context, errorCode, 5001010, R.array.error_code_forum_str);
            } else if (errorCode >= 5001090 && errorCode <= 5001099) {
                result = lookupArrayMessage(context, errorCode, 5001090, R.array.error_code_server_check);
            } else if (errorCode >= 5001040 && errorCode <= 5001049) {
                result = lookupArrayMessage(context, errorCode, 5001040, R.array.error_code_user);
            } else if (errorCode >= 5001051 && errorCode <= 5001059) {
                result = lookupArrayMessage(context, errorCode, 5001051, R.array.error_code_file);
            } else if (errorCode >= 5001060 && errorCode <= 5001069) {
                result = lookupArrayMessage(context, errorCode, 5001060, R.array.error_code_forum_game);
            } else if (errorCode >= 5001071 && errorCode <= 5001079) {
                result = lookupArrayMessage(context, errorCode, 5001071, R.array.error_code_search);
            } else if (errorCode == 5001101) {
                // 5001101 没有对应提示
            } else if (errorCode == 5001200) {
                result = context.getResources().getString(R.string.forum_error_msg_5001200);
            } else if (errorCode >= 5001201 && errorCode <= 5001229) {
                result = lookupArrayMessage(context, errorCode, 5001201, R.array.error_code_posts);
            } else if (errorCode >= 5001231 && errorCode <= 5001259) {
                result = lookupArrayMessage(context, errorCode, 5001231, R.array.error_code_reply);
            } else if (errorCode >= 5001261 && errorCode <= 5001269) {
                result = lookupArrayMessage(context, errorCode, 5001261, R.array.error_code_comment);
            }
        } else {
            // Every code outside the forum range gets the text of 5001000 rather than null.
            result = context.getResources().getString(R.string.forum_error_msg_5001000);
        }

        return result;
    }

    private static String lookupArrayMessage(Context context, int errorCode, int errorCodeStrBegin, int errorCodeStrArrayId) {
        // The code becomes an index from the start of its range: 5001013 with start 5001010 reads
        // element 3. An index outside the array returns null instead of throwing.
        int errorIndex = errorCode - errorCodeStrBegin;
        String result = null;
        String[] errorMessages = context.getResources().getStringArray(errorCodeStrArrayId);
        int length = 0;
        if (null != errorMessages) {
            length = errorMessages.length;
        }
        if (errorIndex >= 0 && errorIndex < length) {
            result = errorMessages[errorIndex];
        }
        return result;
    }

    //昵称错误
    public static String getNicknameErrorMessage(Context context, int resultCode) {
        // Unknown codes return an empty string, not null as the other lookups here do.
        String message = "";
        switch (resultCode) {
            case 5000405:
                message = context.getString(R.string.response_msg_update_nickname_fail);
                break;
            case 5000406:
                message = context.getString(R.string.response_msg_nickname_exits);
                break;
            case 5000407:
                message = context.getString(R.string.response_msg_nickname_too_long);
                break;
            case 5000408:
                message = context.getString(R.string.response_msg_nickname_auditing);
                break;
            default:
                break;
        }

        return message;
    }
}
