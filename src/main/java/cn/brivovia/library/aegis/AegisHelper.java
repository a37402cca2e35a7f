package cn.brivovia.library.aegis;

import cn.brivovia.aegissdk.AegisClientSDKManager;
import cn.brivovia.library.stat.log.StatLogger;

import com.taobao.dp.DeviceSecuritySDK;

/**
 * Reads the Aegis security data: the datagram sent with protected requests and the device token.
 */
public class AegisHelper {

    /**
     * The security datagram (device and environment data, encrypted by the SDK), or null when it
     * cannot be read.
     */
    public static String getDatagram() {
        try {
            return AegisClientSDKManager.getInstance().getSecurityDataComponent()
                    .fetch(System.getProperty("http.agent", ""));
        } catch (Exception e) {
            StatLogger.warn(e);
            return null;
        }
    }

    /**
     * The device security token, or null before the SDK has been initialised.
     */
    public static String getToken() {
        DeviceSecuritySDK deviceSecurity = AegisClientSDKManager.getInstance().getDeviceSecurity();
        return deviceSecurity == null ? null : deviceSecurity.getSecurityToken();
    }
}
