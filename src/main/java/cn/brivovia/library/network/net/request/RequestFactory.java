/*
 * Builds request envelopes for simple and combined API calls from two static templates that carry
 * client and device fields. Each getter creates its template once, refreshes the account ucid, sid
 * and template version on it, and returns a clone stamped with the current network type and a new
 * id. Every method here that is synchronized locks on the class, so building requests and the JSON
 * conversions never run at the same time as each other. isSuccess is the shared check for a
 * successful response state.
 */
package cn.brivovia.library.network.net.request;

import android.content.Context;
import android.os.Build;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.net.model.ReqClientEx;
import cn.brivovia.library.network.net.model.ReqCombineEx;
import cn.brivovia.library.network.net.model.ReqSimpleEx;
import cn.brivovia.library.network.net.model.RespBodyEx;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.DeviceInfoUtil;
import cn.brivovia.u3wrap.web.ResourceUnpacker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import elritia.wk.R;

/**
 * 请求工厂
 * 
 */
public final class RequestFactory {

	/**
	 * 简单请求
	 */
	public static ReqSimpleEx simpleRequest = null;

	/**
	 * 组合请求
	 */
	public static ReqCombineEx combineRequest = null;

	/**
	 * Returns a new ReqSimpleEx on each call, or null if any step throws; the exception is logged
	 * and not rethrown, so callers must handle null.
	 */
	public synchronized static ReqSimpleEx getSimpleRequest(final Context context) {
		ReqSimpleEx request = null;
		try {
			if (simpleRequest == null) {
				simpleRequest = new ReqSimpleEx();
				simpleRequest.getClient().setCaller("native");
				simpleRequest.getClient().setOs("android");
				simpleRequest.getClient().setVer(AppUtil.getVersionName(context));
				simpleRequest.getClient().setUuid(AppUtil.getUuid());
				simpleRequest.getClient().setCh(AppUtil.getChannelId(context));
				simpleRequest.getClient().setImei(DeviceInfoUtil.getImei(context));
				simpleRequest.getClient().setApiVer("1.1");

				// 对客户端设备扩展一些参数
				simpleRequest.getClient().setExtraVal("width", String.valueOf(DensityUtil.getScreenWidth(context)));
				simpleRequest.getClient().setExtraVal("height", String.valueOf(DensityUtil.getScreenHeight(context)));
				simpleRequest.getClient().setExtraVal("brand", Build.BRAND);
				simpleRequest.getClient().setExtraVal("model", Build.MODEL);
				simpleRequest.getClient().setExtraVal("appName", context.getString(R.string.server_app_name));
				simpleRequest.getClient().setExtraVal("appFlag", context.getString(R.string.server_app_flag));
				simpleRequest.getClient().setExtraVal("mac", DeviceInfoUtil.getMacAddress());
				simpleRequest.getClient().setExtraVal("imsi", DeviceInfoUtil.getImsi());
				simpleRequest.getClient().setExtraVal("apiLevel", String.valueOf(Build.VERSION.SDK_INT));
				// 加入默认渠道号
				simpleRequest.getClient().setExtraVal("defaultChFlag", "1");
			}
			
			// ucid and sid are rewritten on the template on every call, so the first request after
			// an account change carries the new values.
			simpleRequest.getClient().setUcid(AccountManagerProvider.getInstance().getUcid());
			simpleRequest.getClient().setSid(AccountManagerProvider.getInstance().getSid());
			ReqClientEx client = simpleRequest.getClient();
			ResourceUnpacker.Holder.getInstance();
			// The template version is set to "2000" on every call, after the account fields.
			client.setTplVer("2000");

			// The network type and id are set after cloning, on the returned copy, so each request
			// gets its own new id.
			request = (ReqSimpleEx) simpleRequest.clone();
			request.getClient().setExtraVal("network", NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()).typeName);
			request.setId(DensityUtil.generateId());
		} catch (Exception e) {
			StatLogger.logException(e);
			request = null;
		}

		return request;
	}

	/**
	 * Follows the same steps as getSimpleRequest, applied to the combined template, and returns
	 * null after logging if anything throws.
	 */
	public synchronized static ReqCombineEx getCombineRequest(final Context context) {
		ReqCombineEx request = null;
		try {
			if (combineRequest == null) {
				combineRequest = new ReqCombineEx();
				combineRequest.getClient().setCaller("native");
				combineRequest.getClient().setOs("android");
				combineRequest.getClient().setVer(AppUtil.getVersionName(context));
				combineRequest.getClient().setUuid(AppUtil.getUuid());
				combineRequest.getClient().setCh(AppUtil.getChannelId(context));
				combineRequest.getClient().setImei(DeviceInfoUtil.getImei(context));
				combineRequest.getClient().setApiVer("1.1");

				// 对客户端设备扩展一些参数
				combineRequest.getClient().setExtraVal("width", String.valueOf(DensityUtil.getScreenWidth(context)));
				combineRequest.getClient().setExtraVal("height", String.valueOf(DensityUtil.getScreenHeight(context)));
				combineRequest.getClient().setExtraVal("brand", Build.BRAND);
				combineRequest.getClient().setExtraVal("model", Build.MODEL);
				combineRequest.getClient().setExtraVal("appName", context.getString(R.string.server_app_name));
				combineRequest.getClient().setExtraVal("appFlag", context.getString(R.string.server_app_flag));
				combineRequest.getClient().setExtraVal("mac", DeviceInfoUtil.getMacAddress());
				combineRequest.getClient().setExtraVal("imsi", DeviceInfoUtil.getImsi());
				combineRequest.getClient().setExtraVal("apiLevel", String.valueOf(Build.VERSION.SDK_INT));
				// 加入默认渠道号
				combineRequest.getClient().setExtraVal("defaultChFlag", "1");
			}
			combineRequest.getClient().setUcid(AccountManagerProvider.getInstance().getUcid());
			combineRequest.getClient().setSid(AccountManagerProvider.getInstance().getSid());
			ReqClientEx client = combineRequest.getClient();
			ResourceUnpacker.Holder.getInstance();
			client.setTplVer("2000");

			// As in the simple path, cloning comes first, and the per-request network type and id
			// are added to the clone.
			request = (ReqCombineEx) combineRequest.clone();
			request.getClient().setExtraVal("network", NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()).typeName);
			request.setId(DensityUtil.generateId());
		} catch (Exception e) {
			StatLogger.logException(e);
			request = null;
		}

		return request;
	}
	
	/**
	 * DisableCircularReferenceDetect makes fastjson write repeated objects in full instead of as
	 * $ref links.
	 */
	public synchronized static String toJson(Object obj) {
		return JSON.toJSONString(obj, SerializerFeature.DisableCircularReferenceDetect);
	}

    /**
     * The class argument decides the parsed type, and the result is cast unchecked to T, so a
     * mismatch fails only where the caller uses the result.
     */
    public synchronized static <T extends RespBodyEx> T parseBody(String json, Class clz) {
        return (T) JSON.parseObject(json, clz);
    }
    
    /**
     * Returns true only for state codes 200, 2000000 and 2000001; a null body or a null state
     * gives false.
     */
    public static boolean isSuccess(RespBodyEx respBody) {
		boolean result = false;
		if (respBody != null && respBody.getState() != null) {
			switch (respBody.getState().getCode()) {
				case 200:
				case 2000000:
				case 2000001:
					result  = true;
					break;
			}
		}
		return result;
	}

}
