/*
 * Computes an average hash of an installed package's icon. The icon is loaded at density 640
 * through reflection, falling back to ApplicationInfo.loadIcon, then scaled to 8x8 and converted
 * to gray values. Each value is compared with their mean, and each run of four results becomes one
 * hex digit, giving a 16-character string.
 */
package cn.brivovia.installed.icon;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.brivovia.library.stat.log.NgLog;

import java.lang.reflect.Method;

/**
 * 计算已安装应用的Icon的hash
 */
public class IconHasher {

    /**
     * Bit weights 8, 4 and 2 for the first three flags of a group; the fourth flag has weight 1.
     */
    private static final byte BIT_WEIGHT_8 = (byte) Math.pow(2, 3);
    private static final byte BIT_WEIGHT_4 = (byte) Math.pow(2, 2);
    private static final byte BIT_WEIGHT_2 = (byte) Math.pow(2, 1);

    public static String hashPackageIcon(String packageName, Context context) {
        String iconHash = null;
        BitmapDrawable icon;
        try {
            // The cast throws for any drawable that is not a BitmapDrawable; the exception is
            // logged and null is returned, as it is for a missing icon.
            icon = (BitmapDrawable) loadPackageIcon(packageName, context);
            if (icon != null) {
                iconHash = averageHash(icon.getBitmap());
            }
        } catch (Exception e) {
            NgLog.w(e);
        }
        return iconHash;
    }

    /**
     * Returns null only when the package's ApplicationInfo cannot be read; otherwise any failure
     * of the reflective load falls back to loadIcon.
     */
    public static Drawable loadPackageIcon(String packageName, Context context) {
        ApplicationInfo applicationInfo = null;
        PackageManager pm = context.getPackageManager();
        try {
            applicationInfo = pm.getApplicationInfo(packageName, 0);
        } catch (Exception e) {
            NgLog.e(e);
        }
        if (applicationInfo == null) {
            return null;
        }
        Drawable drawable = null;
        try {

            Context appContext = context.getApplicationContext().createPackageContext(applicationInfo.packageName, Context.CONTEXT_IGNORE_SECURITY);
            // getMethod throws NoSuchMethodException rather than returning null, and that is
            // caught below.
            Method method = appContext.getResources().getClass().getMethod("getDrawableForDensity", int.class, int.class);
            if (method != null) {
                drawable = (Drawable) method.invoke(appContext.getResources(), applicationInfo.icon, 640);
            }
        } catch (Exception e) {
            NgLog.e(e);
        }
        if (drawable == null) {
            drawable = applicationInfo.loadIcon(pm);
        }
        return drawable;
    }


    /**
     * Weighted sum of the RGB channels, ignoring alpha, that stays within 0 to 255. For example,
     * pure red 100 with green and blue at 0 gives (int) 30.0 = 30.
     */
    public static int toGray(int colour) {
        int r = colour >> 16 & 0xFF;
        int g = colour >> 8 & 0xFF;
        int b = colour & 0xFF;
        return (int) (0.3 * r + 0.59 * g + 0.11 * b);
    }


    public static String averageHash(Bitmap src) {
        //1、缩小到8*8
        src = Bitmap.createScaledBitmap(src, 8, 8, true);

        //2、计算像素均值
        int[] pixels = new int[64];
        int sum = 0;
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                // The first loop index is passed to getPixel as the column, so gray values are
                // stored column by column.
                int index = (x * 8 + y);

                pixels[index] = toGray(src.getPixel(x, y));
                sum += pixels[index];
            }
        }
        // Mean of the 64 gray values, truncated; for example, a sum of 8,100 gives 126.
        int avg = (int) ((float) sum / 64);

        //3、比较像素值和均值
        byte[] cube = new byte[4];
        StringBuffer hexArray = new StringBuffer();
        // j tracks the position within the current four-flag group and is reset to 0 each time a
        // completed group is turned into a digit.
        for (int i = 0, j = 0; i < pixels.length; i++, j++) {

            // (i & 3) == 0 is i % 4 == 0 for non-negative i, so the digit for flags i-4 to i-1 is
            // appended before flag i overwrites the buffer.
            if (i > 0 && (i & 3) == 0) {//(i % 4 == 0)
                hexArray.append(hexDigit(weightedSum(cube)));
                j = 0;
            }

            if (pixels[i] >= avg) {
                cube[j] = 1;
            } else {
                cube[j] = 0;
            }
        }
        // The last group (flags 60 to 63) has no following index to trigger it, so it is appended
        // after the loop, making 16 digits.
        hexArray.append(hexDigit(weightedSum(cube)));
        return hexArray.toString();
    }


    /**
     * Reads four 0/1 flags as a binary number, 0 to 15; for example, flags 1,0,1,1 give 8+0+2+1 =
     * 11, which is the digit 'b'.
     */
    private static int weightedSum(byte[] cube) {
        return cube[0] * BIT_WEIGHT_8
                + cube[1] * BIT_WEIGHT_4
                + cube[2] * BIT_WEIGHT_2
                + cube[3];
    }

    /**
     * Maps 0 to 15 to lowercase hex; weightedSum never leaves that range, so the blank default is
     * not reached from averageHash.
     */
    private static char hexDigit(int i) {

        switch (i) {
            case 0:
                return '0';
            case 1:
                return '1';
            case 2:
                return '2';
            case 3:
                return '3';
            case 4:
                return '4';
            case 5:
                return '5';
            case 6:
                return '6';
            case 7:
                return '7';
            case 8:
                return '8';
            case 9:
                return '9';
            case 10:
                return 'a';
            case 11:
                return 'b';
            case 12:
                return 'c';
            case 13:
                return 'd';
            case 14:
                return 'e';
            case 15:
                return 'f';
            default:
                return ' ';

        }

    }
}
