/*
 * Turns a finished or cancelled challenge into an Android Message. Its Bundle carries
 * challengeType, challengeData, a result flag and a msg text, plus the routing fields callbackId,
 * webViewId and openType. The success path takes routing fields from the ChallengeView, and the
 * cancel path takes them from the map. In both, what is set only when openType equals one of the
 * two ChallengeMsgType values; otherwise it keeps the Message default of 0.
 */
package cn.brivovia.aegissdk.challenge;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import cn.brivovia.aegissdk.message.ChallengeMsgType;
import cn.brivovia.aegissdk.h5challenge.ui.ChallengeView;

import java.util.Map;

public class ResultMessageFactory {
    private static final String tag = ResultMessageFactory.class.getSimpleName();

    public static Message buildResultMessage(Map map, ChallengeView view) {
        // challengeData must be a String and challengeType an Integer when present, or these casts
        // throw ClassCastException; a missing challengeType is left out of the bundle.
        String $challengeData = (String)map.get("challengeData");
        Integer $challengeType = (Integer)map.get("challengeType");
        Message $message = new Message();
        Bundle $bundle = new Bundle();
        if ($challengeType != null) {
            $bundle.putInt("challengeType", ((Integer)$challengeType).intValue());
        }

        $bundle.putString("challengeData", $challengeData);
        $bundle.putBoolean("result", true);
        $bundle.putString("msg", "done");
        // With a null view no routing fields are written and what stays 0.
        if (view != null) {
            int $ym = view.openType;
            $bundle.putLong("webViewId", view.webViewId);
            $bundle.putString("callbackId", view.callbackId);
            $bundle.putInt("openType", $ym);
            if ($ym == ChallengeMsgType.H5C_RESULTMSG_FOR_H5.value) {
                $message.what = ChallengeMsgType.H5C_RESULTMSG_FOR_H5.value;
            } else if ($ym == ChallengeMsgType.H5C_RESULTMSG_FOR_NATIVE.value) {
                $message.what = ChallengeMsgType.H5C_RESULTMSG_FOR_NATIVE.value;
            }
        }

        $message.setData($bundle);
        return $message;
    }

    public static Message buildCancelMessage(Map map) {
        Object $challengeType = map.get("challengeType");
        // String.valueOf turns a missing challengeData into the text "null", whereas the success
        // path stores a real null.
        String $challengeData = String.valueOf(map.get("challengeData"));
        Object $webViewId = map.get("webViewId");
        Object $callbackId = map.get("callbackId");
        Object $openType = map.get("openType");
        Long _$webViewId = null;
        if ($webViewId != null) {
            try {
                // A value such as Integer 5 fails this cast and is only logged.
                _$webViewId = (Long)((Long)$webViewId);
            } catch (Exception e) {
                Log.e(tag, "Faild when get webViewId, can\'t be cast into long value");
            }
        }

        String _$callbackId = null;
        if ($callbackId != null) {
            // Unlike webViewId, a wrong type for callbackId, openType or challengeType is not
            // caught and throws ClassCastException; missing openType and challengeType become -1.
            _$callbackId = (String)((String)$callbackId);
        }

        int _$openType = -1;
        if ($openType != null) {
            _$openType = ((Integer)$openType).intValue();
        }

        Message $message = new Message();
        Bundle $bundle = new Bundle();
        // webViewId is left out of the bundle when it is missing or was not a Long.
        if (_$webViewId != null) {
            $bundle.putLong("webViewId", _$webViewId.longValue());
        }
        $bundle.putString("callbackId", _$callbackId);
        $bundle.putString("challengeData", $challengeData);
        $bundle.putInt("challengeType", $challengeType != null ? ((Integer)$challengeType).intValue() : -1);
        $bundle.putBoolean("result", false);
        $bundle.putString("msg", "您取消了验证");
        if (_$openType == ChallengeMsgType.H5C_RESULTMSG_FOR_H5.value) {
            $message.what = ChallengeMsgType.H5C_RESULTMSG_FOR_H5.value;
        } else if (_$openType == ChallengeMsgType.H5C_RESULTMSG_FOR_NATIVE.value) {
            $message.what = ChallengeMsgType.H5C_RESULTMSG_FOR_NATIVE.value;
        }

        $message.setData($bundle);
        return $message;
    }
}
