/*
 * Tracks cellular signal strength as a level from 0 to 4 by registering one shared
 * PhoneStateListener with TelephonyManager. Each strength callback is run through computeLevel and
 * cached in a static field that getSignalLevel returns. startSignalListening must run first; until
 * the first callback the level reads 0. stopSignalListening unregisters the same listener
 * instance. GSM readings are forced to 4 on an LTE network type or otherwise scored from the raw
 * ASU value. CDMA and EVDO readings each combine a power value with a quality value and keep the
 * weaker of the two.
 */
package cn.uc.paysdk.common.utils;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import cn.uc.paysdk.common.SdkGlobals;

/**
 * 获取信号强度的工具类
 */
public class SignalUtils {

    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;

    public static final int LEVEL_5 = 5;

    /**
     * Written from the listener callback and read by getSignalLevel. It stays 0 until the first
     * callback arrives.
     */
    private static int signalLevel;

    /**
     * Created once and reused, so stop unregisters exactly the instance that start registered.
     * Calling start again re-registers the same object.
     */
    private static PhoneStateListener phoneStateListener;

    /**
     * 开始监听信号强度
     */
    public static void startSignalListening(Context context) {
        // Any failure, such as the telephony service being unavailable, is printed and swallowed,
        // and the cached level is left unchanged.
        try {
            if (phoneStateListener == null) {
                phoneStateListener = new PhoneStateListener() {
                    @Override
                    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                        signalLevel = computeLevel(signalStrength);
                    }
                };
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束监听信号强度
     */
    public static void stopSignalListening(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前的信号强度枚举值
     * 
     * @return 当前的信号强度枚举值
     */
    public static int getSignalLevel() {
        return signalLevel;
    }

    private static int computeLevel(SignalStrength signalStrength) {
        int level = 0;

        if (signalStrength.isGsm()) {
            String networkType = ConnectivityUtils.getNetworkType(SdkGlobals.appContext);

            // On an LTE network type the level is fixed at 4 whatever the reading is. Otherwise
            // level is still 0 here and the GSM ASU mapping decides.
            if (networkType.equalsIgnoreCase("LTE")) {
                level = LEVEL_4;
            }

            if (level == 0) {
                level = gsmLevel(signalStrength.getGsmSignalStrength());
            }

        } else {
            int i = cdmaLevel(signalStrength.getCdmaDbm(), signalStrength.getCdmaEcio());
            int j = evdoLevel(signalStrength.getEvdoDbm(), signalStrength.getEvdoSnr());
            // Takes the EVDO level j when it is nonzero and the CDMA level is 0 or not below it.
            // Examples: i=3, j=2 gives 2; i=0, j=2 gives 2; i=1, j=3 keeps 1.
            if ((j != 0) && ((i == 0) || (i >= j))) {
                i = j;
            }

            level = i;

        }

        return level;
    }

    /**
     * Maps CDMA dBm (v) and Ec/Io (e) each to 0–4 and returns the smaller. Example: v=-80 gives 3
     * and e=-120 gives 2, so the result is 2. A value below the last threshold of either scale
     * scores 0, which drags the result to 0.
     */
    private static int cdmaLevel(int v, int e) {
        int i = 0;

        if (v >= -75) {
            i = LEVEL_4;
        } else if (v >= -85) {
            i = LEVEL_3;
        } else if (v >= -95) {
            i = LEVEL_2;
        } else if (v >= -100) {
            i = LEVEL_1;
        }

        int j = 0;
        if (e >= -90) {
            j = LEVEL_4;
        } else if (e >= -110) {
            j = LEVEL_3;
        } else if (e >= -130) {
            j = LEVEL_2;
        } else if (e >= -150) {
            j = LEVEL_1;
        }

        return i < j ? i : j;
    }

    private static int gsmLevel(int v) {
        int value = 0;

        // An ASU value of 99 means unknown in the GSM signal scale, so it is treated like 0–2 as
        // no signal. Example: v=10 falls through to the >=8 branch and gives 3.
        if ((v <= 2) || (v == 99)) {
            value = LEVEL_0;
        } else if (v >= 12) {
            value = LEVEL_4;
        } else if (v >= 8) {
            value = LEVEL_3;
        } else if (v >= 5) {
            value = LEVEL_2;
        } else {
            value = LEVEL_1;
        }

        return value;
    }

    /**
     * Uses the same scheme as cdmaLevel for EVDO dBm and SNR. Example: v=-70 gives 3 and e=4 gives
     * 2, so the method returns 2.
     */
    private static int evdoLevel(int v, int e) {
        int i = LEVEL_0;
        int j = LEVEL_0;

        if (v >= -65) {
            i = LEVEL_4;
        } else if (v >= -75) {
            i = LEVEL_3;
        } else if (v >= -90) {
            i = LEVEL_2;
        } else if (v >= -105) {
            i = LEVEL_1;
        }

        if (e >= 7) {
            j = LEVEL_4;
        } else if (e >= 5) {
            j = LEVEL_3;
        } else if (e >= 3) {
            j = LEVEL_2;
        } else if (e >= 1) {
            j = LEVEL_1;
        }

        return i < j ? i : j;
    }
}
