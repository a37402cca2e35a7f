package cn.brivovia.library.network.net.config;

import android.content.Context;

import cn.brivovia.library.network.net.error.ErrorMessages;

/**
 * The text shown for a server error code (see {@link ErrorMessages}).
 */
public final class ResponseCode {
    private ResponseCode() {
    }

    public static String getMsgForErrorCode(int code, String defaultMessage) {
        return ErrorMessages.resolveMessage(code, defaultMessage);
    }

    public static String getUserCenterErrorMsg(Context context, int code) {
        return ErrorMessages.getNicknameErrorMessage(context, code);
    }
}
