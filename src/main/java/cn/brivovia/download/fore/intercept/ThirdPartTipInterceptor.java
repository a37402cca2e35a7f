/*
 * Flags downloads that still need a third-party tip but never stops the chain, because intercept
 * always returns false. The private helpers build random digit strings from digit-count bounds.
 */
package cn.brivovia.download.fore.intercept;

import android.app.Activity;
import android.os.Bundle;

import cn.brivovia.download.pojo.DownLoadItemDataWrapper;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;

import java.util.Random;

public class ThirdPartTipInterceptor implements BundleInterceptor {

    @Override
    public boolean intercept(Bundle data, final IResultListener resultListener) {

        Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();
        DownLoadItemDataWrapper wrapper = data.getParcelable("bundle_download_item_data_wrapper");
        boolean passThirdPartTip = data.getBoolean("bundle_download_third_part_check_passed");
        // Marks the wrapper only when a foreground Activity exists and the Bundle lacks the passed
        // flag, which reads as false when absent.
        if (wrapper != null && !passThirdPartTip && activity != null) {
            wrapper.needThirdPartTip();
        }

        return false;
    }

    // 生成指定位数的随机数字串
    private static String randomDigitString(int length) {
        // Redraws until the value falls strictly between the bounds. For length 3 it returns a
        // value from 101 to 998.
        if (length <= 0) {
            return "";
        }
        Random random = new Random();
        long min = minWithDigits(length);
        long max = maxWithDigits(length);
        while (true) {
            int temp = random.nextInt((int) max);
            if (temp > min && temp < max) {
                return String.valueOf(temp);
            }
        }
    }

    /**
     * Builds a 1 followed by digits minus one zeros; for example, 4 gives 1000.
     */
    private static long minWithDigits(int digits) {
        if (digits <= 0) {
            return 0;
        }

        StringBuffer sb = new StringBuffer();
        sb.append("1");
        for (int i = 0; i <= digits - 2; i++) {
            sb.append("0");
        }

        String result = sb.toString();
        return Long.parseLong(result);
    }

    /**
     * Builds a run of nines as long as digits; for example, 4 gives 9999.
     */
    private static long maxWithDigits(int digits) {
        if (digits <= 0) {
            return 0;
        }

        StringBuffer sb = new StringBuffer();

        for (int i = 0; i <= digits - 1; i++) {
            sb.append("9");
        }

        String result = sb.toString();
        return Long.parseLong(result);
    }
}
