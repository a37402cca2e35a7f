/*
 * Builds the shared request envelopes that carry client and device details, converts objects to
 * and from JSON with fastjson, and checks response state codes. On its first call, each builder
 * fills a static template (sSimBody or sCmbBody) with fields that come from the app or the device.
 * Every call then refreshes the account ids on that template, clones it, and stamps the clone with
 * the current network name and a millisecond id before returning it. All methods except
 * checkResult are static synchronized, so template creation and updates run one thread at a time.
 */
package cn.brivovia.library.network.net.util;

import android.content.Context;
import android.os.Build;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.library.network.net.model.ReqCombineEx;
import cn.brivovia.library.network.net.model.ReqSimpleEx;
import cn.brivovia.library.network.net.model.RespBodyEx;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.ChannelHelper;
import cn.brivovia.library.util.KeyboardUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * 客户端网络访问任务通用类
 */
public class TaskUtils {

    /**
     * Template for simple requests. It is null until the first successful buildSimPostData, and is
     * set back to null when that method fails so the next call rebuilds it.
     */
    public static ReqSimpleEx sSimBody;

    /**
     * Template for combined requests, filled and reset by buildCmbPostData the same way sSimBody
     * is by buildSimPostData.
     */
    public static ReqCombineEx sCmbBody;

    /**
     * 统一请求参数
     */
    public static synchronized ReqSimpleEx buildSimPostData(Context context) {
        // Any exception thrown by the device or account lookups below ends up in the catch, which
        // returns null, so callers must handle a null result.
        try {
            // Fields that do not change while the process runs are written only when the template
            // is first created.
            if (sSimBody == null) {
                sSimBody = new ReqSimpleEx();
                sSimBody.getClient().setCaller("native");
                sSimBody.getClient().setOs("android");
                sSimBody.getClient().setVer("7.1.11.0");
                sSimBody.getClient().setUuid(KeyboardUtil.getUuid(context));
                sSimBody.getClient().setCh(ChannelHelper.getChannelId(context));
                sSimBody.getClient().setImei(KeyboardUtil.getImei(context));
                sSimBody.getClient().setApiVer("1.1");
                sSimBody.getClient().setExtraVal("width", String.valueOf(KeyboardUtil.getScreenWidth(context)));
                sSimBody.getClient().setExtraVal("height", String.valueOf(KeyboardUtil.getScreenHeight(context)));
                sSimBody.getClient().setExtraVal("brand", Build.BRAND);
                sSimBody.getClient().setExtraVal("model", Build.MODEL);
                sSimBody.getClient().setExtraVal("appName", "jy_gamemanager");
                sSimBody.getClient().setExtraVal("appFlag", "0");
                sSimBody.getClient().setExtraVal("mac", KeyboardUtil.getMacAddress(context));
                sSimBody.getClient().setExtraVal("imsi", KeyboardUtil.getImsi(context));
                sSimBody.getClient().setExtraVal("apiLevel", String.valueOf(Build.VERSION.SDK_INT));
                sSimBody.getClient().setExtraVal("defaultChFlag", "1");
            }
            // The ucid and sid are read again on every call, so a login or logout after the
            // template was built still shows in later requests.
            sSimBody.getClient().setUcid(AccountFacade.getService().getUcid());
            sSimBody.getClient().setSid(AccountFacade.getService().getSid());
            // The caller receives a clone; the network name and id below are set on that clone.
            ReqSimpleEx simBody = (ReqSimpleEx) sSimBody.clone();

            // The network name is read per call because the connection type can change between
            // requests.
            simBody.getClient().setExtraVal("network", NetworkStateManager.getNetworkState().getName());
            // The request id is the current time in milliseconds, so two requests built in the
            // same millisecond carry the same id.
            long time = System.currentTimeMillis();
            simBody.setId(time);
            return simBody;
        } catch (Exception e) {
            // Dropping the template means a half-filled one is never reused; the next call starts
            // the build again from scratch.
            sSimBody = null;
            NgLog.warn(e);
            return null;
        }
    }

    /**
     * 组合请求统一请求参数
     */
    public static synchronized ReqCombineEx buildCmbPostData(Context context) {
        // Follows the same steps as buildSimPostData on its own template. The appFlag value
        // String.valueOf(0) gives "0", the same string the simple builder writes.
        try {
            if (sCmbBody == null) {
                sCmbBody = new ReqCombineEx();
                sCmbBody.getClient().setCaller("native");
                sCmbBody.getClient().setOs("android");
                sCmbBody.getClient().setVer("7.1.11.0");
                sCmbBody.getClient().setUuid(KeyboardUtil.getUuid(context));
                sCmbBody.getClient().setCh(ChannelHelper.getChannelId(context));
                sCmbBody.getClient().setImei(KeyboardUtil.getImei(context));
                sCmbBody.getClient().setApiVer("1.1");
                sCmbBody.getClient().setExtraVal("width", String.valueOf(KeyboardUtil.getScreenWidth(context)));
                sCmbBody.getClient().setExtraVal("height", String.valueOf(KeyboardUtil.getScreenHeight(context)));
                sCmbBody.getClient().setExtraVal("brand", Build.BRAND);
                sCmbBody.getClient().setExtraVal("model", Build.MODEL);
                sCmbBody.getClient().setExtraVal("appName", "jy_gamemanager");
                sCmbBody.getClient().setExtraVal("appFlag", String.valueOf(0));
                sCmbBody.getClient().setExtraVal("mac", KeyboardUtil.getMacAddress(context));
                sCmbBody.getClient().setExtraVal("imsi", KeyboardUtil.getImsi(context));
                sCmbBody.getClient().setExtraVal("apiLevel", String.valueOf(Build.VERSION.SDK_INT));
                sCmbBody.getClient().setExtraVal("defaultChFlag", "1");
            }
            sCmbBody.getClient().setUcid(AccountFacade.getService().getUcid());
            sCmbBody.getClient().setSid(AccountFacade.getService().getSid());
            ReqCombineEx cmbBody = (ReqCombineEx) sCmbBody.clone();
            cmbBody.getClient().setExtraVal("network", NetworkStateManager.getNetworkState().getName());
            long time = System.currentTimeMillis();
            cmbBody.setId(time);
            return cmbBody;
        } catch (Exception e) {
            sCmbBody = null;
            NgLog.warn(e);
            return null;
        }
    }

    /**
     * 对象转json字符串
     */
    public static synchronized String objToJsonStr(Object sourceBody) {
        // With circular reference detection turned off, fastjson writes an object that appears
        // twice in full instead of as a "$ref" placeholder.
        return JSON.toJSONString(sourceBody, new SerializerFeature[] { SerializerFeature.DisableCircularReferenceDetect });
    }

    /**
     * json字符串转化为制定对象(RespXXEx)
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T extends RespBodyEx> T jsonStrToObj(String jsonStr, Class cls) {
        // The cast to T is unchecked. If cls does not match the type the caller expects, the
        // ClassCastException appears at the caller's assignment, not here.
        return (T) JSON.parseObject(jsonStr, cls);
    }

    /**
     * 请求回包是否正确
     */
    public static boolean checkResult(RespBodyEx respBodyEx) {
        // A missing response or a missing state block counts as a failure.
        if (respBodyEx == null || respBodyEx.getState() == null) {
            return false;
        }
        int code = respBodyEx.getState().getCode();
        // Three codes count as success: 200, 2000000 and 2000001. RequestResult.isSuccess accepts
        // only the first two.
        switch (code) {
            case 200:
            case 2000000:
            case 2000001:
                return true;
            default:
                return false;
        }
    }
}
