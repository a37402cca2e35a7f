/*
 * Reads device details from Android system services: model, Wi-Fi MAC, device and subscriber IDs,
 * SIM operator codes, screen metrics and OpenGL ES version. Model, MAC, device ID and subscriber
 * ID are cached in static fields once read, so later calls skip the service, while a null result
 * is read again on the next call.
 */
package cn.uc.paysdk.common.utils;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * @description 收集手机设备,如 IMEI,IMSI,MAC,屏幕大小等
 */
public class DeviceInfo {

    private static String model;
	private static String macAddress;
	private static String subscriberId;
	private static String deviceId;
	/**
     * @Description: 获取手机型号
     */
	public static String getModel(Context context) {
        if (model == null) {
            model = android.os.Build.MODEL;
        }
        return model;
    }
    
    /**
     * 获取mac地址
     * @param ctx
     * @return
     */
	public static String getMacAddress2(Context ctx) {
		if (macAddress == null) {
			try {
				WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
				// Any exception, such as a null WifiManager, is printed and leaves macAddress
				// null, so this may return null and will try again next time.
				macAddress = wifi.getConnectionInfo().getMacAddress();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return macAddress;
	}
	
	public static String getDeviceId2(Context ctx) {
		if (deviceId == null) {
			TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
		}
		// Unlike the other ID getters, a missing device ID comes back as an empty string rather
		// than null.
		return (deviceId == null) ? "" : deviceId;

	}

	public static String getSubscriberId2(Context ctx) {
		if(subscriberId == null) {
			TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			subscriberId = tm.getSubscriberId();
		}
		return subscriberId;
	}
    
    public static String[] getSimOperatorParts(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (tm == null) {
            return null;
        }

        String simOperator = tm.getSimOperator();

        if (simOperator != null && !"".equalsIgnoreCase(simOperator)) {
            // The operator code is split after its third character, e.g. "46000" becomes {"460",
            // "00"}; a null or empty code returns null.
            return new String[] { simOperator.substring(0, 3), simOperator.substring(3, simOperator.length()) };
        }

        return null;
    }
    
    public static String getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width and height are joined with no separator, e.g. 1080 and 1920 give "10801920".
        return dm.widthPixels + "" + dm.heightPixels;
    }
    
    public static float getScreenDensity( Context activity ) {
    	DisplayMetrics dm = activity.getResources().getDisplayMetrics();
    	return dm.density;
    }

	public static int getOpenGlEsVersion(Context context) {

        PackageManager packageManager = context.getPackageManager();
        FeatureInfo[] featureInfos = packageManager.getSystemAvailableFeatures();
        if (featureInfos != null && featureInfos.length > 0) {
            for (FeatureInfo featureInfo : featureInfos) {
                // The feature entry with a null name is the one carrying reqGlEsVersion; if there
                // is none, or its version is undefined, the result is 1.
                if (featureInfo.name == null) {
                    if (featureInfo.reqGlEsVersion != FeatureInfo.GL_ES_VERSION_UNDEFINED) {
                        return getGlMajorVersion(featureInfo.reqGlEsVersion);
                    } else {
                        return 1;
                    }
                }
            }
        }
        return 1;
    }

    private static int getGlMajorVersion(int glEsVersion) {
        // The major version sits in the upper 16 bits, e.g. 0x00030001 gives 3.
        return (glEsVersion & 0xffff0000) >> 16;
    }
}
